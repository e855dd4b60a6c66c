/*
 * Parcelable row of a service plan with three strings, a float quantity and two double prices.
 * writeToParcel writes the strings, then the float, then both doubles, and the Parcel constructor
 * reads them in that order with matching types. totalPrice is stored as given; nothing here
 * computes it from count and price.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 服务方案
 *
 * @formatter:off
 */
public class CustomModel implements Parcelable {
    public String itemName; // 项目名称

    public String description; // 项目规格

    public String unit; // 单位

    public float count; // 工程量

    public double price; // 单价

    public double totalPrice; // 小计

    public CustomModel() {
        super();
    }

    /**
     * Parcelable 方面的操作
     *
     * @param source
     */
    public CustomModel(Parcel source) {
        this.itemName = source.readString();
        this.description = source.readString();
        this.unit = source.readString();
        // Types must match the writes: reading count with readDouble instead of readFloat would
        // consume the wrong number of bytes and corrupt the prices after it.
        this.count = source.readFloat();
        this.price = source.readDouble();
        this.totalPrice = source.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemName);
        dest.writeString(this.description);
        dest.writeString(this.unit);
        dest.writeFloat(this.count);
        dest.writeDouble(this.price);
        dest.writeDouble(this.totalPrice);
    }

    public static final Parcelable.Creator<CustomModel> CREATOR = new Parcelable.Creator<CustomModel>() {

        @Override
        public CustomModel[] newArray(int size) {
            return new CustomModel[size];
        }

        @Override
        public CustomModel createFromParcel(Parcel source) {
            return new CustomModel(source);
        }
    };

}
