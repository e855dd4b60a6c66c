// Stand-in for the Ezviz open SDK (com.videogo.openapi.bean.EZDeviceInfo), which is not available
// here: one device of the account with its cameras; status 1 is online. Parcelable, to travel in
// intent extras.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {
	private String deviceSerial;
	private String deviceName;
	private int status;
	private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public int getStatus() {
		return status;
	}

	public List<EZCameraInfo> getCameraInfoList() {
		return cameraInfoList;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceSerial);
		dest.writeString(deviceName);
		dest.writeInt(status);
		dest.writeTypedList(cameraInfoList);
	}

	public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
		@Override
		public EZDeviceInfo createFromParcel(Parcel in) {
			EZDeviceInfo info = new EZDeviceInfo();
			info.deviceSerial = in.readString();
			info.deviceName = in.readString();
			info.status = in.readInt();
			info.cameraInfoList = in.createTypedArrayList(EZCameraInfo.CREATOR);
			return info;
		}

		@Override
		public EZDeviceInfo[] newArray(int size) {
			return new EZDeviceInfo[size];
		}
	};
}
