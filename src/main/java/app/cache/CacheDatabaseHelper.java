/*
 * Creates and upgrades a single SQLite file holding the cacheResponse table. Any version change
 * discards all cached rows and rebuilds the table empty.
 */
package app.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CacheDatabaseHelper extends SQLiteOpenHelper {
	public static final String logTag = "b";

	/**
	 * @param context To use for locating paths to the the database
	 */
    public CacheDatabaseHelper(Context context) {
        super(context, "status_cache.db", null, 1);
    }

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Because icon is NOT NULL and UNIQUE, a second row with an icon value already stored
		// violates the constraint. Description must also be non-null.
		String sql = "CREATE TABLE cacheResponse(_id INTEGER PRIMARY KEY AUTOINCREMENT, version_name TEXT , description TEXT NOT NULL, icon TEXT NOT NULL UNIQUE);";
		db.execSQL(sql);
	}


	@Override
	public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(logTag, "Upgrading database from version " + oldVersion + " to " + newVersion + ". OLD DATA WILL BE DESTROYED");
		db.execSQL("DROP TABLE IF EXISTS cacheResponse");
		// Clearing this sqlite_sequence row makes AUTOINCREMENT ids restart at 1 in the rebuilt
		// table.
		db.execSQL("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'cacheResponse'");
		onCreate(db);
	}
}
