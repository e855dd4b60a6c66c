/*
 * Parcelable wrapper for one photo path string, which Gson fills from the Chinese key in
 * @SerializedName. The path is the only value written to and read from the Parcel, and CREATOR
 * rebuilds instances, including those nested in the photo list of ChangeModel.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AcceptancePhotoModel implements Parcelable {
    @SerializedName("路径")
    public String path;

    /**
     * Parcelable 方面的操作
     *
     * @param source
     */
    public AcceptancePhotoModel(Parcel source) {
        this.path = source.readString();
    }

    public AcceptancePhotoModel() {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public static final Parcelable.Creator<AcceptancePhotoModel> CREATOR = new Parcelable.Creator<AcceptancePhotoModel>() {

        @Override
        public AcceptancePhotoModel[] newArray(int size) {
            return new AcceptancePhotoModel[size];
        }

        @Override
        public AcceptancePhotoModel createFromParcel(Parcel source) {
            return new AcceptancePhotoModel(source);
        }
    };

}
