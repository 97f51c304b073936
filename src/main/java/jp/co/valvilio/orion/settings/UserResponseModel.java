/*
 * Flat Gson model for one user record as the server sends it: names, contact details, photo and
 * phone timestamps, birth data, prefecture, and the eligibility flags for phone and photo updates.
 * Dates and times are kept as raw strings, so any formatting or comparison happens in callers. The
 * birth date arrives twice, as the nested birth object and as a birthday string, and nothing here
 * keeps the two in step. Getters and setters only read and write fields, and @Parcel lets Parceler
 * pass a record between components.
 */
package jp.co.valvilio.orion.settings;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserResponseModel {

    /**
     * Reads as 0 when the JSON lacks id, since Gson then leaves the int at its default.
     */
    @SerializedName("id")
    private int mId;

    @SerializedName("last_name")
    private String mLastName;

    @SerializedName("first_name")
    private String mFirstName;

    @SerializedName("nickname")
    private String mNickName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("photo_uploaded_at")
    private String mPhotoUploadedAt;

    /**
     * Kept as the server's string; no set of allowed values is checked here.
     */
    @SerializedName("status")
    private String mStatus;

    /**
     * Null if the reply has no birth object, and getUserBirthModel then returns null.
     */
    @SerializedName("birth")
    private UserBirthModel mUserBirthModel;

    @SerializedName("phone_number")
    private String mPhoneNumber;

    @SerializedName("phone_updated_at")
    private String mPhoneUpdatedAt;

    @SerializedName("gender")
    private String mGender;

    /**
     * The prefecture name and its numeric id come under separate keys and are never checked
     * against each other; a missing prefecture_id reads as 0.
     */
    @SerializedName("prefecture")
    private String mPrefecture;

    @SerializedName("prefecture_id")
    private int mPrefectureId;

    /**
     * The same birth date as one string, stored apart from mUserBirthModel; a setter on one leaves
     * the other unchanged.
     */
    @SerializedName("birthday")
    private String mBirthday;

    /**
     * Both next-available dates are stored as received, so callers decide how to parse the date
     * text.
     */
    @SerializedName("next_phone_update_available")
    private String mNextPhoneUpdateAvailableDate;

    @SerializedName("next_photo_update_available")
    private String mNextPhotoUpdateAvailableDate;

    /**
     * A missing eligibility key reads as false, the same as an explicit false.
     */
    @SerializedName("phone_update_eligible")
    private boolean mPhoneUpdateEligible;

    @SerializedName("photo_update_eligible")
    private boolean mPhotoUpdateEligible;

    @SerializedName("display_name")
    private String mDisplayName;

    @SerializedName("full_name")
    private String mFullName;

    /**
     * Unlike the other booleans, its getter is shouldAllowFirstTimePhoneUpdate rather than an is-
     * name.
     */
    @SerializedName("allow_first_time_phone_update")
    private boolean mShouldAllowFirstTimePhoneUpdate;

    public String getBirthday() {
        return mBirthday;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getFullName() {
        return mFullName;
    }

    public String getGender() {
        return mGender;
    }

    public int getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNextPhoneUpdateAvailableDate() {
        return mNextPhoneUpdateAvailableDate;
    }

    public String getNextPhotoUpdateAvailableDate() {
        return mNextPhotoUpdateAvailableDate;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getPhoneUpdatedAt() {
        return mPhoneUpdatedAt;
    }

    public String getPhotoUploadedAt() {
        return mPhotoUploadedAt;
    }

    public String getPrefecture() {
        return mPrefecture;
    }

    public int getPrefectureId() {
        return mPrefectureId;
    }

    public String getStatus() {
        return mStatus;
    }

    public UserBirthModel getUserBirthModel() {
        return mUserBirthModel;
    }

    public boolean isPhoneUpdateEligible() {
        return mPhoneUpdateEligible;
    }

    public boolean isPhotoUpdateEligible() {
        return mPhotoUpdateEligible;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setFullName(String fullName) {
        mFullName = fullName;
    }

    public void setGender(String gender) {
        mGender = gender;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setNextPhoneUpdateAvailableDate(String nextPhoneUpdateAvailableDate) {
        mNextPhoneUpdateAvailableDate = nextPhoneUpdateAvailableDate;
    }

    public void setNextPhotoUpdateAvailableDate(String nextPhotoUpdateAvailableDate) {
        mNextPhotoUpdateAvailableDate = nextPhotoUpdateAvailableDate;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    public void setPhoneUpdateEligible(boolean phoneUpdateEligible) {
        mPhoneUpdateEligible = phoneUpdateEligible;
    }

    public void setPhoneUpdatedAt(String phoneUpdatedAt) {
        mPhoneUpdatedAt = phoneUpdatedAt;
    }

    public void setPhotoUpdateEligible(boolean photoUpdateEligible) {
        mPhotoUpdateEligible = photoUpdateEligible;
    }

    public void setPhotoUploadedAt(String photoUploadedAt) {
        mPhotoUploadedAt = photoUploadedAt;
    }

    public void setPrefecture(String prefecture) {
        mPrefecture = prefecture;
    }

    public void setPrefectureId(int prefectureId) {
        mPrefectureId = prefectureId;
    }

    public void setShouldAllowFirstTimePhoneUpdate(boolean shouldAllowFirstTimePhoneUpdate) {
        mShouldAllowFirstTimePhoneUpdate = shouldAllowFirstTimePhoneUpdate;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setUserBirthModel(UserBirthModel userBirthModel) {
        mUserBirthModel = userBirthModel;
    }

    /**
     * Getter for the first-time phone update flag; it sits after the setters, apart from the other
     * getters.
     */
    public boolean shouldAllowFirstTimePhoneUpdate() {
        return mShouldAllowFirstTimePhoneUpdate;
    }
}
