/*
 * Payload of the menu count response. Gson fills the user's full name, photo URL, notification
 * count and ticket count from the snake_case key in each field's SerializedName annotation, and
 * plain getters and setters expose them.
 */
package jp.co.valvilio.orion.menu;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class MenuCountResultModel {

    @SerializedName("full_name")
    private String fullName;

    /**
     * A count missing from the JSON keeps the int default of 0, so a caller cannot tell an absent
     * count from a real zero.
     */
    @SerializedName("notification_count")
    private int mNotificationCount;

    /**
     * A missing full_name or photo_url leaves its field null, so callers should check before use.
     */
    @SerializedName("photo_url")
    private String photoURL;

    @SerializedName("ticket_count")
    private int mTicketCount;

    public String getFullName() {
        return fullName;
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }

    public String getPhotoURL() {
        return photoURL;
    }

    public int getTicketCount() {
        return mTicketCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setNotificationCount(int mNotificationCount) {
        this.mNotificationCount = mNotificationCount;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public void setTicketCount(int mTicketCount) {
        this.mTicketCount = mTicketCount;
    }
}
