/*
 * Stores per-feature click counts in the ModularClick table through OrmLite. update(context, id)
 * is the entry point. It builds a fresh record with getClickData and looks up existing rows with
 * queryByApiId. It then either inserts a count of 1 or raises the stored count and timestamp.
 * queryAll and DeleteAll read or clear the whole table, and every static method borrows the shared
 * CollectDataHelper and releases it in a finally block, so each getHelper is paired with one
 * releaseHelper even when the query fails.
 */
package zj.health.patient.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.lanrelor.resource.AppConfig;
import com.yaming.utils.TimeUtils;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import zj.health.patient.db.CollectDataHelper;

/** 统计哪些功能点击的比较多**/
@DatabaseTable(tableName = "ModularClick")
public class ModularClick implements Parcelable {
	
	/**
	 * Feature codes stored in api_name_id. update receives one of these strings, and getClickData
	 * maps its number to the matching apiName.
	 */
	public static final String	HEALTH_CONSULTATION	= "1"; //健康资讯
	public static final String	EAT_SPORT			= "2"; //饮食运动
	public static final String	ACTIVE_NOTICE		= "3"; //活动通知 
	public static final String	HEALTH_LECTURE		= "4"; //健康讲座
	public static final String	DOCTOR_REGISTER		= "5"; //专家预约挂号
	public static final String	HEALTH_VIDIO		= "6"; //:健康视频
	public static final String	FIRST_AID_GUIDE		= "7"; //急救指南
	public static final String	HEALTH_CATEGORY		= "8"; //健康分类 :
	public static final String	HEALTH_TOOLS		= "9"; //健康工具
	public static final String	DAY_ACTIVE_COUNT	= "10"; //日活统计
	
	public static final String	API_NAME			= "api_name";
	public static final String	ID					= "id";
	public static final String	API_DATE			= "api_date";
	public static final String	API_NAME_ID			= "api_name_id";
	public static final String	COUNT				= "count";
	public static final String	LOGIN_NAME			= "login_name";
	
	/**
	 * Generated primary key: new records leave it at 0 and OrmLite assigns it on create.
	 */
	@DatabaseField(columnName = ID, generatedId = true)
	public long					id;
	@DatabaseField(columnName = API_DATE)
	public String				apiDate;
	@DatabaseField(columnName = API_NAME)
	public String				apiName;
	@DatabaseField(columnName = API_NAME_ID)
	public String				apiNameID;
	/**
	 * Starts at 1 when a row is first inserted and grows by one on each later update call for the
	 * same api_name_id.
	 */
	@DatabaseField(columnName = COUNT)
	public long					count;
	
	public static final String	TAG	= "ModularClick";
	
	public ModularClick() {
		super();
	}
	
	/**
	 * Leaves count at 0 and id unset; update does not use this constructor and builds its records
	 * through getClickData, which sets count to 1.
	 */
	public ModularClick(String apiDate, String apiName, String apiNameID) {
		super();
		this.apiDate = apiDate;
		this.apiName = apiName;
		this.apiNameID = apiNameID;
	}
	
	@Override
	public String toString() {
		return "ModularClick [id=" + id + ", apiDate=" + apiDate + ", apiName=" + apiName + ", apiNameID=" + apiNameID + ", count=" + count + "]";
	}
	
	/**
	 * 
	 * 查询出所有的统计
	 * 
	 * @param context
	 * @return
	 */
	public static List<ModularClick> queryAll(Context context) {
		CollectDataHelper dataHelper = CollectDataHelper.getHelper(context);
		List<ModularClick> datas = null;
		try {
			Dao<ModularClick, String> dao = dataHelper.getModularClickDao();
			long start = 0;
			// The timing and log only run when AppConfig.DEBUG is set; otherwise start stays 0 and
			// is never read.
			if (AppConfig.DEBUG) {
				start = System.currentTimeMillis();
			}
			// An unfiltered query builder selects every row. On SQLException datas stays null, so
			// callers must handle a null list as well as an empty one.
			PreparedQuery<ModularClick> prepare = dao.queryBuilder().prepare();
			datas = dao.query(prepare);
			if (AppConfig.DEBUG) {
				Log.d(TAG, "use time: " + (System.currentTimeMillis() - start));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
		return datas;
	}
	
	/**
	 * 
	 * 采集数据。
	 * 
	 * @param context
	 * @param api_id
	 *            api id
	 */
	public static void update(final Context context, final String api_id) {
		CollectDataHelper dataHelper = CollectDataHelper.getHelper(context);
		try {
			final Dao<ModularClick, String> dao = dataHelper.getModularClickDao();
			// The lookup and the write run together as one batch on the DAO. Any exception thrown
			// inside, including one from getClickData, reaches the catch blocks below and is only
			// printed, so nothing is stored for that click.
			dao.callBatchTasks(new Callable<Void>() {
				
				@Override
				public Void call() throws Exception {
					// queryByApiId gets and releases the helper itself; that pair nests inside
					// this method's own getHelper and finally-releaseHelper pair.
					List<ModularClick> db = queryByApiId(context, api_id);
					// Built before the branch because both paths need its fresh timestamp; on
					// insert it is written whole with count 1.
					ModularClick data = getClickData(api_id);
					if (db == null || db.size() == 0) { // 无匹配数据。
						dao.create(data);
					} else {
						// Example: a stored row for "3" with count 4 becomes count 5 with the
						// current date. The UPDATE matches every row whose api_name_id equals
						// api_id, so all such rows take the first row's new count.
						db.get(0).apiDate = data.apiDate;
						db.get(0).count++;
						// The date is passed as a SelectArg so it is bound as a query parameter
						// instead of being written into the SQL text.
						PreparedUpdate<ModularClick> preparedUpdate = (PreparedUpdate<ModularClick>) ((UpdateBuilder<ModularClick, String>) dao.updateBuilder().updateColumnValue(COUNT, db.get(0).count)).//
								updateColumnValue(API_DATE, new SelectArg(db.get(0).apiDate)).where().eq(API_NAME_ID, api_id).prepare();
						dao.update(preparedUpdate);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
	}
	
	/**
	 * Builds an unsaved record for api_id stamped with the current time and count 1.
	 */
	private static ModularClick getClickData(String api_id) {
		ModularClick data = new ModularClick();
		Date date = new Date(System.currentTimeMillis());
		data.apiDate = TimeUtils.date2string(date);
		// Integer.valueOf throws NumberFormatException for a null or non-numeric id, which aborts
		// the surrounding update before anything is written.
		switch (Integer.valueOf(api_id)) {
		/** 健康咨询 **/
			case 1:
			
			
				data.apiName = "HEALTH_CONSULTATION";
				break;
			/**饮食运动**/
			case 2:
				data.apiName = "EAT_SPORT";
				break;
			
			/**活动通知**/
			case 3:
				data.apiName = "ACTIVE_NOTICE";
				break;
			/**健康讲座**/
			case 4:
				data.apiName = "HEALTH_LECTURE";
				break;
			/**专家挂号**/
			case 5:
				data.apiName = "DOCTOR_REGISTER";
				break;
			/**健康视频**/
			case 6:
				data.apiName = "HEALTH_VIDIO";
				break;
			/**急救指南**/
			case 7:
				data.apiName = "FIRST_AID_GUIDE";
				break;
			/**健康分类**/
			case 8:
				data.apiName = "HEALTH_CATEGORY";
				break;
			/**健康工具**/
			case 9:
				data.apiName = "HEALTH_TOOLS";
				break;
			case 10:
				data.apiName = "DAY_ACTIVE_COUNT";
				break;
			// Any other number is labelled DAY_ACTIVE_COUNT but keeps its own apiNameID, so it is
			// still counted in its own row; "12" gives apiName DAY_ACTIVE_COUNT with apiNameID
			// "12".
			default:
				data.apiName = "DAY_ACTIVE_COUNT";
				break;
		}
		data.apiNameID = api_id;
		data.count = 1;
		return data;
	}
	
	/**
	 * 
	 * 通过api_id 查询出数据。
	 * 
	 * @param context
	 * @param api_id
	 * @return
	 */
	public static List<ModularClick> queryByApiId(Context context, String api_id) {
		CollectDataHelper dataHelper = CollectDataHelper.getHelper(context);
		try {
			Dao<ModularClick, String> dao = dataHelper.getModularClickDao();
			// Returns every row with this api_name_id, normally zero or one because update only
			// inserts when none is found; null comes back only after an SQLException.
			return dao.queryBuilder().where().eq(API_NAME_ID, api_id).query();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
		return null;
	}
	
	/*
	 * 删除表中所有的数据。
	 */
	public static int DeleteAll(Context context) {
		CollectDataHelper dataHelper = CollectDataHelper.getHelper(context);
		try {
			Dao<ModularClick, String> dao = dataHelper.getModularClickDao();
			DeleteBuilder<ModularClick, String> deleteBuilder = dao.deleteBuilder();
			// Returns the number of rows removed; an error also yields 0, the same as clearing an
			// already empty table.
			return deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			OpenHelperManager.releaseHelper();
		}
		return 0;
	}
	
	/*************** Parcelable Begin ******************/
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor's read order field by field, or values
		// land in the wrong fields.
		dest.writeLong(id);
		dest.writeString(apiDate);
		dest.writeString(apiName);
		dest.writeString(apiNameID);
		dest.writeLong(count);
	}
	
	protected ModularClick(Parcel in) {
		this.id = in.readLong();
		this.apiDate = in.readString();
		this.apiName = in.readString();
		this.apiNameID = in.readString();
		this.count = in.readLong();
	}
	
	/**
	 * Android uses this to rebuild instances from a Parcel through the protected constructor.
	 */
	public static final Parcelable.Creator<ModularClick>	CREATOR	= new Creator<ModularClick>() {
																		@Override
																		public ModularClick createFromParcel(Parcel source) {
																			return new ModularClick(source);
																		}
																		
																		@Override
																		public ModularClick[] newArray(int size) {
																			return new ModularClick[size];
																		}
																	};
	
	/*************** Parcelable End ******************/
	
}
