/*
 * Serves as the application object. onCreate builds the HTTP client, the bitmap cache, the bundled
 * health database and the external folders, and keeps the instance in a static field for the
 * static helpers. The health database is rebuilt only when the saved version differs from the
 * helper's version, and the raw resource is copied on a background thread. The class also holds
 * the session, login flag and version strings, one ActivityMessageLife slot and a list of
 * submitted symptoms shared between screens.
 */
package com.lanrelor.resource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.httpclient.client.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import uk.co.senab.bitmapcache.BitmapLruCache;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.db.HealthSqliteHealper;
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * 基础数据获取、管理业务,继承{@link Application }提供程序全局上下文数据共享
 */
public abstract class AppContext extends AbsHttpContext implements
		NetworkedCacheableImageView.BitmapLruCacheListener {

	private static AppContext appContext;
	private HttpClient httpClient;
	private ActivityMessageLife messageLife;
	public static String healthDbPath;
	public static String mVersion;
	public static boolean isLogin;
	public static String session;
	// 已提交的症状自诊症状
	private ArrayList<ListItemPossibleSymptomModel> symptomList;

	@Override
	public void onCreate() {
		// AppContext 唯一自身对象实例方法
		super.onCreate();
		// Order matters. The static instance is set first for the static helpers. initHttp runs
		// AppConfig.getInstance, so ROOT exists before initBitmapCache uses it, and
		// initBitmapCache sets cacheLocation, which initDB needs.
		appContext = this;
		initHttp();
		mVersion = httpClient.getAppVersion();
		initBitmapCache();
		initDB();
		initExternalDir();
		symptomList = new ArrayList<ListItemPossibleSymptomModel>();
	}

	/**
	 * health.db数据库是否更新或者创建 true:需要更新 false:不需要更新
	 */
	public boolean isHealthDBUpdateOrCreate() {
		SharedPreferences appContextSetting = getSharedPreferences(
				AppConfig.APP_SET, MODE_PRIVATE);
		// A version never saved reads as 0, so a first start counts as a mismatch unless the
		// helper's version is also 0; any mismatch, higher or lower, triggers a rebuild.
		int ver = appContextSetting
				.getInt(AppConfig.HEALTH_DB_VERSION, 0);
		return ver != HealthSqliteHealper.getDBaseVersion();
	}

	/**
	 * 保存health_db的最新版本
	 */
	public void saveHealthDBVersion() {
		SharedPreferences appContextSetting = getSharedPreferences(
				AppConfig.APP_SET, MODE_PRIVATE);
		appContextSetting
				.edit()
				.putInt(AppConfig.HEALTH_DB_VERSION,
						HealthSqliteHealper.getDBaseVersion()).commit();
	}

	private void initHttp() {
		this.httpClient = new HttpClient(this);
		AppConfig.getInstance(this);
	}

	File cacheLocation;

	/** 初始化图片加载缓存以及设置目录 */
	private void initBitmapCache() {
		// Falls back to internal app storage when external storage is not mounted; either way the
		// folder is named after the package.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			cacheLocation = new File(Environment.getExternalStorageDirectory(),
					AppConfig.ROOT);
		} else {
			cacheLocation = new File(getFilesDir(), AppConfig.ROOT);
		}
		cacheLocation.mkdirs();

		// The child name begins with a slash, but File(parent, child) still places it inside
		// cacheLocation.
		File imageDiskCacheLocation = new File(cacheLocation,
				AppConfig.BITMAP_CACHE_LOCATION);
		imageDiskCacheLocation.mkdirs();

		BitmapLruCache.Builder builder = new BitmapLruCache.Builder(this);
		// The memory cache is sized from the heap, and images also go to the disk folder above.
		builder.setMemoryCacheEnabled(true).setMemoryCacheMaxSizeUsingHeapSize();
		builder.setDiskCacheEnabled(true).setDiskCacheLocation(
				imageDiskCacheLocation);
		mCache = builder.build();
	}

	/** 检测外部存储是否已挂载 */
	public static boolean isExternalStorageMounted() {
		String state = getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/** 获取当前App手机外部存储状态 */
	public static String getExternalStorageState() {
		return Environment.getExternalStorageState();
	}

	public void initExternalDir() {
		// getInstance makes sure the AppConfig path strings exist. When storage is not mounted the
		// method returns early and recordDir stays null.
		AppConfig.getInstance(this);
		if (!isExternalStorageMounted()) {
			return;
		}
		File file = new File(AppConfig.EXTERNAL_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		Log.v("HttpClient", AppConfig.UPDATE_DIR);
		File update = new File(AppConfig.UPDATE_DIR);
		if (!update.exists()) {
			update.mkdirs();
		}

		File photoDir = new File(AppConfig.PHOTO_DIR);
		if (!photoDir.exists()) {
			photoDir.mkdirs();
		}

		File imageDir = new File(AppConfig.IMAGE_DIR);
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}

		File messageCache = new File(AppConfig.CACHE_DIR);
		if (!messageCache.exists()) {
			messageCache.mkdirs();
		}
		recordDir = new File(AppConfig.RECORD_DIR);
		if (!recordDir.exists()) {
			recordDir.mkdirs();
		}
	}

	/**
	 * Null until initExternalDir runs with external storage mounted.
	 */
	public File recordDir;

	public interface ActivityMessageLife {
		public void load();

		public long getMessageId();

		public int getMessageType();
	}

	public abstract Class<? extends Activity> home();

	public static void setMessageLife(ActivityMessageLife messageLife) {
		// Static, but writes into the instance set in onCreate. There is one slot, so a new
		// listener replaces the old one and clearMessageLife empties it.
		appContext.messageLife = messageLife;
	}

	public static void clearMessageLife() {
		appContext.messageLife = null;
	}

	public ActivityMessageLife getMessageLife() {
		return messageLife;
	}

	private BitmapLruCache mCache;

	/**
	 * appContext is null before onCreate, so this throws NullPointerException if called earlier.
	 */
	public static BitmapLruCache getBitmapCache() {
		return appContext.mCache;
	}

	/**
	 * App上下文单例实例获取
	 */
	public static AppContext appContext() {
		return appContext;
	}

	/**
	 * 根据传入的Context判断是否将App global Context返回,若传入Context为另外的全局Context 则强转返回
	 * 
	 * @param context
	 *            Activity context
	 * @return AppContext
	 */
	public static AppContext appContext(Context context) {
		// A null context returns the stored instance. Otherwise the application context is cast,
		// which throws ClassCastException if the application class does not extend AppContext.
		return (AppContext) (context == null ? appContext
				: context.getApplicationContext());
	}

	@Override
	public BitmapLruCache getBitmapLruCache() {
		return mCache;
	}

	@Override
	public HttpClient getHttpClient() {
		return httpClient;
	}

	public ArrayList<ListItemPossibleSymptomModel> getSymptomList() {
		// Returns the live list, so changes made by callers show up for every later reader.
		return symptomList;
	}

	public void addSymptom(ArrayList<ListItemPossibleSymptomModel> model) {
		// Appends every model given and keeps duplicates; cleanSymptom empties the same list.
		symptomList.addAll(model);
	}

	public void cleanSymptom() {
		symptomList.clear();
	}

	private void initDB() {
		File databaseDir = new File(cacheLocation,
				AppConfig.DATABASES_CACHE_LOCATION);
		if (!databaseDir.exists()) {
			databaseDir.mkdirs();
		}
		initHealthDB(databaseDir);
	}

	private void initHealthDB(File file) {
		File healthDB = new File(file, AppConfig.HEALTH_DB);
		// Rebuilds only on a version change: delete the old file, create the schema, copy the raw
		// database over it; the copy records the version and sets healthDbPath once it is complete.
		if (isHealthDBUpdateOrCreate()) {
			if (healthDB.exists()) {
				healthDB.delete();
			}

			try {
				healthDB.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The schema is created and the database closed before the copy starts, because the
			// copy then overwrites this file.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
					healthDB.getAbsoluteFile(), null);
			HealthSqliteHealper orm = new HealthSqliteHealper(this);
			orm.onCreate(db);
			db.close();

			copyHealthDB(healthDB, R.raw.health);
		} else {
			healthDbPath = healthDB.getAbsolutePath();
		}
	}

	// 在后台将原始资源中的数据库复制到目标文件
	private void copyHealthDB(final File file, final int id) {
		AsyncTask<File, Void, Void> db = new AsyncTask<File, Void, Void>() {

			@Override
			protected Void doInBackground(File... params) {
				InputStream is = getResources().openRawResource(id);
				File file = params[0];
				FileOutputStream fos = null;
				// Copies in 2048-byte chunks until read returns -1 at the end of the resource.
				byte[] buffer = new byte[2048];
				try {
					fos = new FileOutputStream(file);
					int len = -1;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
					// Only a whole copy counts: after a failure the next start rebuilds it.
					saveHealthDBVersion();
					healthDbPath = file.getAbsolutePath();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// Both streams are closed even when the copy fails. A failure is only logged
					// and leaves a partial file, with the version unsaved.
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return null;
			}
		};
		// execute returns at once, so onCreate carries on while the copy runs.
		db.execute(file);
	}
}
