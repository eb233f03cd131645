package com.renvetix.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the DAOs that are handed an open database instead of opening one themselves.
 */
public abstract class AbstractDao {

	/**
	 * The database the DAO works on, set by the subclass constructor.
	 */
	protected SQLiteDatabase db;
}
