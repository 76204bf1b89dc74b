/*
 * Singleton wrapper around the SQLite database that DatabaseManager provides. Each call asks
 * DatabaseManager.openDatabase() for the database and passes the table, values and selection
 * straight to the matching insert, update, query, rawQuery, delete or execSQL call. The query
 * methods return open cursors that the caller must close. The counting and existence helpers close
 * their own cursors.
 */
package com.ralrobex.health.doctor.db;

import android.content.ContentValues;
import android.database.Cursor;

public class DbManger{

	/**
	 * Volatile so that, under the double-checked locking in getInstance, no other thread can see a
	 * reference to a partly built instance.
	 */
	private static volatile DbManger dbManger;
	private DatabaseManager mDatabaseManager;


	/**
	 * Fetches the shared DatabaseManager once. Every method below reopens the database through it
	 * on each call.
	 */
	private DbManger() {
		mDatabaseManager = DatabaseManager.getInstance();
	}
	public static DbManger getInstance(){
		if(dbManger == null){
			synchronized (DbManger.class) {
				if(dbManger == null){
					dbManger = new DbManger();
				}
			}
		}
		return dbManger;
	}

	/**
	 * 添加数据
	 * @param table
	 * @param values
	 */
	public long insertData(String table,ContentValues values){
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return mDatabaseManager.openDatabase().insert(table, null, values);
	}

	/**
	 * 更新数据
	 * @param table
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return boolean
	 * 是否 更新成功
	 */
	public boolean updateData(String table,ContentValues values,String whereClause,String[] whereArgs){
		// True when at least one row changed. A null whereClause updates every row of the table.
		return mDatabaseManager.openDatabase().update(table, values, whereClause, whereArgs)>0;
	}
	
	/**
	 * 查询数据 
	 * @param table
	 * @param selection
	 */
	public Cursor selctorDate(String table,String selection,String[] selectionArgs, String orderBy){
		// A null column list selects all columns.
		return mDatabaseManager.openDatabase().query(table, null, selection, selectionArgs, null, null, orderBy);
	}

	/**
	 * 查询数据 
	 * @param table
	 * @param selection
	 */
	public Cursor selctorDate(String table,String selection,String[] selectionArgs, String orderBy,String count){
		// count is the SQL LIMIT text, for example "10", or "20,10" to skip 20 rows and take 10.
		return mDatabaseManager.openDatabase().query(table, null, selection, selectionArgs, null, null, orderBy,count);
	}
	public Cursor selctorDate(String table,String selection,String[] selectionArgs){
		// Without an explicit order, rows come back by ascending _id.
		return mDatabaseManager.openDatabase().query(table, null, selection, selectionArgs, null, null, "_id asc");
	}
	/**
	 * 查询数据 
	 * @param sql
	 * @param selectionArgs
	 */
	public Cursor selctorDate(String sql,String[] selectionArgs){
		// sql may hold ? placeholders, which are filled in order from selectionArgs.
		return mDatabaseManager.openDatabase().rawQuery(sql, selectionArgs);
	}
	/**
	 * 删除数据 
	 * @param table
	 * @param selection
	 * @param selectionArgs
	 */
	public void deleteDate(String table,String selection,String[] selectionArgs){
		// The number of deleted rows is discarded.
		mDatabaseManager.openDatabase().delete(table, selection, selectionArgs);
	}
	public void execSQl(String sql){
		mDatabaseManager.openDatabase().execSQL(sql);
	}
	public int getTableCountByUserId(String table,String userId){
		// Only the row count is used, so the full-column select and the descending sort only
		// decide what the cursor holds before it is closed.
		Cursor query = mDatabaseManager.openDatabase().query(table, null, "userId=?", new String[]{userId}, null, null, "_id desc");
		int n = query.getCount();
		query.close();
		return n;
	}
	public boolean isExist(String table,String uuid){
		boolean res = false;
		// moveToFirst is true exactly when at least one row has this uuid.
		Cursor cursor = mDatabaseManager.openDatabase().query(table, new String[]{"uuid"}, "uuid=?", new String[]{uuid}, null, null, null);
		if(cursor.moveToFirst()){
			res = true;
		}
		cursor.close();
		return  res;
	}
}
