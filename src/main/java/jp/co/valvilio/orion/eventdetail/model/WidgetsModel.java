/*
 * Holds one widget entry that Gson fills from JSON using the keys name, order, datas and data, and
 * is annotated for Parceler so it can travel between Android components as a Parcelable.
 */
package jp.co.valvilio.orion.eventdetail.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class WidgetsModel {

    @SerializedName("name")
    private String mName;

    @SerializedName("order")
    private int mOrder;

    /**
     * Both the array and the single value are typed as Object, so Gson fills them with its default
     * types for untyped JSON (maps, lists, strings, doubles), and callers must cast.
     */
    @SerializedName("datas")
    private Object[] mDatas;

    @SerializedName("data")
    private Object mData;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public Object[] getDatas() {
        return mDatas;
    }

    public void setDatas(Object[] datas) {
        this.mDatas = datas;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        this.mData = data;
    }
}
