/*
 * Parcelable line item of a change list holding eleven string fields. writeToParcel writes them in
 * declaration order and the Parcel constructor reads them in the same order; because Parcel values
 * are positional, adding, removing or moving a field on one side alone shifts every later value.
 * CREATOR lets Android rebuild instances from the Parcel.
 */
package com.bridalin.community.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeDetailInfoModel implements Parcelable {
    public String id;// 清单ID

    public String type;// 清单分类

    public String bgContent;// 工程项目

    /**
     * Has no inline note; it sits between bgContent and nowNum in both Parcel sequences.
     */
    public String preNum;

    public String nowNum;// 变更工程量

    public String dj;// 工程单价

    public String bgName;// 专业名称

    public String pp;// 品牌、产地

    public String bgdetialDw;// 计量单位

    public String num;// 变更成本单价

    public String bgdj; // 与变更成本单价相同

    /**
     * Parcelable 方面的操作
     * 
     * @param source
     */
    public ChangeDetailInfoModel(Parcel source) {
        // With eleven strings read in a row, a single dropped or extra read leaves every field
        // after the gap holding its neighbour's value.
        this.id = source.readString();
        this.type = source.readString();
        this.bgContent = source.readString();
        this.preNum = source.readString();
        this.nowNum = source.readString();
        this.dj = source.readString();
        this.bgName = source.readString();
        this.pp = source.readString();
        this.bgdetialDw = source.readString();
        this.num = source.readString();
        this.bgdj = source.readString();
    }

    public ChangeDetailInfoModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.bgContent);
        dest.writeString(this.preNum);
        dest.writeString(this.nowNum);
        dest.writeString(this.dj);
        dest.writeString(this.bgName);
        dest.writeString(this.pp);
        dest.writeString(this.bgdetialDw);
        dest.writeString(this.num);
        // Last value written; it pairs with the final readString in the constructor.
        dest.writeString(this.bgdj);
    }

    public static final Parcelable.Creator<ChangeDetailInfoModel> CREATOR = new Parcelable.Creator<ChangeDetailInfoModel>() {

        @Override
        public ChangeDetailInfoModel[] newArray(int size) {
            return new ChangeDetailInfoModel[size];
        }

        @Override
        public ChangeDetailInfoModel createFromParcel(Parcel source) {
            return new ChangeDetailInfoModel(source);
        }
    };

}
