/*
 * Groups a list of CollectListModel entries under a link type and its name.
 */
package com.bridalin.community.model;

import java.util.List;

public class NewCollectListModel {
	public String link_type_name;
	public String link_type;
	public List<CollectListModel> list;
}
