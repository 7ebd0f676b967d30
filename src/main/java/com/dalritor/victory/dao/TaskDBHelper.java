/*
 * Opens the SQLite database for tasks and their check-in records through ORMLite. It creates both
 * tables on first use and adds the order column when moving up from version 1. DAOs are fetched
 * lazily and cached until close, which drops them so the next getter call fetches them again.
 */
package com.dalritor.victory.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sina.weibo.sdk.log.Log;

import java.sql.SQLException;

public class TaskDBHelper extends OrmLiteSqliteOpenHelper {
	private final String TAG = TaskDBHelper.class.getName();
	private static final String DB_NAME = "carryon.db";
	/**
	 * Must be raised whenever onUpgrade gains a step, since SQLite calls onUpgrade only when the
	 * stored version is lower.
	 */
	private static final int DB_VERSION = 2;
	
	private Dao taskDao = null; // ORMLITE DAO 
	private Dao taskDetailDao = null; // ORMLITE DAO
	
	public TaskDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		
	}
	
	@Override
	public void close() {
		super.close();
		this.taskDao = null;
		this.taskDetailDao = null;
	}
	
	public Dao getTaskDao() throws SQLException {
		if (this.taskDao == null)
			this.taskDao = getDao(Task.class);
		return this.taskDao;
	}
	
	public Dao getTaskDetailDao() throws SQLException {
		if (this.taskDetailDao == null)
			this.taskDetailDao = getDao(TaskDetail.class);
		return this.taskDetailDao;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		try {
			TableUtils.createTable(cs, Task.class);
			TableUtils.createTable(cs, TaskDetail.class);
		} catch (SQLException e) {
			// Failures are printed and not rethrown.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource cs,
			int oldVersion, int newVersion) {
		try {
			Log.d(TAG, "开始升级数据库：" + oldVersion + "-->" + newVersion);
			Dao taskDao = this.getTaskDao();
			// Fresh installs get taskOrder from the annotations in onCreate, so only version-1
			// databases need the column added.
			if(oldVersion < 2){
				taskDao.executeRaw("ALTER TABLE `Task` ADD COLUMN taskOrder INTEGER;");
				Log.d(TAG, "1.3 成功添加排序字段");
			}
			Log.d(TAG, "成功升级数据库");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
