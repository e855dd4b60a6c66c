/*
 * Carries a record of seven strings and a nested EnMaterialPhotoModel, and lets Android pass it
 * between components as a Parcelable: writeToParcel flattens the fields, and the CREATOR rebuilds
 * them through the Parcel constructor.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnMaterialModel implements Parcelable {
	
	public String serialNumber;//序列号
	public String gysName;//供应商名称名称
	public String empName;//采购人员名称
	public String cgMoney;//材料金额
	public String empPhone;//手机号
	public String materialTrackingType;//材料跟踪类型
	public String materialTrackingTypeName;//材料名称
	public EnMaterialPhotoModel path;//照片头
	
	public EnMaterialModel() {
	}

	/**
	 * Reads values by position, so this order must match writeToParcel exactly; gysName comes
	 * before serialNumber here, unlike the declaration order.
	 */
	public EnMaterialModel(Parcel in) {
		gysName = in.readString();
		serialNumber = in.readString();
		empName = in.readString();
		cgMoney = in.readString();
		empPhone = in.readString();
		materialTrackingType = in.readString();
		materialTrackingTypeName = in.readString();
		path = in.readParcelable(EnMaterialPhotoModel.class.getClassLoader());//特别注意，自定义的类，要调用类的类加载器
	}

	public static final Creator<EnMaterialModel> CREATOR = new Creator<EnMaterialModel>() {
		@Override
		public EnMaterialModel[] newArray(int size) {
			return new EnMaterialModel[size];
		}

		@Override
		public EnMaterialModel createFromParcel(Parcel in) {
			return new EnMaterialModel(in);
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(gysName);
		dest.writeString(serialNumber);
		dest.writeString(empName);
		dest.writeString(cgMoney);
		dest.writeString(empPhone);
		dest.writeString(materialTrackingType);
		dest.writeString(materialTrackingTypeName);
		// writeParcelable records the class name of path before its fields, which is why the
		// reading side needs a class loader.
		dest.writeParcelable(path, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
