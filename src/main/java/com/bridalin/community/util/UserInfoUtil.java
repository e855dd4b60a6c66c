/*
 * Persists the current user's profile values and a community record in app-private
 * SharedPreferences through a Context held statically. init must run before any other call, since
 * every method reads mContext. Each value lives in its own file except name and width, which share
 * the "user" file under different keys, and getters return a placeholder or zero when nothing was
 * saved. Writes use commit, so they finish before the method returns.
 */
package com.bridalin.community.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridalin.community.model.CommunityModel;

public class UserInfoUtil {
    /**
     * Null until init; every read and write goes through it.
     */
    static Context mContext;
    static public void init(Context c){
        mContext = c;
    }


    /**
     * The file is named by key rather than fixed, so each key holds one community; getCommunity
     * reads the three fields back with the same key.
     */
    public static void saveCommunity(String key,CommunityModel communityModel){
        SharedPreferences sp = mContext.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("id", communityModel.id);
        editor.putString("name", communityModel.name);
        editor.putString("content", communityModel.content);
        editor.commit();
    }
    /**
     * Always returns a new model; with nothing stored under key, id is -1, name is a placeholder
     * text and content is "", so id -1 marks the not-joined case.
     */
    public static CommunityModel getCommunity(String key){
        CommunityModel model = new CommunityModel();
        SharedPreferences sp = mContext.getSharedPreferences(key,
                Context.MODE_PRIVATE);
        model.id = sp.getInt("id", -1);
        model.name = sp.getString("name", "您还未加入社区");
        model.content = sp.getString("content", "");
        return model;
    }
    /**
     *
     * 保存用户名称
     *
     * @param name
     */
    static public void saveName(String name) {

        // Shares the "user" file with saveWidth; the "name" and "kuan" keys do not collide.
        SharedPreferences sp = mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("name", name);
        editor.commit();
    }

    /**
     *
     * 获取用户名称
     *
     */
    static public String getName() {

        SharedPreferences sp = mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // A placeholder string is returned when no name has been saved.
        return sp.getString("name", "暂无昵称");
    }

    /**
     *
     * 保存用户邮箱
     *
     * @param email
     */
    static public void saveEmail(String email) {

        // Email, QQ, address, account and password each use a separate file holding one key.
        SharedPreferences sp = mContext.getSharedPreferences("Email",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("email", email);
        editor.commit();
    }

    /**
     *
     * 获取用户邮箱
     *
     */
    static public String getEmail() {

        SharedPreferences sp = mContext.getSharedPreferences("Email",
                Context.MODE_PRIVATE);
        // Like the other profile getters, this returns a placeholder text rather than null when
        // unset.
        return sp.getString("email", "暂无邮箱");
    }

    /**
     *
     * 保存用户QQ
     *
     * @param qq
     */
    static public void saveQQ(String qq) {

        SharedPreferences sp = mContext.getSharedPreferences("QQ",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("qq", qq);
        editor.commit();
    }

    /**
     *
     * 获取用户QQ
     *
     */
    static public String getQQ() {

        SharedPreferences sp = mContext.getSharedPreferences("QQ",
                Context.MODE_PRIVATE);
        return sp.getString("qq", "暂无qq");
    }
    /**
     *
     * 保存用户地址
     *
     * @param addr
     */
    static public void saveAddr(String addr) {

        SharedPreferences sp = mContext.getSharedPreferences("Addr",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("addr", addr);
        editor.commit();
    }

    /**
     *
     * 获取用户地址
     *
     */
    static public String getAddr() {

        SharedPreferences sp = mContext.getSharedPreferences("Addr",
                Context.MODE_PRIVATE);
        return sp.getString("addr", "暂无地址");
    }

    static public void saveUserAccount(String account) {
        SharedPreferences sp = mContext.getSharedPreferences("UserAccount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("account", account);
        editor.commit();
    }

    static public String getUserAccount() {

        SharedPreferences sp = mContext.getSharedPreferences("UserAccount",
                Context.MODE_PRIVATE);
        // Account and password default to "", unlike the profile fields, so callers can test for
        // emptiness.
        return sp.getString("account", "");
    }
    static public void saveUserPw(String pw) {
        SharedPreferences sp = mContext.getSharedPreferences("Pw", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("pw", pw);
        editor.commit();
    }

    static public String getUserPw() {

        SharedPreferences sp = mContext.getSharedPreferences("Pw",
                Context.MODE_PRIVATE);
        return sp.getString("pw", "");
    }


    /**
     *
     * 保存宽度
     *
     * @param kuan
     */
    static public void saveWidth(int kuan) {

        // Stored under "kuan" in the "user" file; getWidth returns 0 until a value is saved.
        SharedPreferences sp = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("kuan", kuan);
        editor.commit();
    }

    /**
     *
     * 获取宽度
     *
     */
    static public int getWidth() {

        SharedPreferences sp = mContext.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getInt("kuan", 0);
    }
}
