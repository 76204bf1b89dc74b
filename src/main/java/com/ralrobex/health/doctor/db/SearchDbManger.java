/*
 * Keeps the current user's search history in the search_history table. Each query is filtered by
 * User.getUser().uid, except clear, which takes the uid as a parameter. put either refreshes an
 * existing term's timestamp or inserts a new row, so each term appears once per user. getHistory
 * lists terms from most to least recently used.
 */
package com.ralrobex.health.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralrobex.health.doctor.bean.User;

import java.util.ArrayList;
import java.util.List;

public class SearchDbManger {
	
	private static final String TABLE_NAME = "search_history";
	/**
	 * Lazily created singleton, set up in getInstance with double-checked locking.
	 */
	private static SearchDbManger dbManger;
	private DatabaseManager mDatabaseManager;


	private SearchDbManger() {
		mDatabaseManager = DatabaseManager.getInstance();
	}
	public static SearchDbManger getInstance(){
		if(dbManger == null){
			synchronized (SearchDbManger.class) {
				if(dbManger == null){
					dbManger = new SearchDbManger();
				}
			}
		}
		return dbManger;
	}

	/**
	 * 添加数据
	 * @param text
	 */
	public boolean put(String text){
		SQLiteDatabase sqLiteDatabase = mDatabaseManager.openDatabase();
		// The isExist check runs first, so repeating a search updates its row instead of adding a
		// duplicate.
		if(isExist(text)){
			// The count column holds the time of last use rather than a tally. A repeated term
			// gets the current milliseconds. The uid is bound as text through string
			// concatenation.
			sqLiteDatabase.execSQL("update "+TABLE_NAME+" set count = "+System.currentTimeMillis()+" where text = ? and uid = ?;", new String[]{text,User.getUser().uid+""});
			return true;
		}else{
			ContentValues values = new ContentValues();
			values.put("uid",  User.getUser().uid);
			values.put("text", text);
			// A new term starts with the current time in count, just like a refreshed one.
			values.put("count",  System.currentTimeMillis());
			// insert returns -1 on failure, so only a real row id counts as success.
			return sqLiteDatabase.insert(TABLE_NAME, null, values)>0;
		}
	}
	
	public List<String> getHistory(){
		// Sorting on the timestamp in count puts the latest searches first. For example, "a" saved
		// at 1000 and "b" at 2000 come back as ["b", "a"].
		Cursor cursor = mDatabaseManager.openDatabase().rawQuery("select text from "+TABLE_NAME+" where uid = ? order by count desc;", new String[]{User.getUser().uid+""});
		List<String> list = new ArrayList<String>();
		while(cursor.moveToNext()){
			list.add(cursor.getString(cursor.getColumnIndex("text")));
		}
		cursor.close();
		return list;
	}
	
	public int getCount(String text){
		SQLiteDatabase sqLiteDatabase = mDatabaseManager.openDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select count from "+TABLE_NAME+" where text = ? and uid = ?;", new String[]{text,User.getUser().uid+""});
		int count = 0;
		while(cursor.moveToNext()){
			// When more than one row matches, the last row's value is kept. When none match, the
			// result stays 0.
			count =  cursor.getInt(cursor.getColumnIndex("count"));
		}
		cursor.close();
		return count;
	}
	
	public boolean isExist(String text){
		Cursor cursor = mDatabaseManager.openDatabase().rawQuery("select text from "+TABLE_NAME+" where text = ? and uid = ?;", new String[]{text,User.getUser().uid+""});
		// Counts matching rows for the current user. Any count above zero means the term is
		// already stored.
		int count = cursor.getCount();
		cursor.close();
		return count>0;
	}
	
	public void clear(String uid){
		SQLiteDatabase sqLiteDatabase = mDatabaseManager.openDatabase();
		// Removes every history row for the given uid, whoever the current user is.
		sqLiteDatabase.execSQL("delete from "+TABLE_NAME+" where uid = ?;", new String[]{uid+""});
	}
}
