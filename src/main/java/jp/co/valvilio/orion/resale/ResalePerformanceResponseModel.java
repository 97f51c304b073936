/*
 * Parceler model for one performance in the resale list, bound by Gson from the keys named in each
 * @SerializedName. Most values, including timestamps, counts and the public flag, are held as raw
 * JSON strings, while id and daysToGo are ints and the enable and banner switches are booleans.
 * ResaleStatusFragment hands a list of these to ResaleListAdapter.
 */
package jp.co.valvilio.orion.resale;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ResalePerformanceResponseModel {

    /**
     * Stays 0 when the key is missing, since Gson leaves absent primitive fields at their default.
     */
    @SerializedName("id")
    private int id;

    /**
     * Kept as the raw string from the reply; no format checks happen in this model.
     */
    @SerializedName("code")
    private String code;

    @SerializedName("organization_code")
    private String organizationCode;

    @SerializedName("event_code")
    private String eventCode;

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("name")
    private String name;

    /**
     * Every *_at key (open, start, end, search end, reception, resale, deleted, updated, created)
     * is stored as a raw string, so no date parsing or time-zone handling happens here and readers
     * must convert them.
     */
    @SerializedName("open_at")
    private String openTime;

    @SerializedName("url")
    private String url;

    @SerializedName("start_at")
    private String startTime;

    @SerializedName("end_at")
    private String endTime;

    /**
     * search_end_at is held apart from end_at, so a reply can carry one without the other; each
     * defaults to null.
     */
    @SerializedName("search_end_at")
    private String searchEndTime;

    @SerializedName("site_name")
    private String siteName;

    /**
     * The JSON key public is a Java keyword, so the field is named publicFlag and getPublic reads
     * it back.
     */
    @SerializedName("public")
    private String publicFlag;

    @SerializedName("reception_start_at")
    private String receptionStartTime;

    /**
     * Reception and resale windows each arrive as a start and end string pair; nothing here checks
     * that the start comes before the end.
     */
    @SerializedName("reception_end_at")
    private String receptionEndTime;

    @SerializedName("resale_start_at")
    private String resaleStartTime;

    @SerializedName("resale_end_at")
    private String resaleEndTime;

    @SerializedName("deleted_at")
    private String deletedTime;

    @SerializedName("updated_at")
    private String updatedTime;

    @SerializedName("created_at")
    private String createdTime;

    /**
     * Logo, icon and the header, footer and background images are stored exactly as received,
     * without any URL checking.
     */
    @SerializedName("logo")
    private String logo;

    @SerializedName("icon")
    private String icon;

    @SerializedName("header_image")
    private String headerImage;

    @SerializedName("footer_image")
    private String footerImage;

    @SerializedName("background_image")
    private String backGroundImage;

    @SerializedName("share_description")
    private String shareDescription;

    /**
     * ticket_count and ticket_sold are strings, not numbers, so callers must parse them before
     * arithmetic; for example "10" + "2" as strings gives "102", not 12.
     */
    @SerializedName("ticket_count")
    private String ticketCount;

    @SerializedName("ticket_sold")
    private String ticketSold;

    /**
     * Kept as a string, unlike the int id above.
     */
    @SerializedName("resale_segment_id")
    private String resaleSegmentId;

    @SerializedName("resale_enable")
    private boolean resaleEnable;

    /**
     * An int from days_to_go; 0 both when the reply says 0 and when the key is missing, so the two
     * cases cannot be told apart here.
     */
    @SerializedName("days_to_go")
    private int daysToGo;

    /**
     * isShowBanner returns false unless the reply carries show_banner set to true.
     */
    @SerializedName("show_banner")
    private boolean showBanner;

    /**
     * The accessors below read or replace fields directly, with no validation or copying.
     */
    public boolean isShowBanner() {
        return showBanner;
    }

    public String getBackGroundImage() {
        return backGroundImage;
    }

    public String getCode() {
        return code;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public int getDaysToGo() {
        return daysToGo;
    }

    public String getDeletedTime() {
        return deletedTime;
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

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getPublic() {
        return publicFlag;
    }

    public String getReceptionEndTime() {
        return receptionEndTime;
    }

    public String getReceptionStartTime() {
        return receptionStartTime;
    }

    public String getResaleEndTime() {
        return resaleEndTime;
    }

    public String getResaleSegmentId() {
        return resaleSegmentId;
    }

    public String getResaleStartTime() {
        return resaleStartTime;
    }

    public String getSearchEndTime() {
        return searchEndTime;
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

    public String getTicketCount() {
        return ticketCount;
    }

    public String getTicketSold() {
        return ticketSold;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public String getUrl() {
        return url;
    }

    public void setBackGroundImage(String backGroundImage) {
        this.backGroundImage = backGroundImage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDaysToGo(int daysToGo) {
        this.daysToGo = daysToGo;
    }

    public void setDeletedTime(String deletedTime) {
        this.deletedTime = deletedTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setFooterImage(String footerImage) {
        this.footerImage = footerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setReceptionEndTime(String receptionEndTime) {
        this.receptionEndTime = receptionEndTime;
    }

    public void setReceptionStartTime(String receptionStartTime) {
        this.receptionStartTime = receptionStartTime;
    }

    public void setResaleEnable(boolean resaleEnable) {
        this.resaleEnable = resaleEnable;
    }

    public void setResaleEndTime(String resaleEndTime) {
        this.resaleEndTime = resaleEndTime;
    }

    public void setResaleSegmentId(String resaleSegmentId) {
        this.resaleSegmentId = resaleSegmentId;
    }

    public void setResaleStartTime(String resaleStartTime) {
        this.resaleStartTime = resaleStartTime;
    }

    public void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String publicFlag) {
        this.publicFlag = publicFlag;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setTicketSold(String ticketSold) {
        this.ticketSold = ticketSold;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
