/*
 * Describes one performance as Gson reads it from JSON: display text, image references, several
 * feature flags, and the start, end, reception and resale times kept as raw strings. Its getters
 * and setters only read and write fields. Nothing is derived, parsed or checked here, so callers
 * must format times and counts themselves. Unlike the list wrappers, this class has no @Parcel
 * annotation.
 */
package jp.co.valvilio.orion.performance.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("UnusedDeclaration")

public class PerformanceResponseModel {

    /**
     * Gson leaves a boolean at false when its key is missing. So every flag here, except the
     * check-in popup flag below, is off when the server leaves it out.
     */
    @SerializedName("checkin_enabled")
    private boolean checkinEnabled;

    @SerializedName("code")
    private String code;

    @SerializedName("declaration_enabled")
    private boolean declarationEnabled;

    /**
     * This flag works in the negative: true turns offline support off. A missing key therefore
     * leaves offline support on.
     */
    @SerializedName("is_offline_support_disabled")
    private boolean isOfflineSupportDisabled;

    /**
     * Taken from the reply, not worked out from start_time. It reads 0 both when the key is absent
     * and when the server sends 0.
     */
    @SerializedName("days_to_go")
    private int daysToGo;

    /**
     * The time fields hold the strings the server sends, and nothing here checks their format.
     * Comparing or showing them needs parsing in the caller, which must also handle null.
     */
    @SerializedName("end_time")
    private String endTime;

    @SerializedName("header_image")
    private String headerImage;

    @SerializedName("how_to_use")
    private String howToUse;

    @SerializedName("icon")
    private String icon;

    @SerializedName("logo")
    private String logo;

    @SerializedName("name")
    private String name;

    @SerializedName("notes_on_event")
    private String notesOnEvent;

    @SerializedName("open_time")
    private String openTime;

    @SerializedName("organization_code")
    private String organizationCode;

    @SerializedName("reception_end_at")
    private String receptionEndAt;

    @SerializedName("reception_start_at")
    private String receptionStartAt;

    @SerializedName("resale_end_at")
    private String resaleEndAt;

    @SerializedName("resale_start_at")
    private String resaleStartAt;

    @SerializedName("resale_enabled")
    private boolean resaleEnabled;

    @SerializedName("share_description")
    private String shareDescription;

    @SerializedName("url")
    private String url;

    @SerializedName("shop_list_enabled")
    private boolean shopListEnabled;

    @SerializedName("site_name")
    private String siteName;

    @SerializedName("show_banner")
    private boolean showBanner;

    @SerializedName("start_time")
    private String startTime;

    /**
     * A plain int code with no named values here. It is 0 when absent.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("footer_image")
    private String footerImage;

    /**
     * Stored as a String, not a number. A caller that needs arithmetic must parse it and deal with
     * null or non-numeric text.
     */
    @SerializedName("ticket_count")
    private String ticketCount;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("background_image")
    private String backgroundImage;

    /**
     * Unlike the other flags, this one defaults to true. Gson builds the object through the
     * implicit no-arg constructor, so this initializer runs and the value stays true unless the
     * JSON sets the key.
     */
    @SerializedName("checkin_confirm_popup_enabled")
    private boolean checkinPopUpEnabled = true;

    /**
     * These flag getters are final, so a subclass cannot change what they return.
     */
    public final boolean isCheckinEnabled() {
        return checkinEnabled;
    }

    public final boolean isDeclarationEnabled() {
        return declarationEnabled;
    }

    public final boolean isOfflineSupportDisabled() {
        return isOfflineSupportDisabled;
    }

    public final boolean isResaleEnabled() {
        return resaleEnabled;
    }

    public final boolean isShopListEnabled() {
        return shopListEnabled;
    }

    public final boolean isShowBanner() {
        return showBanner;
    }
    
    public String getBackGroundImage() {
        return backgroundImage;
    }

    /**
     * Returns true when the reply did not carry the key, because of the field's initializer.
     */
    public boolean getCheckinPopUpEnable() {return checkinPopUpEnabled; }

    public String getCode() {
        return code;
    }

    public int getDaysToGo() {
        return daysToGo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEventName() {
        return eventName;
    }

    public String getFooterImage() {
        return footerImage;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public String getHowToUse() {
        return howToUse;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNotesOnEvent() {
        return notesOnEvent;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getReceptionEndAt() {
        return receptionEndAt;
    }

    public String getReceptionStartAt() {
        return receptionStartAt;
    }

    public String getResaleEndAt() {
        return resaleEndAt;
    }

    public String getResaleStartAt() {
        return resaleStartAt;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads the same field as getCode. The two getter/setter pairs share one value, so a write
     * through either pair is seen by both.
     */
    public String getmCode() {
        return code;
    }

    public void setBackGroundImage(String backgroundImage) { this.backgroundImage = backgroundImage; }

    /**
     * Writes the field that isCheckinEnabled returns.
     */
    public void setCheckInEnable(boolean checkinStatus) {
        this.checkinEnabled = checkinStatus;
    }

    public void setCheckinPopUpEnable(boolean checkinPopUpStatus) {this.checkinPopUpEnabled = checkinPopUpStatus; }

    public void setCode(String code) { this.code = code; }

    public void setDaysToGo(int daysToGo) {
        this.daysToGo = daysToGo;
    }

    public void setDeclarationEnabled(boolean declarationStatus) {
        this.declarationEnabled = declarationStatus;
    }

    public void setEndTime(String endTime) { this.endTime = endTime; }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFooterImage(String footerImage) { this.footerImage = footerImage; }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setHowToUse(String key) {
        this.howToUse = key;
    }

    public void setIcon(String icon) { this.icon = icon; }

    /**
     * Stores the value as given, so passing true turns offline support off.
     */
    public void setIsOfflineDisable(boolean offlineStatus) {
        this.isOfflineSupportDisabled = offlineStatus;
    }

    public void setLogo(String logo) { this.logo = logo; }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotesOnEvent(String key) {
        this.notesOnEvent = key;
    }

    public void setOpenTime(String openTime) { this.openTime = openTime; }

    public void setOrganizationCode(String organizationCode) { this.organizationCode = organizationCode; }

    public void setReceptionEndAt(String key) {
        this.receptionEndAt = key;
    }

    public void setReceptionStartAt(String key) {
        this.receptionStartAt = key;
    }

    public void setResaleEnable(boolean resaleStatus) {
        this.resaleEnabled = resaleStatus;
    }

    public void setResaleEndAt(String resaleEndAt) {
        this.resaleEndAt = resaleEndAt;
    }

    public void setResaleStartAt(String resaleStartAt) {
        this.resaleStartAt = resaleStartAt;
    }

    public void setShareDescription(String shareDescription) { this.shareDescription = shareDescription; }

    /**
     * Writes only shopListEnabled. The resale flag is set through setResaleEnable.
     */
    public void setShopListEnabled(boolean resaleStatus) {
        this.shopListEnabled = resaleStatus;
    }

    public void setShowBanner(boolean showBannerStatus) {
        this.showBanner = showBannerStatus;
    }

    public void setSiteName(String siteName) { this.siteName = siteName; }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) { this.status = status; }

    public void setTicketCount(String ticket) {
        this.ticketCount = ticket;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes the same field as setCode.
     */
    public void setmCode(String code) {
        this.code = code;
    }
}
