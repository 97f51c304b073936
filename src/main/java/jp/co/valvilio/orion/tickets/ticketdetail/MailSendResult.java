/*
 * Holds the result object of a mail send reply: four strings, each filled by Gson from its JSON
 * key and left null when that key is absent, with @Parcel letting it travel inside its parent
 * model.
 */
package jp.co.valvilio.orion.tickets.ticketdetail;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MailSendResult {

    @SerializedName("body")
    private String mBody;
    @SerializedName("recipient")
    private String mRecipient;
    @SerializedName("tcode")
    private String mTCode;
    @SerializedName("title")
    private String mTitle;

    public String getBody() {
        return mBody;
    }

    public String getRecipient() {
        return mRecipient;
    }

    public String getTCode() {
        return mTCode;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setRecipient(String recipient) {
        mRecipient = recipient;
    }

    public void setTCode(String TCode) {
        mTCode = TCode;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
