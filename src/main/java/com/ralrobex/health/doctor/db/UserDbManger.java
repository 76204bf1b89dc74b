/*
 * Stores and loads User records in the user table, one row per uid. insertData deletes any row
 * with the same uid before inserting, so a save replaces the earlier record. The lookups by uid or
 * by mobile number share getInfo, which turns the cursor into a User, closes it, and returns null
 * when nothing matches. The birthday is written as text through Utils.ymd and read back through
 * Utils.parseDate1.
 */
package com.ralrobex.health.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;

public class UserDbManger {

	private static final String TABLE_NAME = "user";
	/**
	 * Lazily created singleton, set up in getInstance with double-checked locking.
	 */
	private static UserDbManger dbManger;
	private DatabaseManager mDatabaseManager;


	private UserDbManger() {
		mDatabaseManager = DatabaseManager.getInstance();
	}
	public static UserDbManger getInstance(){
		if(dbManger == null){
			synchronized (UserDbManger.class) {
				if(dbManger == null){
					dbManger = new UserDbManger();
				}
			}
		}
		return dbManger;
	}

	/**
	 * 添加数据
	 * @param user
	 */
	public boolean insertData(User user){
		SQLiteDatabase sqLiteDatabase = mDatabaseManager.openDatabase();
		// Checks for an existing row so it can be removed first. Without this, saving the same uid
		// twice would leave two rows.
		User userInfoById = getUserInfoById(user.uid);
		if(userInfoById != null){
			deleteUserInfoById(user.uid);
		}
		ContentValues values = new ContentValues();
		values.put("uid", user.uid);
		values.put("avatarUrl", user.avatarUrl);
		values.put("nickname", user.nickname);
		values.put("mobile", user.mobile);
		values.put("session", user.session);
		values.put("pwd", user.pwd);
		values.put("set_push", user.set_push);
		values.put("sex", user.sex);
		// user.birthday is treated as epoch milliseconds and stored as formatted text. getInfo
		// only restores it correctly if Utils.parseDate1 reads the format that Utils.ymd writes.
		values.put("birthday", Utils.ymd.format(new Date(user.birthday)));
		values.put("set_wifi_video", user.set_wifi_video);
		values.put("encryptPhone", user.encryptPhone);

		// True only when insert returns a row id, since it returns -1 on failure.
		return sqLiteDatabase.insert(TABLE_NAME, null, values)>0;
	}

	/**
	 * 更新数据
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return boolean
	 * 是否 更新成功
	 */
	public boolean updateData(ContentValues values,String whereClause,String[] whereArgs){
		// Same contract as DbManger.updateData, fixed to the user table.
		return mDatabaseManager.openDatabase().update(TABLE_NAME, values, whereClause, whereArgs)>0;
	}
	
	public User getUserInfoById(String uid){
		// Any number of matching rows is reduced to a single User, or null, by getInfo.
		Cursor cursor = mDatabaseManager.openDatabase().query(TABLE_NAME, null, "uid = ?", new String[]{uid}, null, null, null);
		return getInfo(cursor);
	}
	
	public User getUserInfoByPhonecode(String phone){
		// Looks up by the stored mobile column, through the same getInfo conversion.
		Cursor cursor = mDatabaseManager.openDatabase().query(TABLE_NAME, null, "mobile = ?", new String[]{phone}, null, null, null);
		return getInfo(cursor);
	}
	
	public boolean deleteUserInfoById(String uid){
		// True when at least one row with this uid was removed.
		return mDatabaseManager.openDatabase().delete(TABLE_NAME, "uid = ?", new String[]{uid}) > 0;
	}
	
	/**
	 * Builds a new User for each row, so the last matching row wins. With no rows the result stays
	 * null. The cursor is always closed before returning.
	 */
	private User getInfo(Cursor cursor){
		User user = null;
		while(cursor.moveToNext()){
			user = new User();
			user.uid =  cursor.getString(cursor.getColumnIndex("uid"));
			user.nickname =  cursor.getString(cursor.getColumnIndex("nickname"));
			user.avatarUrl =  cursor.getString(cursor.getColumnIndex("avatarUrl"));
			user.mobile =  cursor.getString(cursor.getColumnIndex("mobile"));
			user.pwd =  cursor.getString(cursor.getColumnIndex("pwd"));
			user.session =  cursor.getString(cursor.getColumnIndex("session"));
			user.set_push =  cursor.getInt(cursor.getColumnIndex("set_push"));
			user.sex =  cursor.getInt(cursor.getColumnIndex("sex"));
			// The stored birthday text is converted back to the value kept in user.birthday.
			user.birthday =  Utils.parseDate1(cursor.getString(cursor.getColumnIndex("birthday")));
			user.set_wifi_video =  cursor.getInt(cursor.getColumnIndex("set_wifi_video"));
			user.encryptPhone =  cursor.getString(cursor.getColumnIndex("encryptPhone"));
		}
		cursor.close();
		return user;
	}
	
	public int getCustemCount(){
		// Counts every stored user row, whichever uid it belongs to.
		Cursor cursor = mDatabaseManager.openDatabase().rawQuery("select uid from user;", null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
