/*
 * Sorts User objects by getHeader and puts "#" headers last and equal to each other; other headers
 * compare as strings.
 */
package com.bridalin.community.util;

import com.bridalin.community.ui.chat.User;

import java.util.Comparator;

public class PinyinComparator implements Comparator<User> {

	@Override
	public int compare(User o1, User o2) {
		if (o2.getHeader().equals("#")) {
			return o1.getHeader().equals("#") ? 0 : -1;
		} else if (o1.getHeader().equals("#")) {
			return 1;
		} else {
			return o1.getHeader().compareTo(o2.getHeader());
		}
	}

}
