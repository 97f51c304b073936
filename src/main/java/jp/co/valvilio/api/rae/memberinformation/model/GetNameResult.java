/*
 * Parcelable result with a member's last and first name, the same two names in katakana form, and
 * a nickname, all as strings.
 */
package jp.co.valvilio.api.rae.memberinformation.model;

import android.os.Parcelable;

public abstract class GetNameResult implements Parcelable {

    public abstract String getLastName();

    public abstract String getFirstName();

    public abstract String getLastNameKatakana();

    public abstract String getFirstNameKatakana();

    public abstract String getNickname();

    public abstract static class Builder {
    }
}
