/*
 * Holds one ticket as Gson decodes it from a JSON ticket object. Each @SerializedName gives the
 * snake_case key a field is read from and written to, and @Parcel lets Parceler carry the instance
 * between Android components. Seat, shop, owner, user, order and price details are kept as raw
 * strings, and flags as booleans that stay false when their key is absent. The nested "branch"
 * object becomes a TicketBranchModel and the optional "resale" object a ResaleDetailResponse.
 * Accessors only copy fields, except getStatus, which stores a default, and a few fields have no
 * JSON key and hold client-side state.
 */
package jp.co.valvilio.orion.tickets.ticketlist.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Ticket {

    @SerializedName("seat_name")
    private String mSeatName;

    @SerializedName("test_ticket")
    private boolean mIsTestTicket;

    @SerializedName("shop_id")
    private String mShopId;

    @SerializedName("shop_name")
    private String mShopName;

    @SerializedName("stock_type")
    private String mStockType;

    /**
     * Filled from the top-level "id" key; getTickedId and setTickedId, spelled as they are, are
     * the only accessors for it.
     */
    @SerializedName("id")
    private String mTickedId;

    @SerializedName("branch")
    private TicketBranchModel mTicketBranchModel;

    /**
     * Declared as List<Object>, so Gson turns each JSON object in "branches" into a generic map,
     * not a TicketBranchModel. Code reading it must cast elements by their runtime type.
     */
    @SerializedName("branches")
    private List<Object> mTicketBranchModels;

    @SerializedName("certification_pattern")
    private String mCertificationPattern;

    @SerializedName("deliver_to")
    private String mDeliverTo;

    @SerializedName("display_status")
    private String mDisplayStatus;

    /**
     * Kept as a string, so ordering by this value compares text: "10" sorts before "9".
     */
    @SerializedName("index")
    private String mIndex;

    @SerializedName("item_name")
    private String mItemName;

    @SerializedName("memo")
    private String mMemo;

    @SerializedName("order_code")
    private String mOrderCode;

    @SerializedName("owner")
    private String mOwner;

    @SerializedName("owner_full_name")
    private String mOwnerFullName;

    @SerializedName("owner_name")
    private String mOwnerName;

    @SerializedName("product_name")
    private String mProductName;

    /**
     * Price arrives and stays as text; any arithmetic needs the caller to parse it first.
     */
    @SerializedName("product_price")
    private String mProductPrice;

    @SerializedName("seat_block")
    private String mSeatBlock;

    @SerializedName("seat_floor")
    private String mSeatFloor;

    @SerializedName("seat_gate")
    private String mSeatGate;

    /**
     * Read from the "seat_l0_id" key, not from "id"; getSeatId returns this value.
     */
    @SerializedName("seat_l0_id")
    private String mSeatId;

    @SerializedName("seat_info")
    private String mSeatInfo;

    @SerializedName("seat_number")
    private String mSeatNumber;

    @SerializedName("seat_row")
    private String mSeatRow;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("user")
    private String mUser;

    @SerializedName("user_name")
    private String mUserName;

    @SerializedName("user_photo_url")
    private String mUserPhotoUrl;

    @SerializedName("qr_exists")
    private boolean mQRExists;

    @SerializedName("toggle_enable")
    private boolean mIsToggleEnable;

    @SerializedName("is_set")
    private boolean mIsSet;

    private boolean mIsPopUpNeedToDisplay;
    private String mAPIStatus;

    @SerializedName("is_first")
    private boolean mIsFirst;
    @SerializedName("is_last")
    private boolean mIsLast;
    @SerializedName("buyer_full_name")
    private String mBuyerFullName;

    /**
     * Holds selection state for this object under its plain field name, with no JSON key;
     * isSelected and setSelected read and write it.
     */
    private boolean isSelected;

    /**
     * A null or empty status (TextUtils.isEmpty covers both) is replaced by "0" and written back
     * into mStatus before returning. A ticket decoded without "status" therefore returns "0", and
     * after this call it also parcels and serializes as "0". setStatus(null) clears it only until
     * the next read.
     */
    public String getStatus() {
        if (!TextUtils.isEmpty(mStatus)) {
            mStatus = mStatus;
        } else {
            mStatus = "0";
        }
        return mStatus;
    }

    public String getAPIStatus() {
        return mAPIStatus;
    }

    public String getBuyerFullName() {
        return mBuyerFullName;
    }

    public String getCertificationPattern() {
        return mCertificationPattern;
    }

    public String getDeliverTo() {
        return mDeliverTo;
    }

    public String getDisplayStatus() {
        return mDisplayStatus;
    }

    public String getIndex() {
        return mIndex;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getOrderCode() {
        return mOrderCode;
    }

    public String getOwner() {
        return mOwner;
    }

    public String getOwnerFullName() {
        return mOwnerFullName;
    }

    public String getOwnerName() {
        return mOwnerName;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductPrice() {
        return mProductPrice;
    }

    public String getSeatBlock() {
        return mSeatBlock;
    }

    public String getSeatFloor() {
        return mSeatFloor;
    }

    public String getSeatGate() {
        return mSeatGate;
    }

    public String getSeatId() {
        return mSeatId;
    }

    public String getSeatInfo() {
        return mSeatInfo;
    }

    public String getSeatName() {
        return mSeatName;
    }

    public String getSeatNumber() {
        return mSeatNumber;
    }

    public String getSeatRow() {
        return mSeatRow;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getShopId() {
        return mShopId;
    }

    public String getShopName() {
        return mShopName;
    }

    public String getStockType() {
        return mStockType;
    }

    public String getTickedId() {
        return mTickedId;
    }

    public TicketBranchModel getTicketBranchModel() {
        return mTicketBranchModel;
    }

    public List<Object> getTicketBranchModels() {
        return mTicketBranchModels;
    }

    public String getUser() {
        return mUser;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserPhotoUrl() {
        return mUserPhotoUrl;
    }

    public boolean isPopUpNeedToDisplay() {
        return mIsPopUpNeedToDisplay;
    }

    public boolean isSet() {
        return mIsSet;
    }

    public boolean isTestTicket() {
        return mIsTestTicket;
    }

    public boolean isToggleEnable() {
        return mIsToggleEnable;
    }

    /**
     * ismIsFirst and ismIsLast only read the "is_first" and "is_last" flags; their writers are
     * setIsFirst and setIsLast.
     */
    public boolean ismIsFirst() {
        return mIsFirst;
    }

    public boolean ismIsLast() {
        return mIsLast;
    }

    /**
     * Reads the same field as isToggleEnable, so both getters always agree.
     */
    public boolean ismIsToggleEnable() {
        return mIsToggleEnable;
    }

    public boolean ismQRExists() {
        return mQRExists;
    }

    public void setAPIStatus(String APIStatus) {
        mAPIStatus = APIStatus;
    }

    public void setBuyerFullName(String BuyerFullName) {
        mBuyerFullName = BuyerFullName;
    }

    public void setCertificationPattern(String CertificationPattern) {
        mCertificationPattern = CertificationPattern;
    }

    public void setDeliverTo(String DeliverTo) {
        mDeliverTo = DeliverTo;
    }

    public void setDisplayStatus(String DisplayStatus) {
        mDisplayStatus = DisplayStatus;
    }

    public void setIndex(String Index) {
        mIndex = Index;
    }

    public void setIsFirst(boolean IsFirst) {
        this.mIsFirst = IsFirst;
    }

    public void setIsLast(boolean IsLast) {
        this.mIsLast = IsLast;
    }

    public void setIsPopUpNeedToDisplay(boolean IsPopUpNeedToDisplay) {
        mIsPopUpNeedToDisplay = IsPopUpNeedToDisplay;
    }

    public void setIsSet(boolean IsSet) {
        this.mIsSet = IsSet;
    }

    public void setIsTestTicket(boolean IsTestTicket) {
        this.mIsTestTicket = IsTestTicket;
    }

    public void setIsToggleEnable(boolean IsToggleEnable) {
        this.mIsToggleEnable = IsToggleEnable;
    }

    public void setItemName(String ItemName) {
        mItemName = ItemName;
    }

    public void setMemo(String Memo) {
        mMemo = Memo;
    }

    public void setOrderCode(String OrderCode) {
        mOrderCode = OrderCode;
    }

    public void setOwner(String Owner) {
        mOwner = Owner;
    }

    public void setOwnerFullName(String OwnerFullName) {
        mOwnerFullName = OwnerFullName;
    }

    public void setOwnerName(String OwnerName) {
        mOwnerName = OwnerName;
    }

    public void setProductName(String ProductName) {
        mProductName = ProductName;
    }

    public void setProductPrice(String ProductPrice) {
        mProductPrice = ProductPrice;
    }

    public void setQRExists(boolean QRExists) {
        mQRExists = QRExists;
    }

    public void setSeatBlock(String SeatBlock) {
        mSeatBlock = SeatBlock;
    }

    public void setSeatFloor(String SeatFloor) {
        mSeatFloor = SeatFloor;
    }

    public void setSeatGate(String SeatGate) {
        mSeatGate = SeatGate;
    }

    public void setSeatId(String SeatId) {
        mSeatId = SeatId;
    }

    public void setSeatInfo(String SeatInfo) {
        mSeatInfo = SeatInfo;
    }

    public void setSeatName(String SeatName) {
        mSeatName = SeatName;
    }

    public void setSeatNumber(String SeatNumber) {
        mSeatNumber = SeatNumber;
    }

    public void setSeatRow(String SeatRow) {
        mSeatRow = SeatRow;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShopId(String ShopId) {
        mShopId = ShopId;
    }

    public void setShopName(String ShopName) {
        mShopName = ShopName;
    }

    public void setStatus(String Status) {
        this.mStatus = Status;
    }

    public void setStockType(String StockType) {
        mStockType = StockType;
    }

    public void setTickedId(String TickedId) {
        mTickedId = TickedId;
    }

    public void setTicketBranchModel(TicketBranchModel ticketBranchModel) {
        this.mTicketBranchModel = ticketBranchModel;
    }

    public void setTicketBranchModels(List<Object> ticketBranchModels) {
        mTicketBranchModels = ticketBranchModels;
    }

    public void setUser(String User) {
        mUser = User;
    }

    public void setUserName(String UserName) {
        mUserName = UserName;
    }

    public void setUserPhotoUrl(String UserPhotoUrl) {
        mUserPhotoUrl = UserPhotoUrl;
    }

    /**
     * Writes the same field as setIsToggleEnable; either setter has the same effect.
     */
    public void setmIsToggleEnable(boolean IsToggleEnable) {
        this.mIsToggleEnable = IsToggleEnable;
    }

    /**
     * Returns null when the JSON had no "resale" object; the field itself is declared at the end
     * of the class.
     */
    public ResaleDetailResponse getResaleData() {
        return resaleData;
    }

    public void setResaleData(ResaleDetailResponse resaleData) {
        this.resaleData = resaleData;
    }

    @SerializedName("resale")
    private ResaleDetailResponse resaleData;
}
