/*
 * Wraps a list of MadeCModel entries.
 */
package com.bridalin.community.model;

import java.util.List;

public class MadeModel {
	
	public List<MadeCModel> list;

}
