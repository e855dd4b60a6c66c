/*
 * Holds one user's grab from a group red packet, with names, time, amount, order and labels, and
 * makes it Parcelable. Strings and ints are written and read in one shared sequence: seven
 * strings, then three ints, then two label strings.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GotHbInfoModel implements Parcelable {
	public String id;
	/**
	 * 群红包id
	 */
	public String hb_id;
	/**
	 * 群红包名称
	 */
	public String hb_name;
	/**
	 * 用户真名
	 */
	public String user_name;
	/**
	 * 用户昵称
	 */
	public String user_nickname;
	/**
	 * 抢红包时间
	 */
	public String time;
	/**
	 * 抢红包金额
	 */
	public String money;
	/**
	 * Kept as an int here, so it travels through writeInt, while MySendRedModel holds user_id as a
	 * String.
	 */
	public int user_id;

	/**
	 * 红包顺序
	 */
	public int hb_index;

	/**
	 * 手气最佳
	 */
	public int max_hb;
	/**
	 * 短时间段标签
	 */
	public String time_label_short;
	/**
	 * 长时间段标签
	 */
	public String time_label;
	
	public GotHbInfoModel() {
	}
	
	/**
	 * Must read in exactly the order that writeToParcel writes; swapping a readInt and a
	 * readString would misread every later field.
	 */
	public GotHbInfoModel(Parcel in) {
		id = in.readString();
		hb_id = in.readString();
		hb_name = in.readString();
		user_name = in.readString();
		user_nickname = in.readString();
		time = in.readString();
		money = in.readString();
		user_id = in.readInt();
		hb_index = in.readInt();
		max_hb = in.readInt();
		time_label_short = in.readString();
		time_label = in.readString();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator<GotHbInfoModel> CREATOR = new Creator<GotHbInfoModel>() {
		@Override
		public GotHbInfoModel[] newArray(int size) {
			return new GotHbInfoModel[size];
		}

		@Override
		public GotHbInfoModel createFromParcel(Parcel in) {
			return new GotHbInfoModel(in);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(hb_id);
		dest.writeString(hb_name);
		dest.writeString(user_name);
		dest.writeString(user_nickname);
		dest.writeString(time);
		dest.writeString(money);
		dest.writeInt(user_id);
		dest.writeInt(hb_index);
		dest.writeInt(max_hb);
		dest.writeString(time_label_short);
		dest.writeString(time_label);
	}
}
