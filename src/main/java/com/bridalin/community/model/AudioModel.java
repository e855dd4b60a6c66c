package com.bridalin.community.model;

import java.io.Serializable;

public class AudioModel implements Serializable {
	
	/**
	 * 1：语音的反馈
	 * 	    title --- 对应title
	 * 		audio_id --- 音频id
	 * 		audio_url - 音频链接
	 * 	2：文字反馈
	 * 		content --- 文字内容
	 * 	3：查看联系方式
	 * 		name --- 名称
	 * 		user_id -- 用户id
	 * 		tel --- 电话号码
	 */
	
	public String audio_id;
	
	/**
	 * Only the voice-feedback fields from the note above live in this class.
	 */
	public String audio_url;

}
