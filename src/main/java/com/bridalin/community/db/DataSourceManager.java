/*
 * Reads and writes the app's local SQLite tables for the signed-in user, communities, friends and
 * images through one DBController. Methods wrap their work in open() and close() on the
 * controller: they run one query, update, insert or delete, and copy Cursor rows into model
 * objects field by field. Methods that call other methods (for example saveCommunity calling
 * getCommunityById) let the inner call finish its own open/close before opening again, so
 * connections are never nested. A shared instance comes from getDbManager. WHERE clauses are built
 * by string concatenation, with text values passed through sqlString.
 */
package com.bridalin.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.bridalin.community.db.model.CommunityDbModel;
import com.bridalin.community.db.model.FriendDbModel;
import com.bridalin.community.db.model.ImageDbModel;
import com.bridalin.community.db.model.UserDbModel;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class DataSourceManager {
    /**
     * Controller shared by every method; each method opens and closes it around its own work, so
     * nothing stays open between calls.
     */
    DBController mDbController;
    /**
     * Single instance handed out by getDbManager; created on the first call and reused afterwards.
     */
    private static DataSourceManager mManager;
    Cursor mCursor;

    public DataSourceManager(DBController dbHelper) {
        mDbController = dbHelper;
    }

    /**
     * Only the first call's dbHelper is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DataSourceManager getDbManager(DBController dbHelper) {
        if (mManager == null) {
            mManager = new DataSourceManager(dbHelper);
        }
        return mManager;
    }

    /**
     * Quotes a value as an SQL string literal, escaping single quotes.
     */
    private static String sqlString(String value) {
        // Doubling quotes keeps the value inside one literal: O'Neil becomes 'O''Neil'.
        // String.valueOf turns a null argument into the text 'null' instead of throwing.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /***
     * get user info from user_info_table
     */
    public UserDbModel getUser() {

        // Reads every row of user_info_table and builds a new model for each one, so the result is
        // the last row. It is null when the table is empty, which the getters below and
        // isUserLogin rely on.
        mDbController.open();
        UserDbModel user = null;
        Cursor cursor = mDbController.queryAll("user_info_table",
                UserDbModel.projection);
        // moveToFirst comes before the count check so that the do/while reads row one before
        // advancing; the count guard stops it reading from an empty cursor.
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                user = new UserDbModel();
                user.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                user.user_token = cursor.getString(cursor
                        .getColumnIndex("token"));
                user.user_name = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                user.user_icon_path = cursor.getString(cursor
                        .getColumnIndex("user_icon_path"));
                user.password = cursor.getString(cursor
                        .getColumnIndex("password"));
                user.department_name = cursor.getString(cursor
                        .getColumnIndex("department_name"));
                user.department_id = cursor.getInt(cursor
                        .getColumnIndex("department_id"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        mDbController.close();

        return user;
    }

    public UserDbModel getUserById(int user_id) {

        // Same row mapping as getUser, restricted by a "user_id=42"-style clause; returns null
        // when no row has that id, which saveUserId uses as its existence test.
        mDbController.open();
        UserDbModel user = null;
        Cursor cursor = mDbController.query("user_info_table",
                UserDbModel.projection, "user_id=" + user_id);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                user = new UserDbModel();
                user.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
                user.user_token = cursor.getString(cursor
                        .getColumnIndex("token"));
                user.user_name = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                user.user_icon_path = cursor.getString(cursor
                        .getColumnIndex("user_icon_path"));
                user.password = cursor.getString(cursor
                        .getColumnIndex("password"));
                user.department_name = cursor.getString(cursor
                        .getColumnIndex("department_name"));
                user.department_id = cursor.getInt(cursor
                        .getColumnIndex("department_id"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        mDbController.close();

        return user;
    }

    /**
     * Each of these getters runs a full getUser query, opening and closing the database once per
     * call. They fall back to "" for text and 0 for numbers when no user row exists.
     */
    public String getUserName() {
        UserDbModel user = getUser();
        return user == null ? "" : user.user_name;
    }

    public String getPassword() {
        UserDbModel user = getUser();
        return user == null ? "" : user.password;
    }

    public int getCommunityId() {
        UserDbModel user = getUser();
        return user == null ? 0 : user.department_id;
    }

    public String getCommunityName() {
        UserDbModel user = getUser();
        return user == null ? "" : user.department_name;
    }

    public String getUserToken() {
        UserDbModel user = getUser();
        return user == null ? "" : user.user_token;
    }

    public int getUserId() {
        UserDbModel user = getUser();
        return user == null ? 0 : user.user_id;
    }

    /**
     * 判断用户是否已经登录.
     *
     * @return true 已经登录,false,未登录,本地未保存用户信息
     */
    public boolean isUserLogin() {
        // Login status is simply whether any row exists in user_info_table.
        boolean isLogin = false;
        UserDbModel userDbModel = getUser();
        if (userDbModel != null) {
            isLogin = true;
        }
        return isLogin;
    }

    public void saveUserName(int user_id, String user_name) {

        // Changes only the user_name column of rows whose user_id matches; the other user setters
        // below follow the same pattern for their single column.
        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("user_name", user_name);
        mDbController.update("user_info_table",
                "user_id=" + user_id, values);
        mDbController.close();
    }

    public void saveUserPassword(int user_id, String password) {

        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("password", password);
        mDbController.update("user_info_table",
                "user_id=" + user_id, values);
        mDbController.close();
    }

    public void saveUserToken(int user_id, String user_token) {

        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("token", user_token);
        mDbController.update("user_info_table",
                "user_id=" + user_id, values);
        mDbController.close();
    }

    /**
     * 通过id唯一确定该用户,将该用户的加入村的id赋值给department_id
     *
     * @param user_id
     * @param community_id
     */
    public void saveUserCommunityId(int user_id, int community_id) {
        // Stores the community id in the user's department_id column, which getCommunityId later
        // reads back.
        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("department_id", community_id);
        mDbController.update("user_info_table",
                "user_id=" + user_id, values);
        mDbController.close();
    }

    /**
     * 删除指定的表中的信息
     *
     * @param id
     */
    public void deleteUserCommunity(int id) {
        // The lookup runs and closes its own connection before the delete opens a new one. Because
        // getCommunityById returns null for id 0 or an unknown id, those ids delete nothing.
        CommunityDbModel dbContentsModel = getCommunityById(id);
        if (dbContentsModel != null) {
            mDbController.open();
            mDbController.delete("community_table", "id=" + id);
            mDbController.close();
        }
    }

    /**
     * 删除所有
     */
    public void deleteUserCommunity() {
        mDbController.open();
        // A null WHERE clause is passed so that no row filter applies to community_table.
        mDbController.delete("community_table", null);
        mDbController.close();
    }

    /**
     * 将用户的加入村的名字department_name赋值
     */
    public void saveUserCommunityName(int user_id, String department_name) {
        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("department_name", department_name);
        mDbController.update("user_info_table",
                "user_id=" + user_id, values);
        mDbController.close();
    }

    /**
     * Id 0 is ignored. A row containing only user_id is inserted when no row has that id yet; an
     * existing row is left untouched.
     */
    public void saveUserId(final int user_id) {
        UserDbModel userDbModel = null;
        if (user_id != 0) {
            userDbModel = getUserById(user_id);
            if (userDbModel == null) {
                mDbController.open();
                ContentValues values = new ContentValues();
                values.put("user_id", user_id);
                mDbController.save("user_info_table", values);
                mDbController.close();
            }
        }

    }

    /**
     * 得到数据库中的所有数据
     */
    public List<CommunityDbModel> getCommunity() {
        // Returns an empty list, never null, when community_table has no rows; each row becomes
        // its own CommunityDbModel in cursor order.
        List<CommunityDbModel> arr = new ArrayList<CommunityDbModel>();
        mDbController.open();

        Cursor cursor = mDbController.queryAll("community_table",
                CommunityDbModel.projection);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                CommunityDbModel dbContentsModel = new CommunityDbModel();
                dbContentsModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                dbContentsModel.content = cursor.getString(cursor
                        .getColumnIndex("content"));
                dbContentsModel.department = cursor.getInt(cursor
                        .getColumnIndex("department"));
                dbContentsModel.image_path = cursor.getString(cursor
                        .getColumnIndex("image_path"));
                dbContentsModel.pearson = cursor.getInt(cursor
                        .getColumnIndex("pearson"));
                dbContentsModel.discuss = cursor.getInt(cursor
                        .getColumnIndex("discuss"));
                dbContentsModel.time = cursor.getString(cursor
                        .getColumnIndex("time"));
                dbContentsModel.name = cursor.getString(cursor
                        .getColumnIndex("name"));
                dbContentsModel.img_url = cursor.getString(cursor
                        .getColumnIndex("img_url"));
                arr.add(dbContentsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDbController.close();

        return arr;
    }

    /**
     * 根据id得到指定的对象
     *
     * @param communityId
     */
    public CommunityDbModel getCommunityById(int communityId) {
        CommunityDbModel model = null;
        // Id 0 returns null without touching the database; otherwise the last matching row wins,
        // and null means no match.
        if (communityId != 0) {
            mDbController.open();
            Cursor cursor = mDbController.query("community_table",
                    CommunityDbModel.projection, "id=" + communityId);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    model = new CommunityDbModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.content = cursor.getString(cursor
                            .getColumnIndex("content"));
                    model.department = cursor.getInt(cursor
                            .getColumnIndex("department"));
                    model.image_path = cursor.getString(cursor
                            .getColumnIndex("image_path"));
                    model.pearson = cursor.getInt(cursor
                            .getColumnIndex("pearson"));
                    model.discuss = cursor.getInt(cursor
                            .getColumnIndex("discuss"));
                    model.time = cursor.getString(cursor
                            .getColumnIndex("time"));
                    model.name = cursor.getString(cursor
                            .getColumnIndex("name"));
                    model.img_url = cursor.getString(cursor
                            .getColumnIndex("img_url"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            mDbController.close();
        }

        return model;
    }

    /**
     * 写入数据库,已存在则更新
     */
    public void saveCommunity(CommunityDbModel dbContentsModel) {
        CommunityDbModel model = null;
        // Works as an upsert keyed on id, and a model with id 0 is skipped entirely. Example: id 7
        // absent from the table leads to an insert of these values; id 7 present leads to
        // updateCommunityById, which builds its own ContentValues, so the values built here are
        // used only on the insert path.
        if (dbContentsModel.id != 0) {
            ContentValues values = new ContentValues();
            values.put("content", dbContentsModel.content);
            values.put("department", dbContentsModel.department);
            values.put("img_url", dbContentsModel.img_url);
            values.put("discuss", dbContentsModel.discuss);
            values.put("id", dbContentsModel.id);
            values.put("image_path", dbContentsModel.image_path);
            values.put("pearson", dbContentsModel.pearson);
            values.put("time", dbContentsModel.time);
            values.put("name", dbContentsModel.name);
            model = getCommunityById(dbContentsModel.id);
            if (model == null) {
                mDbController.open();
                mDbController.save("community_table", values);
                mDbController.close();
            } else {
                updateCommunityById(dbContentsModel);
            }
        }
    }

    /**
     * 根据id更新指定数据
     *
     * @param dbContentsModel
     */
    public void updateCommunityById(CommunityDbModel dbContentsModel) {
        // Rewrites all nine columns, including id itself, on rows where id matches; id 0 is
        // skipped.
        if (dbContentsModel.id != 0) {
            ContentValues values = new ContentValues();
            values.put("content", dbContentsModel.content);
            values.put("department", dbContentsModel.department);
            values.put("img_url", dbContentsModel.img_url);
            values.put("discuss", dbContentsModel.discuss);
            values.put("id", dbContentsModel.id);
            values.put("image_path", dbContentsModel.image_path);
            values.put("pearson", dbContentsModel.pearson);
            values.put("time", dbContentsModel.time);
            values.put("name", dbContentsModel.name);
            mDbController.open();
            mDbController.update("community_table",
                    "id=" + dbContentsModel.id, values);
            mDbController.close();
        }

    }

    /**
     * 删除指定的表中的信息
     *
     * @param id
     */
    public void deleteUserFriend(int id) {
        // Mirrors deleteUserCommunity(int): the existence check goes through getFriendById, so id
        // 0 or an unknown id deletes nothing.
        FriendDbModel dbContentsModel = getFriendById(id);
        if (dbContentsModel != null) {
            mDbController.open();
            mDbController.delete("friend_table", "id=" + id);
            mDbController.close();
        }
    }

    /**
     * 删除所有
     */
    public void deleteUserFriend() {
        mDbController.open();
        mDbController.delete("friend_table", null);
        mDbController.close();
    }

    /**
     * 得到数据库中的所有数据
     */
    public List<FriendDbModel> getFriend() {
        // Builds one FriendDbModel per row and logs each field through the socialize Log helper as
        // it reads it; the list is empty when there are no rows.
        List<FriendDbModel> arr = new ArrayList<FriendDbModel>();
        mDbController.open();

        Cursor cursor = mDbController.queryAll("friend_table",
                FriendDbModel.projection);
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            do {
                FriendDbModel dbContentsModel = new FriendDbModel();
                dbContentsModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                Log.e("dataid", "" + dbContentsModel.id);
                dbContentsModel.name = cursor.getString(cursor.getColumnIndex("name"));
                Log.e("dataname", "" + dbContentsModel.name);
                dbContentsModel.img_url = cursor.getString(cursor
                        .getColumnIndex("img_url"));
                Log.e("dataurl", "" + dbContentsModel.img_url);
                dbContentsModel.user_name = cursor.getString(cursor
                        .getColumnIndex("user_name"));
                Log.e("datauser", "" + dbContentsModel.user_name);
                arr.add(dbContentsModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDbController.close();

        return arr;
    }

    /**
     * 根据id得到指定的对象
     *
     * @param friendId
     */
    public FriendDbModel getFriendById(int friendId) {
        FriendDbModel model = null;
        // Fills only id, name and img_url; user_name keeps its default value in the returned
        // model. Id 0 returns null without a query.
        if (friendId != 0) {
            mDbController.open();
            Cursor cursor = mDbController.query("friend_table",
                    FriendDbModel.projection, "id=" + friendId);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    model = new FriendDbModel();
                    model.id = cursor.getInt(cursor.getColumnIndex("id"));
                    model.name = cursor.getString(cursor.getColumnIndex("name"));
                    model.img_url = cursor.getString(cursor
                            .getColumnIndex("img_url"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            mDbController.close();
        }

        return model;
    }

    /**
     * 根据name得到img_url
     *
     * @param name
     */
    public String getFriendById(String name) {
        // Looks up by the name column, not by id, and returns img_url from the last matching row.
        // It returns "" when name is null or nothing matches.
        String img_url = "";
        if (name != null) {
            mDbController.open();
            Cursor cursor = mDbController.query("friend_table",
                    FriendDbModel.projection,
                    "name=" + sqlString(name));
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    img_url = cursor.getString(cursor
                            .getColumnIndex("img_url"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            mDbController.close();
        }

        return img_url;
    }

    /**
     * 根据name得到user_name
     *
     * @param name
     */
    public String getFriendName(String name) {
        // Same name lookup as the String overload of getFriendById, but returns the user_name
        // column; "" for null or no match.
        String user_name = "";
        if (name != null) {
            mDbController.open();
            Cursor cursor = mDbController.query("friend_table",
                    FriendDbModel.projection,
                    "name=" + sqlString(name));
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                do {
                    user_name = cursor.getString(cursor
                            .getColumnIndex("user_name"));
                } while (cursor.moveToNext());
            }

            cursor.close();
            mDbController.close();
        }

        return user_name;
    }

    /**
     * 写入数据库,已存在则更新
     */
    public void saveFriend(FriendDbModel dbContentsModel) {
        FriendDbModel model = null;
        // Upsert in which existence is checked by id but the update branch calls the FriendDbModel
        // overload of updateCommunityById, chosen by the argument's static type. That overload
        // matches rows by name. Example: a friend with id 3 already stored leads to an update of
        // every row whose name equals dbContentsModel.name.
        if (dbContentsModel.id != 0) {
            ContentValues values = new ContentValues();
            values.put("img_url", dbContentsModel.img_url);
            values.put("id", dbContentsModel.id);
            values.put("name", dbContentsModel.name);
            values.put("user_name", dbContentsModel.user_name);
            model = getFriendById(dbContentsModel.id);
            if (model == null) {
                mDbController.open();
                mDbController.save("friend_table", values);
                mDbController.close();
            } else {
                updateCommunityById(dbContentsModel);
            }
        }
    }

    /**
     * 根据name更新指定数据
     *
     * @param dbContentsModel
     */
    public void updateCommunityById(FriendDbModel dbContentsModel) {
        // Rows are selected by name, quoted through sqlString, and all four friend columns
        // including id are overwritten with the model's values; id 0 skips the update.
        if (dbContentsModel.id != 0) {
            ContentValues values = new ContentValues();
            values.put("img_url", dbContentsModel.img_url);
            values.put("id", dbContentsModel.id);
            values.put("name", dbContentsModel.name);
            values.put("user_name", dbContentsModel.user_name);
            Log.e("dataUpdate", dbContentsModel.name);
            mDbController.open();
            mDbController.update("friend_table",
                    "name=" + sqlString(dbContentsModel.name), values);
            mDbController.close();
        }

    }

    /**
     * 根据name更新备注user_name
     */
    public void updatRemarks(String id, String mRemarks) {
        // The id argument is matched against the name column, and only user_name on those rows is
        // set to mRemarks.
        ContentValues values = new ContentValues();
        values.put("user_name", mRemarks);
        Log.e("dataUpdate", id);
        mDbController.open();
        mDbController.update("friend_table", "name=" + sqlString(id), values);
        mDbController.close();
    }

    public void updateUserId(int userId) {
        // The new user_id value and the WHERE clause use the same userId, so only rows that
        // already hold that id are targeted.
        mDbController.open();
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        mDbController.update("user_info_table", "user_id=" + userId, values);
        mDbController.close();
    }

    public void saveUser(UserDbModel mUserDbModel) {
        // Inserts without the existence check that saveUserId performs; the columns come from the
        // model's own toContentValues.
        mDbController.open();
        mDbController.save("user_info_table", mUserDbModel.toContentValues());
        mDbController.close();

    }

    public ImageDbModel getImage(int id) {
        // Queries image_table for rows whose image_id equals id, then closes the cursor and
        // controller before returning.
        mDbController.open();
        Cursor cursor = mDbController.query("image_table",
                UserDbModel.projection, "image_id = " + id);
        cursor.moveToFirst();
        while (cursor.moveToNext()) {
            ImageDbModel mImageDbModel = null;
            mImageDbModel.imgId = cursor.getInt(cursor.getColumnIndex("img_id"));
            mImageDbModel.imagePath = cursor.getString(cursor.getColumnIndex("image_path"));
            mImageDbModel.imageUrl = cursor.getString(cursor.getColumnIndex("url"));
            mImageDbModel.imageTime = cursor.getLong(cursor.getColumnIndex("image_time"));

            cursor.moveToNext();
        }
        cursor.close();
        mDbController.close();
        return null;
    }

    public long getImageTime(int id) {
        ImageDbModel mImageDbModel = getImage(id);
        // Returns 0 as the time whenever getImage yields null.
        return mImageDbModel == null ? 0 : mImageDbModel.imageTime;
    }

}
