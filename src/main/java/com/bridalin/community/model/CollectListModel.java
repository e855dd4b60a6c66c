/*
 * Parcelable entry of a favourites list with six string fields. Its Parcel order is title,
 * web_url, id, collect_id, add_time, link_type, which differs from declaration order;
 * writeToParcel and the Parcel constructor both follow that order, and CREATOR rebuilds instances
 * from it.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收藏列表
 *
 * @formatter:off
 */
public class CollectListModel implements Parcelable {

    public String collect_id;

    public String title;

    public String add_time;

    public String link_type;

    public String id;

    public String web_url;

    public CollectListModel() {
        super();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the Parcel constructor below; swapping two writes would
        // silently exchange those fields on the receiving side, since every value is a string.
        dest.writeString(this.title);
        dest.writeString(this.web_url);
        dest.writeString(this.id);
        dest.writeString(this.collect_id);
        dest.writeString(this.add_time);
        dest.writeString(this.link_type);
    }

    /**
     * Parcelable 方面的操作
     *
     * @param source
     */
    public CollectListModel(Parcel source) {
        this.title = source.readString();
        this.web_url = source.readString();
        this.id = source.readString();
        this.collect_id = source.readString();
        this.add_time = source.readString();
        this.link_type = source.readString();
    }

    public static final Parcelable.Creator<CollectListModel> CREATOR = new Parcelable.Creator<CollectListModel>() {

        @Override
        public CollectListModel[] newArray(int size) {
            return new CollectListModel[size];
        }

        @Override
        public CollectListModel createFromParcel(Parcel source) {
            return new CollectListModel(source);
        }
    };

}
