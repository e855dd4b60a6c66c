/*
 * Holds only the list of SelectedListMaterialModel detail rows, null until assigned.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

/**
 * 已选择的材料
 * @formatter:off
 */
public class BudgetSelectMaterialModel {
    
    public ArrayList<SelectedListMaterialModel> my_selected_list_details;

}
