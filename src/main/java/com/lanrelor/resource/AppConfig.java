/*
 * Holds app-wide settings as static fields, plus a singleton that wraps one private
 * SharedPreferences file. getInstance must run first: it stores the application context and opens
 * the preferences. On its first call it also builds the instance, which sets ROOT and TAG from the
 * package name, derives the external storage paths and loads the saved user name. Encrypted values
 * use the user name as their key, so a user name must be set before storeEncrypt or getDecrypt.
 */
package com.lanrelor.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.yaming.utils.AesUtils;

import java.io.File;

/**
 * 全局参数设置、本地用户特殊配置保存
 */
public final class AppConfig {

	/**
	 * These paths stay null until the singleton is built, because initFilePath fills them from
	 * ROOT.
	 */
	public static String EXTERNAL_DIR = null;
	public static String UPDATE_DIR = null;
	public static String PHOTO_DIR = null;
	public static String RECORD_DIR = null;
	public static String IMAGE_DIR = null;
	public static String CACHE_DIR = null;
	public static final String BITMAP_CACHE_LOCATION = "/image";
	public static final String DATABASES_CACHE_LOCATION = "/databases";
	public static final String MEDIA_LOCATION = "/record";
	public static final int VIDEO_PAGE_SIZE = 16;
	public static final long EXIT_TIME = 3000;

	public static boolean DEBUG = false;
	public static boolean DEMO = false;
	public static boolean MEDICINE_NEW = false;
	public static long HOSPITAL_ID = 626;
	// 程序标识
	public static String TAG = AppConfig.ROOT;
	/**
	 * ROOT holds the package name, and TAG with it. They are set only when the singleton is built
	 * and are null before that.
	 */
	public static String ROOT;
	/**
	 * Built once when the class loads. Assigning HOSPITAL_ID directly leaves both URLs on the old
	 * id, so id() is the way to change it.
	 */
	public static String HOSPITAL_URL = "http://wap.health-portal.example/hospitalDetail.htm?hospitalId=" + HOSPITAL_ID;
	public static String DISCLAIMER_URL = "http://wap.health-portal.example/hospitalDisclaimer.htm?hospitalId=" + HOSPITAL_ID;

	public static final String HOSPITAL_PRE = "http://wap.health-portal.example/hospitalDetail.htm?hospitalId=";
	public static final String DISCLAIMER_PRE = "http://wap.health-portal.example/hospitalDisclaimer.htm?hospitalId=";

	private static final String APP_CONFIG = "user_config";
	public static final String APP_SET = "app_set";
	// health.db的最新版本->key
	public static final String HEALTH_DB_VERSION = "health_db_version";
	public static final String HEALTH_DB = "health.db";
	// 自动登录->key
	public static final String AUTO_LOGIN = "auto_login";
	// 是否登录 ->key
	public static final String IS_SIGN_IN = "is_sign_in";
	// 是否第一次登录 ->key
	public static final String IS_FIRST_LOGIN = "is_first_login";
	// 用户名
	public static final String USER_NAME = "user_name";
	// 用户性别
	public static final String USER_SEX = "user_sex";
	// 注册时保存的密码
	public static final String RE_PASS = "re_pass";
	// 用户ID
	public static final String USER_ID = "user_id";
	// 身份证信息
	public static final String ID_CARD = "id_card";
	// 诊疗卡信息
	public static final String TREATE_CARD = "treate_card";
	// 真实姓名
	public static final String REAL_NAME = "real_name";
	// 密码
	public static final String PASS_WORD = "pass_word";
	/**
	 * 症状自诊的 key 一般情况下存的都是 keys
	 */

	// info
	public static final String SYMPTOM_INFO = "symptom_info";
	// age
	public static final String SYMPTOM_AGE = "symptom_age";
	// sex
	public static final String SYMPTOM_SEX = "symptom_sex";

	/**
	 * debug, demo and medicineNew only switch their flags on; nothing here switches them back.
	 */
	public static void debug() {
		DEBUG = true;
	}

	public static void demo() {
		DEMO = true;
	}

	/**
	 * Sets the id and rebuilds both URLs from it, so after id(12) each URL ends in hospitalId=12.
	 */
	public static void id(long id) {
		HOSPITAL_ID = id;
		HOSPITAL_URL = "http://wap.health-portal.example/hospitalDetail.htm?hospitalId=" + HOSPITAL_ID;
		DISCLAIMER_URL = "http://wap.health-portal.example/hospitalDisclaimer.htm?hospitalId=" + HOSPITAL_ID;
	}

	public static void medicineNew() {
		MEDICINE_NEW = true;
	}

	// 其他功能所用的 常量 key

	// 头像
	public static final String PHOTO = "photo";
	// 积分
	public static final String POINT = "point";
	// 等级
	public static final String LEVEL = "level";
	public static final String UNIT = "unit";
	// 地址
	public static final String ADDRESSS = "addresss";
	// 年龄段
	public static final String AGE_GROUP = "age_group";

	// 其他模块的 Activity 类名 -> String
	public static final String ACTIVITY_REPORT = "com.lanrelor.rubik.report02.ReportPageMainActivity";
	public static final String ACTIVITY_REGISTER_HISTORY = "com.lanrelor.rubik.registration.UserRegisterHistoryActivity";
	public static final String ACTIVITY_REGISTER_CALL = "com.lanrelor.rubik.registration.SequenceNumListActivity";
	public static String ACTIVITY_LOGIN = "com.lanrelor.rubik.user.LoginActivity";
	public static final String ACTIVITY_UPDATE_USER_INFO = "com.lanrelor.rubik.user.UpdateUserInfoActivity";
	public static final String ACTIVITY_QUESTION_RECORDS = "com.lanrelor.rubik.online.activity.MyRecordsPagerActivity";
	public static final String ACTIVITY_HEALTH_RECORDS = "com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity";
	public static final String ACTIVITY_TREATECARD_MANAGER = "com.lanrelor.rubik.user.TreateCardManagerActivity";

	public static final String ACTIVITY_DISEASE_DETAIL = "com.lanrelor.rubik.disease.activity.detail.DiseaseDetailActivity";

	private static AppConfig appConfig;
	// 上下文
	private static Context mContext;
	// 配置文档
	private static SharedPreferences mSharedPreferences = null;
	// 用户配置个体 (String)
	private String user_name;

	// 初始化文件目录
	private void initFilePath() {
		// Runs after ROOT is set, so the tree is <external storage>/<package name> with record,
		// update, photo, image and cache below it. It only builds strings;
		// AppContext.initExternalDir creates the folders.
		EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ROOT;
		RECORD_DIR = EXTERNAL_DIR + File.separator + "record";
		UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";
		PHOTO_DIR = EXTERNAL_DIR + File.separator + "photo";
		IMAGE_DIR = EXTERNAL_DIR + File.separator + "image";
		CACHE_DIR = EXTERNAL_DIR + File.separator + "cache";
	}

	// 获取实例
	public static AppConfig getInstance(Context context) {
		if (context == null)
			throw new NullPointerException("AppConfig#Context con't null");
		// Every call replaces mContext with the application context before check(), which needs it
		// to open the preferences. Only the first call constructs the singleton.
		context = context.getApplicationContext();

		mContext = context;

		check();
		if (appConfig == null) {
			appConfig = new AppConfig(context);
		}
		return appConfig;
	}

	private AppConfig(Context context) {
		mContext = context;
		ROOT = context.getPackageName();
		TAG = ROOT;
		initFilePath();
		// initName reads the saved name through get, which relies on check() having opened the
		// preferences before the constructor runs.
		initName();
	}

	// 初始化用户名
	private void initName() {
		// Reloads from preferences only while the in-memory name is empty, so a name set with
		// setUserName is kept.
		if (TextUtils.isEmpty(user_name))
			user_name = get(USER_NAME);
	}

	// 设置用 user_name
	public void setUserName(String username) {
		this.user_name = username;
		set(USER_NAME, username);
	}

	// 验证用户信息是否完善
	public boolean isFull() {
		// True only when both the real name and the ID card entries are non-empty; the stored text
		// is checked as it is, not decrypted.
		return !(TextUtils.isEmpty(get(REAL_NAME)) || TextUtils.isEmpty(get(ID_CARD)));
	}

	// 获取用户名
	public String getUserName() {
		initName();
		return user_name;
	}

	// 获取解码后的字符串
	public String getDecrypt(String key) {
		String e = get(key);
		// Returns null for a missing or empty entry. Otherwise it decrypts with the current
		// in-memory user name, so the value must have been stored under that same name.
		return TextUtils.isEmpty(e) ? null : AesUtils.decryptValue(user_name, e);
	}

	// 判断是否为空
	public boolean isNULL(String key) {
		if (TextUtils.isEmpty(key))
			throw new NullPointerException("key is null");
		String e = AesUtils.decryptValue(user_name, get(key));
		return TextUtils.isEmpty(e);
	}

	// 检查配置文件是否为空
	public static void check() {
		if (mSharedPreferences == null) {
			// Opens the private user_config file only once; mContext must already be set, which
			// getInstance does before calling this.
			mSharedPreferences = mContext.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
		}
	}

	// 存储 已加密的 字符串
	public boolean storeEncrypt(String key, String value) {
		// With no user name set, nothing is written and false is returned. An empty value stores
		// null, which removes the key; any other value is encrypted with the user name.
		if (TextUtils.isEmpty(user_name)) {
			return false;
		} else {
			if (TextUtils.isEmpty(value))
				set(key, null);
			else
				set(key, AesUtils.encryptValue(user_name, value));
			return true;
		}
	}

	// set key -> String
	public AppConfig set(String key, String value) {
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString(key, value);
		// commit writes synchronously, and returning this lets calls be chained.
		mEditor.commit();
		return this;
	}

	// get key -> String
	public String get(String key) {
		// An empty key returns null without reading; a key never stored also yields null.
		return !TextUtils.isEmpty(key) ? mSharedPreferences.getString(key, null) : null;
	}
}
