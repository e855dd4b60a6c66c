/*
 * Bundles six string lists for one material record so that EnMaterialModel can carry them through
 * a Parcel. Each list is written with writeList and read back with readArrayList in one fixed
 * sequence.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class EnMaterialPhotoModel implements Parcelable {
	public ArrayList<String> clpz;//材料图片头
	public ArrayList<String> xmjlclpz;//材料照片头
	public ArrayList<String> hcd;//材料图片头
	public ArrayList<String> clysd;//材料验收单
	public ArrayList<String> clyjsd;//材料领用单
	public ArrayList<String> shd;//送货单
	
	public EnMaterialPhotoModel() {
	}

	/**
	 * Lists come back in declaration order, so adding or moving a list means changing
	 * writeToParcel in step; otherwise every later list lands in the wrong field.
	 */
	public EnMaterialPhotoModel(Parcel in) {
		clpz = in.readArrayList(String.class.getClassLoader());
		xmjlclpz = in.readArrayList(String.class.getClassLoader());
		hcd = in.readArrayList(String.class.getClassLoader());
		clysd = in.readArrayList(String.class.getClassLoader());
		clyjsd = in.readArrayList(String.class.getClassLoader());
		shd = in.readArrayList(String.class.getClassLoader());
	}

	public static final Creator<EnMaterialPhotoModel> CREATOR = new Creator<EnMaterialPhotoModel>() {
		@Override
		public EnMaterialPhotoModel[] newArray(int size) {
			return new EnMaterialPhotoModel[size];
		}

		@Override
		public EnMaterialPhotoModel createFromParcel(Parcel in) {
			return new EnMaterialPhotoModel(in);
		}
	};
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the contract with the Parcel constructor.
		dest.writeList(clpz);
		dest.writeList(xmjlclpz);
		dest.writeList(hcd);
		dest.writeList(clysd);
		dest.writeList(clyjsd);
	    dest.writeList(shd);
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
