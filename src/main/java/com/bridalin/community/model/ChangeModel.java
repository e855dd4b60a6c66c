/*
 * Parcelable record of one change entry: four strings mapped by Gson from Chinese keys plus a list
 * of AcceptancePhotoModel photos. writeToParcel writes the strings and then the list, and the
 * Parcel constructor reads them in the same order; CloudDataModel holds these in its change list.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangeModel implements Parcelable {
    @SerializedName("变更时间")
    public String change_time;

    @SerializedName("变更阶段")
    public String change_phase;

    @SerializedName("变更说明")
    public String change_description;

    @SerializedName("合计")
    public String change_amount;

    @SerializedName("图片路径")
    public ArrayList<AcceptancePhotoModel> list_photo;

    /**
     * Parcelable 方面的操作
     *
     * @param source
     */
    public ChangeModel(Parcel source) {
        this.change_time = source.readString();
        this.change_phase = source.readString();
        this.change_description = source.readString();
        this.change_amount = source.readString();
        // The AcceptancePhotoModel class loader lets readArrayList find that class's CREATOR when
        // it rebuilds each element that writeList stored; a list written as null reads back as
        // null.
        this.list_photo = source.readArrayList(AcceptancePhotoModel.class.getClassLoader());
    }

    public ChangeModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.change_time);
        dest.writeString(this.change_phase);
        dest.writeString(this.change_description);
        dest.writeString(this.change_amount);
        // writeList stores each element through writeValue, so the Parcelable photos keep their
        // type on the way back.
        dest.writeList(this.list_photo);

    }

    public static final Parcelable.Creator<ChangeModel> CREATOR = new Parcelable.Creator<ChangeModel>() {

        @Override
        public ChangeModel[] newArray(int size) {
            return new ChangeModel[size];
        }

        @Override
        public ChangeModel createFromParcel(Parcel source) {
            return new ChangeModel(source);
        }
    };

}
