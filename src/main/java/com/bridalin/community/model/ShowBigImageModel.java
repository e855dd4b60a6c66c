/*
 * Carries what is needed to show one full-size image, namely a Uri, a remote path, a secret, a
 * file and a message id, across Android components as a Parcelable.
 */
package com.bridalin.community.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ShowBigImageModel implements Parcelable {
	public Uri uri;

	public String remotepath;

	public String secret;

	public String file;

	public String msgId;

	public ShowBigImageModel(){};
	/**
	 * Reads uri first with the class loader of Uri, then the four strings, mirroring the order in
	 * writeToParcel.
	 */
	public ShowBigImageModel(Parcel in) {
		uri = in.readParcelable(Uri.class.getClassLoader());
		remotepath = in.readString();
		secret = in.readString();
		file = in.readString();
		msgId = in.readString();

	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(uri, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeString(remotepath);
		dest.writeString(secret);
		dest.writeString(file);
		dest.writeString(msgId);
	}
	/**
	 * Android looks up this static CREATOR field to rebuild instances from a Parcel.
	 */
	public static final Creator<ShowBigImageModel> CREATOR
			= new Creator<ShowBigImageModel>() {
		public ShowBigImageModel createFromParcel(Parcel in) {
			return new ShowBigImageModel(in);
		}

		public ShowBigImageModel[] newArray(int size) {
			return new ShowBigImageModel[size];
		}
	};
}
