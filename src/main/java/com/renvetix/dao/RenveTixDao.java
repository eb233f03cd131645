package com.renvetix.dao;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds no queries of its own. It only stores the given database for AbstractDao.
 */
public class RenveTixDao extends AbstractDao
{
	/**
	 * This constructor accepts database as parameter and saves it in the db instance variable of AbstractDao class
	 *@param db as SQLiteDatabase instance 
	 */
	public RenveTixDao(SQLiteDatabase db)
	{
		this.db = db;
	}
}
