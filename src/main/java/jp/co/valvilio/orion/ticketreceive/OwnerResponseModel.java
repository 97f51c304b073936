/*
 * Gson fills mNickName from "nick_name" and leaves it null when the key is absent; @Parcel lets
 * Parceler pass it between screens.
 */
package jp.co.valvilio.orion.ticketreceive;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The current owner of a ticket offered by T-code.
 */
@Parcel
public class OwnerResponseModel {

    @SerializedName("nick_name")
    private String mNickName;

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }
}
