/*
 * Parcelable record of an uploaded file, holding its upload time and path, both mapped by Gson
 * from Chinese JSON keys; CloudDataModel uses it for three separate lists. The two strings go into
 * the Parcel as upload_time then path, and the Parcel constructor reads them in that same order.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BudgetAndContractModel implements Parcelable {
    @SerializedName("上传时间")
    public String upload_time;

    @SerializedName("路径")
    public String path;

    /**
     * Parcelable 方面的操作
     * @param source
     */
    public BudgetAndContractModel(Parcel source) {
        // Reads must follow the order of writeToParcel; swapping them would put the path into
        // upload_time without any error, since both are strings.
        this.upload_time = source.readString();
        this.path = source.readString();
    }

    public BudgetAndContractModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.upload_time);
        dest.writeString(this.path);
    }

    public static final Parcelable.Creator<BudgetAndContractModel> CREATOR = new Parcelable.Creator<BudgetAndContractModel>() {

        @Override
        public BudgetAndContractModel[] newArray(int size) {
            return new BudgetAndContractModel[size];
        }

        @Override
        public BudgetAndContractModel createFromParcel(Parcel source) {
            return new BudgetAndContractModel(source);
        }
    };

}
