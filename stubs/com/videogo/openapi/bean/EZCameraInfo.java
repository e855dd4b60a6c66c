// Stand-in for the Ezviz open SDK (com.videogo.openapi.bean.EZCameraInfo), which is not available
// here: one camera (channel) of a device. isShared is 2 for a camera that another account shares
// with this one. Parcelable, to travel in intent extras.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EZCameraInfo implements Parcelable {
	private String deviceSerial;
	private int cameraNo;
	private String cameraName;
	private String cameraCover;
	private int isShared;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public int getCameraNo() {
		return cameraNo;
	}

	public String getCameraName() {
		return cameraName;
	}

	public void setCameraName(String cameraName) {
		this.cameraName = cameraName;
	}

	public String getCameraCover() {
		return cameraCover;
	}

	public void setCameraCover(String cameraCover) {
		this.cameraCover = cameraCover;
	}

	public int getIsShared() {
		return isShared;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deviceSerial);
		dest.writeInt(cameraNo);
		dest.writeString(cameraName);
		dest.writeString(cameraCover);
		dest.writeInt(isShared);
	}

	public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
		@Override
		public EZCameraInfo createFromParcel(Parcel in) {
			EZCameraInfo info = new EZCameraInfo();
			info.deviceSerial = in.readString();
			info.cameraNo = in.readInt();
			info.cameraName = in.readString();
			info.cameraCover = in.readString();
			info.isShared = in.readInt();
			return info;
		}

		@Override
		public EZCameraInfo[] newArray(int size) {
			return new EZCameraInfo[size];
		}
	};
}
