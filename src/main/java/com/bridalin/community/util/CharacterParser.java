package com.bridalin.community.util;

import com.hyphenate.util.HanziToPinyin;

/**
 * 汉字转拼音, over the chat SDK's HanziToPinyin.
 */
public class CharacterParser {

	private static CharacterParser mInstance = new CharacterParser();

	public static CharacterParser getInstance() {
		return mInstance;
	}

	/**
	 * 词组的拼音: each Chinese character that has a pinyin is replaced by it (in upper case); any
	 * other character stays as it is, and spaces are dropped.
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(chs)) {
			buffer.append(token.target);
		}
		return buffer.toString();
	}
}
