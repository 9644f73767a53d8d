/*
 * Stores and reads the single logged-in user record in the usersLogin table. A lazily created
 * singleton owns one LoginDatabaseHelper. Clearing and the two update methods write through that
 * helper's database directly, while inserting and the static query go through the ContentResolver
 * and LoginContract's URI. The user's VIP details travel as one JSON text column: Gson writes it
 * on insert, updateVipEntity can replace it, and the query parses it back. Updates match rows by
 * userId, so the row must be inserted first for them to change anything.
 */
package duia.duiaapp.login.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.ApplicationsHelper;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

public class LoginDataManager {

    /**
     * Volatile so the double-checked lock in getInstance publishes the created instance to other
     * threads.
     */
    private static volatile LoginDataManager instance;

    private LoginDatabaseHelper dbHelper;

    private LoginDataManager() {

    }

    public static LoginDataManager getInstance() {
        if (instance == null) {
            synchronized (LoginDataManager.class) {
                if (instance == null) {
                    instance = new LoginDataManager();
                    // Opens the helper on the database file loginProvider.db with the application
                    // context; this runs once, on first access.
                    instance.dbHelper = new LoginDatabaseHelper(ApplicationsHelper.getContext(), "loginProvider.db");
                }
            }
        }
        return instance;
    }

    /**
     * 清空登录表数据
     */
    public void clearUsers() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Deletes every row but keeps the table, so the schema and its login_token column stay in
        // place.
        db.execSQL("DELETE FROM usersLogin");
        db.close();
    }

    /**
     * 数据库插入登录用户数据
     */
    public void insertUserInfo(Context context, UserInfoEntity entity){
        Log.i("PublicLoginInitDataUtils", "登录数据库具体操作2：insertAuthorityMsg:" + entity.toString());
        // Each key is the usersLogin column the value lands in; getType goes to user_type and
        // getLoginToken to login_token, the names queryUserInfo reads back.
        ContentValues values = new ContentValues();
        values.put("name", entity.getUsername());
        values.put("userId", entity.getId());
        values.put("qqNumber", entity.getQqNum());
        values.put("password", entity.getPassword());
        values.put("sex", entity.getSex());
        values.put("picUrl", entity.getPicUrl());
        values.put("registDate", entity.getRegistDate());
        values.put("VIP", entity.getVip());
        values.put("profession", entity.getProfession());
        values.put("userAddress", entity.getUserAddress());
        values.put("studentId", entity.getStudentId());
        values.put("studentName", entity.getStudentName());
        values.put("email", entity.getEmail());
        values.put("birthday", entity.getBirthday());
        values.put("adminId", entity.getAdminId());
        values.put("mobile", entity.getMobile());
        values.put("user_type", entity.getType());
        values.put("login_token", entity.getLoginToken());
        // With no VIP entity the vipEntity column is left out of the insert, so queryUserInfo
        // later finds it empty and does not set a VIP entity.
        if(entity.getUserVipEntity() != null) {
            Gson gson = new Gson();
            String vipJson = gson.toJson(entity.getUserVipEntity());
            values.put("vipEntity", vipJson);
        }
        // Goes through the content provider rather than dbHelper, so the row is added by whatever
        // handles that URI.
        context.getContentResolver().insert(LoginContract.UsersLogin.contentUri, values);
    }

    public LoginDatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * 获取本地存储的登录用户信息
     */
    public static UserInfoEntity queryUserInfo(Context context) {
        // Reads every row of the table; each row overwrites the same entity, so with several rows
        // the last one read wins.
        Cursor localCursor = null;
        UserInfoEntity info = new UserInfoEntity();
        // An id of 0 marks that no stored user was found; it survives when the cursor is null or
        // has no rows.
        info.setId(0);
        try {
            localCursor = context.getContentResolver().query(LoginContract.UsersLogin.contentUri, null, null, null, null);
            if (localCursor != null) {
                while (localCursor.moveToNext()) {
                    // Numeric columns are read as strings and parsed; a null or non-numeric value
                    // throws, and the catch below then returns the fields filled so far.
                    info.setId(Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("userId"))));
                    info.setUsername(localCursor.getString(localCursor.getColumnIndex("name")));
                    info.setMobile(localCursor.getString(localCursor.getColumnIndex("mobile")));
                    info.setRegistDate(Long.parseLong(localCursor.getString(localCursor.getColumnIndex("registDate"))));
                    info.setPassword(localCursor.getString(localCursor.getColumnIndex("password")));
                    info.setLoginToken(localCursor.getString(localCursor.getColumnIndex("login_token")));
                    info.setPicUrl(localCursor.getString(localCursor.getColumnIndex("picUrl")));
                    info.setQqNum(localCursor.getString(localCursor.getColumnIndex("qqNumber")));
                    info.setSex(localCursor.getString(localCursor.getColumnIndex("sex")));
                    info.setEmail(localCursor.getString(localCursor.getColumnIndex("email")));
                    info.setVip(Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("VIP"))));
                    info.setUserAddress(localCursor.getString(localCursor.getColumnIndex("userAddress")));
                    info.setBirthday(localCursor.getString(localCursor.getColumnIndex("birthday")));
                    info.setStudentId(Integer.parseInt(localCursor.getString(localCursor.getColumnIndex("studentId"))));
                    info.setStudentName(localCursor.getString(localCursor.getColumnIndex("studentName")));
                    info.setAdminId(localCursor.getInt(localCursor.getColumnIndex("adminId")));
                    info.setType(localCursor.getInt(localCursor.getColumnIndex("user_type") == -1 ? 0 : localCursor.getColumnIndex("user_type")));
                    String vipJson = localCursor.getString(localCursor.getColumnIndex("vipEntity"));
                    // Only a non-empty JSON string is parsed into a UserVipEntity.
                    if(!TextUtils.isEmpty(vipJson)){
                        Gson gson = new Gson();
                        UserVipEntity vipEntity = gson.fromJson(vipJson, UserVipEntity.class);
                        info.setUserVipEntity(vipEntity);
                    }
                    info.setProfession(localCursor.getString(localCursor.getColumnIndex("profession") == -1 ? 0 : localCursor.getColumnIndex("profession")));
                }
                // Closed before returning on the normal path; the catch closes it when reading or
                // parsing fails.
                localCursor.close();
                return info;
            }

        } catch (Exception e) {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        // Reached on a null cursor or after an exception, returning the default or partly filled
        // entity.
        return info;

    }

    /**
     * 使用vipJson更新当前用户
     */
    public void updateVipEntity(String vipJson, int userId){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("vipEntity", vipJson);// key为字段名，value为值
        String where = "userId= ?";
        // The int userId is turned into a string because selection arguments are strings; for
        // userId 42 the argument is "42".
        db.update("usersLogin", values, where, new String[]{userId+""});// 修改条件
        db.close();
    }

    /**
     * 更新当前用户
     */
    public void updateUserValues(ContentValues values, int userId){
        // Only the columns present in values change, and only on rows whose userId matches.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = "userId= ?";
        db.update("usersLogin", values, where, new String[]{userId+""});// 修改条件
        db.close();
    }
}
