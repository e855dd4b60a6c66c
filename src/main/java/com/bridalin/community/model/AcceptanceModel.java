/*
 * Parcelable record for one acceptance stage, filled by Gson through the Chinese JSON keys in
 * @SerializedName and passed between Android components through a Parcel. writeToParcel writes the
 * nine string fields in one fixed order and the Parcel constructor reads them back in that same
 * order, so the two sequences must change together; CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AcceptanceModel implements Parcelable {

    @SerializedName("名称")
    public String name;

    @SerializedName("开始时间")
    public String start_time;

    @SerializedName("完成时间")
    public String end_time;

    @SerializedName("实际开始时间")
    public String real_start_time;

    @SerializedName("实际完成时间")
    public String real_end_time;

    @SerializedName("是否完成")
    public String is_complete;

    @SerializedName("验收日期")
    public String date;

    public String servicePlanOrder;

    @SerializedName("路径")
    public String list_photo;

    /**
     * Parcelable 方面的操作
     *
     * @param source
     */
    public AcceptanceModel(Parcel source) {
        this.name = source.readString();
        this.start_time = source.readString();
        this.end_time = source.readString();
        this.real_start_time = source.readString();
        this.real_end_time = source.readString();
        this.is_complete = source.readString();
        // Parcel order differs from declaration order: servicePlanOrder and list_photo come before
        // date, mirroring writeToParcel; reordering only one side shifts every later value into
        // the wrong field.
        this.servicePlanOrder = source.readString();
        this.list_photo = source.readString();
        this.date = source.readString();
    }

    public AcceptanceModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeString(this.real_start_time);
        dest.writeString(this.real_end_time);
        dest.writeString(this.is_complete);
        dest.writeString(this.servicePlanOrder);
        dest.writeString(this.list_photo);
        dest.writeString(this.date);
    }

    public static final Parcelable.Creator<AcceptanceModel> CREATOR = new Parcelable.Creator<AcceptanceModel>() {

        @Override
        public AcceptanceModel[] newArray(int size) {
            return new AcceptanceModel[size];
        }

        @Override
        public AcceptanceModel createFromParcel(Parcel source) {
            return new AcceptanceModel(source);
        }
    };

}
