/*
 * Opens collect_data.db through ORMLite and creates the ModularClick table on first open.
 * getModularClickDao hands out the DAO through which those records are read and written, keyed by
 * String ids.
 */
package zj.health.patient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import zj.health.patient.model.ModularClick;

/**
 * Database of the recorded click statistics. Each getHelper is paired with
 * OpenHelperManager.releaseHelper().
 */
public class CollectDataHelper extends OrmLiteSqliteOpenHelper {
	public CollectDataHelper(Context context) {
		super(context, "collect_data.db", null, 1);
	}

	/**
	 * OpenHelperManager hands back one shared helper of this class rather than a new one on each
	 * call.
	 */
	public static CollectDataHelper getHelper(Context context) {
		return OpenHelperManager.getHelper(context, CollectDataHelper.class);
	}

	public Dao<ModularClick, String> getModularClickDao() throws SQLException {
		return getDao(ModularClick.class);
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// onCreate cannot throw SQLException, so a failed table creation surfaces as a
			// RuntimeException.
			TableUtils.createTable(connectionSource, ModularClick.class);
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
