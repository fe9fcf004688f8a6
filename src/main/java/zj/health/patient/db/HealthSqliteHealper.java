/*
 * Opens health.db under the name AppConfig.HEALTH_DB at version VERSION. On a fresh file it
 * creates only the symptom table, with an autoincrementing id and a name.
 */
package zj.health.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanrelor.resource.AppConfig;

/**
 * Schema of health.db. The app copies its prepared content over it.
 */
public class HealthSqliteHealper extends SQLiteOpenHelper {
	/**
	 * One number serves both as the SQLite schema version and as the content version that
	 * getDBaseVersion reports.
	 */
	private static final int VERSION = 1;

	public HealthSqliteHealper(Context context) {
		super(context, AppConfig.HEALTH_DB, null, VERSION);
	}

	/**
	 * Version of the health.db content; a stored version that differs makes the app rebuild it.
	 */
	public static int getDBaseVersion() {
		return VERSION;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE symptom (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
