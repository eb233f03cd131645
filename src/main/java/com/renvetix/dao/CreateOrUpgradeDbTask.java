package com.renvetix.dao;

import android.content.Context;
import android.os.AsyncTask;

import com.renvetix.utils.Logger;

/**
 * Started by the splash screen: opens the database once in the background, so that creating it on
 * first start, or upgrading it after an app update, happens before the screens need it and off the
 * UI thread.
 */
public class CreateOrUpgradeDbTask extends AsyncTask<Void, Void, Void> {

	private final Context context;

	public CreateOrUpgradeDbTask(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Opening for writing runs DbHelper.onCreate or onUpgrade as needed. The open is counted like
	 * any DAO's, so a DAO working at the same time keeps its connection.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		GetDB getDB = new GetDB();
		getDB.mDBHelper = DbHelper.sharedDbHelper(context);
		try {
			getDB.openDb();
			Logger.debug("Database ready, version " + getDB.db.getVersion());
		} catch (RuntimeException e) {
			// The app keeps running; the next DAO that opens the database tries again.
			Logger.debug("Database create/upgrade failed: " + e.getMessage());
		} finally {
			getDB.closeDB();
		}
		return null;
	}
}
