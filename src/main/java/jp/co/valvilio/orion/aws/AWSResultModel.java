/*
 * Holds the nested "result" object of AWSResponseModel as four strings mapped by Gson from the
 * upper-case keys ACCESS, BUCKET, POOL_ID and SECRET. @Parcel lets it travel with its parent
 * between components.
 */
package jp.co.valvilio.orion.aws;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class AWSResultModel {

    /**
     * Each field stays null when its key is missing from the JSON.
     */
    @SerializedName("ACCESS")
    private String mAccess;

    @SerializedName("BUCKET")
    private String mBucket;

    @SerializedName("POOL_ID")
    private String mPoolId;

    @SerializedName("SECRET")
    private String mSecret;

    public String getAccess() {
        return mAccess;
    }

    public void setAccess(String mAccess) {
        this.mAccess = mAccess;
    }

    public String getBucket() {
        return mBucket;
    }

    public void setBucket(String mB) {
        this.mBucket = mB;
    }

    public String getPoolId() {
        return mPoolId;
    }

    public void setPoolId(String mPKey) {
        this.mPoolId = mPKey;
    }

    public String getSecret() {
        return mSecret;
    }

    public void setSecret(String mS) {
        this.mSecret = mS;
    }
}
