/*
 * Orders EzFerindDataModel entries by header string and places every "#" header after all others;
 * two "#" headers compare equal, and the rest compare lexicographically.
 */
package com.bridalin.community.util;

import com.bridalin.community.db.model.EzFerindDataModel;

import java.util.Comparator;

public class EzPinyinComparator implements Comparator<EzFerindDataModel> {

	@Override
	public int compare(EzFerindDataModel lhs, EzFerindDataModel rhs) {
		if (lhs.header.equals("#") && rhs.header.equals("#")) {
			return 0;
		} else if (rhs.header.equals("#")) {
			return -1;
		} else if (lhs.header.equals("#")) {
			return 1;
		} else {
			return lhs.header.compareTo(rhs.header);
		}
	}

}
