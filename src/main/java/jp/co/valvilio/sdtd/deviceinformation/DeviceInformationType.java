/*
 * Has one constant only, so every value of this type is IMEI.
 */
package jp.co.valvilio.sdtd.deviceinformation;

/**
 * Kind of id a device id was derived from.
 */
public enum DeviceInformationType {
    IMEI
}
