// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMContact.
// A chat user name, Parcelable so that it travels as an Intent extra (UserInfoActivity "user").
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMContact implements Parcelable {

	protected String username;

	public EMContact(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(username);
	}

	public static final Parcelable.Creator<EMContact> CREATOR = new Parcelable.Creator<EMContact>() {
		@Override
		public EMContact createFromParcel(Parcel source) {
			return new EMContact(source.readString());
		}

		@Override
		public EMContact[] newArray(int size) {
			return new EMContact[size];
		}
	};
}
