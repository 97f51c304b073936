/*
 * Two gender constants, the only values these fields can take.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

/**
 * Member gender as sent in the "sex" / "gender" fields.
 */
public enum GenderType {
    MALE,
    FEMALE
}
