/*
 * Groups the SelectedMaterialModel entries chosen for one room with that room's name, size, type
 * and index.
 */
package com.bridalin.community.model;

import java.util.ArrayList;

public class SelectedListMaterialModel {
	public String room_name;
	public String room_size;
	public String room_type;
	public String roomtype_index;

	public ArrayList<SelectedMaterialModel> material;
}
