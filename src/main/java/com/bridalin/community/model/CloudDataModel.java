/*
 * Groups five lists read by Gson from Chinese JSON keys: three of BudgetAndContractModel, one of
 * AcceptanceModel and one of ChangeModel.
 */
package com.bridalin.community.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CloudDataModel {
    @SerializedName("预算")
    public ArrayList<BudgetAndContractModel> budget;

    @SerializedName("合同")
    public ArrayList<BudgetAndContractModel> contract;

    @SerializedName("效果图")
    public ArrayList<BudgetAndContractModel> design;

    @SerializedName("验收")
    public ArrayList<AcceptanceModel> acceptance;

    @SerializedName("变更")
    public ArrayList<ChangeModel> change;
}
