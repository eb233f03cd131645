package com.renvetix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvetix.utils.Logger;

/**
 * Base of the DAOs that open the shared database themselves. A DAO sets mDBHelper in its
 * constructor; the caller then brackets its work with openDb() and closeDB().
 * <p>
 * All DAOs share the one connection of DbHelper, so the connection is counted: openDb() adds one
 * user, closeDB() removes one, and the connection is closed only when the last user is done. One
 * DAO closing its work never closes the database under another one, e.g. under the
 * CreateOrUpgradeDbTask running in the background.
 */
public class GetDB {

	private static final Object LOCK = new Object();

	/**
	 * Number of GetDB instances that have the database open.
	 */
	private static int openCount = 0;

	protected SQLiteDatabase db;
	protected Cursor cursor;
	protected DbHelper mDBHelper;

	/**
	 * Opens the database for writing; this creates or upgrades it when needed. Calling it again on
	 * an instance that is already open does nothing.
	 */
	public void openDb() {
		synchronized (LOCK) {
			if (db != null && db.isOpen()) {
				return;
			}
			db = mDBHelper.getWritableDatabase();
			openCount++;
		}
	}

	/**
	 * Closes the cursor of this instance and gives up its use of the database. The connection
	 * itself is closed when no other instance has it open.
	 */
	public void closeDB() {
		closeCursor();
		synchronized (LOCK) {
			if (db == null) {
				return;
			}
			db = null;
			openCount--;
			if (openCount <= 0) {
				openCount = 0;
				mDBHelper.close();
			}
		}
	}

	/**
	 * Runs a SELECT with ? placeholders bound to args and returns its cursor, which is also kept
	 * in the cursor field for closeCursor(). A cursor still open from the previous query is closed
	 * first.
	 */
	public Cursor selectQuery(String sql, String[] args) {
		closeCursor();
		cursor = db.rawQuery(sql, args);
		return cursor;
	}

	/**
	 * Runs an INSERT, UPDATE or DELETE statement with ? placeholders bound to bindArgs (null for
	 * none). A null statement is skipped, e.g. a profile with neither PayPal nor bank account
	 * details.
	 */
	public void Query(String sql, Object[] bindArgs) {
		if (sql == null) {
			Logger.debug("Query skipped: no statement");
			return;
		}
		if (bindArgs == null) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, bindArgs);
		}
	}

	/**
	 * Deletes the rows of the table that match whereClause (with ? placeholders bound to
	 * whereArgs); a null whereClause deletes every row.
	 */
	public void delete(String table, String whereClause, String[] whereArgs) {
		int rows = db.delete(table, whereClause, whereArgs);
		Logger.debug("Deleted " + rows + " rows from " + table);
	}

	/**
	 * Closes the cursor of the last selectQuery, if it is still open.
	 */
	public void closeCursor() {
		if (cursor != null) {
			if (!cursor.isClosed()) {
				cursor.close();
			}
			cursor = null;
		}
	}
}
