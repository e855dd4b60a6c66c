/*
 * Holds one room's name, type index, size, type and material count as strings, plus its list of
 * MaterialModel entries.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

/**
 *  查看核实的房间、材料等
 * @formatter:off
 */
public class CheckMaterialModel {
    
    public String room_name;
    
    public String roomtype_index;

    public String room_size;
    
    public String room_type;
    
    public String material_num;
    
    public ArrayList<MaterialModel> material;

}
