package com.bridalin.community.util;

import android.content.Context;
import android.content.SharedPreferences;

/***
 * 共享参数工具类
 */
public class yShareFileUtils {
	private static final yShareFileUtils utils = new yShareFileUtils();
	public SharedPreferences mPreference = null;

	public static yShareFileUtils getInstance() {
		return utils;
	}

	/**
	 * 初始化
	 * 
	 * @param context_
	 *            应用上下文
	 * @param fileName_
	 *            文件名
	 * @param mode_
	 *            模式
	 */
	public void initSharePre(Context context_, String fileName_, int mode_) {
		mPreference = context_.getSharedPreferences(fileName_, mode_);
	}

	/**
	 * 获取字符串值
	 * 
	 * @param key_
	 * @param defaultValue_
	 * @return String
	 */
	public String getString(String key_, String defaultValue_) {
		return mPreference.getString(key_, defaultValue_);
	}

	/**
	 * 获取int值
	 * 
	 * @param key_
	 * @param defaultValue_
	 * @return int
	 */
	public int getInt(String key_, int defaultValue_) {
		return mPreference.getInt(key_, defaultValue_);
	}

	/**
	 * 获取布尔型的值
	 * 
	 * @param key_
	 * @param defaultValue_
	 * @return true or false
	 */
	public boolean getBoolean(String key_, boolean defaultValue_) {
		return mPreference.getBoolean(key_, defaultValue_);
	}

	public float getFloat(String key_, float defaultValue_) {
		return mPreference.getFloat(key_, defaultValue_);
	}

	/**
	 * 设置字符串值
	 * 
	 * @param key_
	 * @param value_
	 * @return void
	 */
	public void setString(String key_, String value_) {
		mPreference.edit().putString(key_, value_).commit();
	}

	/**
	 * 设置int值类型
	 * 
	 * @param key_
	 * @param value_
	 * @return void
	 */
	public void setInt(String key_, int value_) {
		mPreference.edit().putInt(key_, value_).commit();
	}


	/**
	 * 存储值
	 *
	 * @param value_
	 * @return void
	 */
	public void setAtMeGroups(String key_,boolean value_) {
		mPreference.edit().putBoolean(key_,value_).commit();
	}

	/**
	 * 读取值
	 *
	 * @return Boolean
	 */
	public Boolean getAtMeGroups(String key_) {
		return mPreference.getBoolean(key_, false);
	}
	/**
	 * 移除缓存
	 *
	 *
	 * @return void
	 */
	public void removeAtMeGroups(String key_) {
		mPreference.edit().remove(key_).commit();
	}
	/**
	 * 设置布尔型的值
	 * 
	 * @param key_
	 * @param value_
	 * @return void
	 */
	public void setBoolean(String key_, boolean value_) {
		mPreference.edit().putBoolean(key_, value_).commit();
	}

	/**
	 * 设置float类型的值
	 * 
	 * @param key_
	 * @param value_
	 * @return void
	 */
	public void setFloat(String key_, float value_) {
		mPreference.edit().putFloat(key_, value_).commit();
	}

	/**
	 * 删除特定的键值
	 * 
	 * @param key_
	 * @return void
	 */
	public void deleteData(String key_) {
		mPreference.edit().remove(key_).commit();
	}

	/***
	 * 判断特定的 key是否存在
	 * 
	 * @param key_
	 * @return boolean
	 */
	public boolean determineKey(String key_) {
		return mPreference.contains(key_);
	}
}
