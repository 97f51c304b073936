/*
 * Gson- and Parceler-mapped sale group holding the name from "name" and the period from
 * "sale_period", both kept as plain strings.
 */
package jp.co.valvilio.orion.search.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SaleGroupModel {

    @SerializedName("name")
    private String mSaleGroupName;

    /**
     * No date parsing happens here; SaleGroupAdapter shows this string unchanged.
     */
    @SerializedName("sale_period")
    private String mSalePeriod;

    public String getSaleGroupName() {
        return mSaleGroupName;
    }

    public String getSalePeriod() {
        return mSalePeriod;
    }

    public void setSaleGroupName(String saleGroupName) {
        this.mSaleGroupName = saleGroupName;
    }

    public void setSalePeriod(String salePeriod) {
        this.mSalePeriod = salePeriod;
    }

}
