/*
 * Parcelable summary of one change document made of six strings and a list of path strings.
 * writeToParcel writes the strings in declaration order and then the list, and the Parcel
 * constructor reads them back in the same order, so both sides must be edited together.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChangeBaseInfoModel implements Parcelable {
    public String id;// 单据ID

    public String bgjd;// 变更阶段

    public String bgName;// 单据名称

    public String bgTime;// 提交时间

    public String bgDemo;// 变更情况描述

    public String zcDj;// 单据总金额

    public ArrayList<String> path;

    /**
     * Parcelable 方面的操作
     * 
     * @param source
     */
    public ChangeBaseInfoModel(Parcel source) {
        this.id = source.readString();
        this.bgjd = source.readString();
        this.bgName = source.readString();
        this.bgTime = source.readString();
        this.bgDemo = source.readString();
        this.zcDj = source.readString();
        // readArrayList rebuilds the list stored by writeList; String needs no special loader, and
        // a list written as null reads back as null.
        this.path = source.readArrayList(String.class.getClassLoader());
    }

    public ChangeBaseInfoModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.bgjd);
        dest.writeString(this.bgName);
        dest.writeString(this.bgTime);
        dest.writeString(this.bgDemo);
        dest.writeString(this.zcDj);
        // Written last, after the six strings, so it must also be read last.
        dest.writeList(this.path);
    }

    public static final Parcelable.Creator<ChangeBaseInfoModel> CREATOR = new Parcelable.Creator<ChangeBaseInfoModel>() {

        @Override
        public ChangeBaseInfoModel[] newArray(int size) {
            return new ChangeBaseInfoModel[size];
        }

        @Override
        public ChangeBaseInfoModel createFromParcel(Parcel source) {
            return new ChangeBaseInfoModel(source);
        }
    };

}
