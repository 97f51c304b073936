/*
 * Holds a single notice, with its title, content, link, type, display date and sort order, as Gson
 * reads it from JSON and as Parceler wraps it into a Parcel.
 */
package jp.co.valvilio.orion.notices.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class NoticeModel {

    @SerializedName("content")
    private String mContent;

    /**
     * The key is matched exactly as written, so it must not be changed to match the field's
     * spelling, or the date will parse as null.
     */
    @SerializedName("date_formated")
    private String mDateFormatted;

    @SerializedName("link")
    private String mLink;

    /**
     * An absent order key leaves 0, which cannot be told apart from an explicit zero.
     */
    @SerializedName("order")
    private int mOrder;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("type")
    private String mType;

    public String getContent() {
        return mContent;
    }

    public String getDateFormatted() {
        return mDateFormatted;
    }

    public String getLink() {
        return mLink;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setDateFormatted(String dateFormatted) {
        mDateFormatted = dateFormatted;
    }

    public void setLink(String link) {
        mLink = link;
    }

    public void setOrder(int order) {
        mOrder = order;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }
}
