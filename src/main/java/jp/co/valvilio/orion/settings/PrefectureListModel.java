package jp.co.valvilio.orion.settings;

import org.parceler.Parcel;

/**
 * An entry of the "prefecture_list" of a user edit reply. No caller reads its fields yet, so
 * none are mapped.
 */
@Parcel
public class PrefectureListModel {
}
