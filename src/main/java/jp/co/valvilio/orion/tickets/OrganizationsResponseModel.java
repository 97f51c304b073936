package jp.co.valvilio.orion.tickets;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Model class for organization info detail
 */
@Parcel
public class OrganizationsResponseModel {

    @SerializedName("id")
    private int mId;
    @SerializedName("position")
    private int mPosition;
    @SerializedName("name")
    private String mName;
    @SerializedName("code")
    private String mCode;
    @SerializedName("purchase_site_url")
    private String mPurchaseSiteUrl;
    @SerializedName("logo_url")
    private String mLogoUrl;
    @SerializedName("resale_is_ticket_based")
    private boolean mIsResaleTicketBased;
    /**
     * A boxed Float, so it stays null when the key is missing and callers must check before
     * unboxing.
     */
    @SerializedName("resale_charges_in_percent")
    private Float mResaleCharges;
    /**
     * A primitive int, so a missing key reads as 0 and cannot be told apart from a charge of zero.
     */
    @SerializedName("resale_handling_charges")
    private int mHandlingCharges;
    @SerializedName("header_url")
    private String mHeaderUrl;
    /**
     * Kept as the raw string from the response; nothing here parses it as a time.
     */
    @SerializedName("performance_start_time")
    private String mPerformanceTime;
    /**
     * The header and footer are raw HTML from the server and are stored without any change.
     */
    @SerializedName("header_html")
    private String mHeaderHtml;
    @SerializedName("footer_html")
    private String mFooterHtml;


    /**
     * Gets organization code
     *
     * @return organization code
     */
    public String getCode() {
        return mCode;
    }

    /**
     * Gets organization footer value
     *
     * @return organization footer value
     */
    public String getFooterHtml() {
        return mFooterHtml;
    }

    /**
     * Gets resale handling charges
     *
     * @return resale handling charges
     */
    public int getHandlingCharges() {
        return mHandlingCharges;
    }

    /**
     * Gets organization header value
     *
     * @return organization header value
     */
    public String getHeaderHtml() {
        return mHeaderHtml;
    }

    /**
     * Gets organization header url
     *
     * @return organization header url
     */
    public String getHeaderUrl() {
        return mHeaderUrl;
    }

    /**
     * Gets organization id
     *
     * @return organization id
     */
    public int getId() {
        return mId;
    }

    /**
     * Gets organization logo url
     *
     * @return organization logo url
     */
    public String getLogoUrl() {
        return mLogoUrl;
    }

    /**
     * Gets organization name
     *
     * @return organization name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets organization performance time
     *
     * @return organization performance time
     */
    public String getPerformanceTime() {
        return mPerformanceTime;
    }

    /**
     * Gets organization position
     *
     * @return organization position
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Gets organization purchase site url
     *
     * @return organization purchase site url
     */
    public String getPurchaseSiteUrl() {
        return mPurchaseSiteUrl;
    }

    /**
     * Gets resale charges
     *
     * @return resale charges
     */
    public Float getResaleCharges() {
        return mResaleCharges;
    }

    /**
     * Is resale ticket based boolean.
     *
     * @return the boolean
     */
    public boolean isResaleTicketBased() {
        return mIsResaleTicketBased;
    }

    /**
     * Sets organization code
     *
     * @param code organization code
     */
    public void setCode(String code) {
        mCode = code;
    }

    /**
     * Sets organization footer value
     *
     * @param footer organization footer value
     */
    public void setFooterHtml(String footer) {
        mFooterHtml = footer;
    }

    /**
     * Sets resale handling charges
     *
     * @param handlingCharges resale handling charges
     */
    public void setHandlingCharges(int handlingCharges) {
        mHandlingCharges = handlingCharges;
    }

    /**
     * Sets organization header value
     *
     * @param header organization header value
     */
    public void setHeaderHtml(String header) {
        mHeaderHtml = header;
    }

    /**
     * Sets organization header url
     *
     * @param headerUrl organization header url
     */
    public void setHeaderUrl(String headerUrl) {
        mHeaderUrl = headerUrl;
    }

    /**
     * Sets organization id
     *
     * @param id organization id
     */
    public void setId(int id) {
        mId = id;
    }

    /**
     * Sets organization logo url
     *
     * @param logoUrl organization logo url
     */
    public void setLogoUrl(String logoUrl) {
        mLogoUrl = logoUrl;
    }

    /**
     * Sets organization name
     *
     * @param name organization name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * Sets organization performance time
     *
     * @param performanceTime organization performance time
     */
    public void setPerformanceTime(String performanceTime) {
        mPerformanceTime = performanceTime;
    }

    /**
     * Sets organization position
     *
     * @param position organization position
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Sets organization purchase site url
     *
     * @param purchaseSiteUrl organization purchase site url
     */
    public void setPurchaseSiteUrl(String purchaseSiteUrl) {
        mPurchaseSiteUrl = purchaseSiteUrl;
    }

    /**
     * Sets resale charges
     *
     * @param resaleCharges resale charges
     */
    public void setResaleCharges(Float resaleCharges) {
        mResaleCharges = resaleCharges;
    }
}
