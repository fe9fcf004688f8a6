/*
 * Turns a PushReceiverMessage into either a refresh of the open screen or a system notification.
 * show first asks prepareIntent to route the message by msgType into an Intent, and posts nothing
 * when the screen already showing that item reloads itself. Otherwise it stores the sound choice
 * in the static needSound and needVibrate fields and builds the notification. It then passes the
 * notification to showMessageNotificationLocal, which reads those fields, so they must be set
 * before that call. The notification id comes from getNofiticationID on msgType plus target_id, so
 * a repeat for the same item replaces the earlier notification.
 */
package zj.health.patient.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.lanrelor.jkws.expertregister.AirDeptListActivity;
import com.lanrelor.jkws.expertregister.ExpertRegisterRobActivity;
import com.lanrelor.jkws.healthvideo.VideoViewActivity;
import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.jkws.notice.NoticeDetailActivity;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.ArticleDetailActivity;
import com.lanrelor.rubik.article.WeekArticleDetailActivity;

import java.util.zip.Adler32;

import zj.health.patient.activitys.WebClientActivity;

public final class NotificationHelper {
	/**
	 * Shared between show and showMessageNotificationLocal; show overwrites both for every message
	 * that reaches the notification step.
	 */
	public static boolean needSound = false;
	public static boolean needVibrate = false;
	
	public static void show(Context context, PushReceiverMessage dom) {
		
		Intent intent = new Intent();
		if (!prepareIntent(context, dom, intent)) {
			// A blank or missing body means no notification, even though prepareIntent has already
			// filled the Intent.
			if (dom.content == null || dom.content.trim().length() == 0) {
				return;
			}
			// Only the exact value "default" turns on sound and vibration; any other value turns
			// both off.
			if ("default".equals(dom.sound)) { // 是否需要声响。
				NotificationHelper.needSound = true;
				NotificationHelper.needVibrate = true;
			} else {
				NotificationHelper.needSound = false;
				NotificationHelper.needVibrate = false;
			}
			
			NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The request code equals the notification id, and FLAG_UPDATE_CURRENT is set, so a
			// later push for the same msgType and target_id updates the existing pending intent's
			// extras instead of keeping the old ones.
			PendingIntent pIntent = PendingIntent.getActivity(context, getNofiticationID(dom.msgType + dom.target_id), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			String title = dom.temp4;// 通知标题
			String content = dom.content;// 通知内容
			final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context).//
					setContentTitle(title).setContentText(content).setSmallIcon(R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal_night);
			notificationBuilder.setContentIntent(pIntent);
			Notification notification = notificationBuilder.build();
			notification.contentIntent = pIntent;
			showMessageNotificationLocal(context, notifyManager, notification, getNofiticationID(dom.msgType + dom.target_id));
		}
	}
	
	/**
	 * Adds the LED blink and auto-cancel on click, then chooses the defaults from the static
	 * flags; when both flags are false, defaults keeps whatever the builder set.
	 */
	private static void showMessageNotificationLocal(Context context, NotificationManager nm, Notification notification, int notificationId) {
		// 显示提示灯的色彩。
		notification.ledARGB = 0xFF00FF00;
		// 显示提示灯闪现的时长:毫秒。
		notification.ledOnMS = 300;
		// 显示提示灯暗下的时长:毫秒。
		notification.ledOffMS = 1000;
		// 指定 LED 应亮起，直到用户查看设备为止。
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// 点击后自动清除通知
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		/**
		 * 判断是否需要 声响
		 */
		if (needSound && needVibrate) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		} else if (needSound) {
			notification.defaults = Notification.DEFAULT_SOUND;
		} else if (needVibrate) {
			notification.defaults = Notification.DEFAULT_VIBRATE;
		}
		nm.notify(notificationId, notification);
	}
	
	/**
	 * 根据ID生成通知的id。
	 * 
	 * @param id
	 * @return
	 */
	public static int getNofiticationID(String id) {
		// A null or empty id returns 0, so all such messages share one notification slot.
		int nId = 0;
		if (!TextUtils.isEmpty(id)) {
			Adler32 adler32 = new Adler32();
			adler32.update(id.getBytes());
			// Adler32 gives an unsigned 32-bit value held in a long, and the int cast keeps only
			// the low 32 bits, so values above 0x7FFFFFFF turn negative and Math.abs flips them
			// back. Example: msgType "03" with target_id 42 checksums the string "0342".
			nId = (int) adler32.getValue();
			if (nId < 0) {
				nId = Math.abs(nId);
			}
			if (nId < 0) {
				nId = Math.abs(nId);
			}
		}
		return nId;
	}
	
	/**
	 * Returns true only when the screen the app reports as open already shows this expert or
	 * lecture and has been told to reload. Every other path returns false with the Intent set for
	 * the notification. An unrecognised msgType leaves the Intent without a target class.
	 */
	private static boolean prepareIntent(Context context, PushReceiverMessage dom, Intent intent) {
		// CLEAR_TOP together with SINGLE_TOP reuses an existing instance of the target activity
		// instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		if ("01".equals(dom.msgType)) { // 【健康通知】
			intent.setClass(context, NoticeDetailActivity.class);
			intent.putExtra("class_id", dom.target_id); // 健康通知类型。
		} else if ("02".equals(dom.msgType)) { // 【广告】
			// 广告地址。
			
			if ("1".equals(dom.temp2)) { // 是视频 广告
				intent.setClass(context, VideoViewActivity.class);
				intent.putExtra("uri", dom.temp3); // 视频广告 地址。
				
			} else {
				intent.setClass(context, WebClientActivity.class);
				intent.putExtra("type", 1); // 类型 1 广告。
				intent.putExtra("name", dom.content); // 广告的名字。
				intent.putExtra("url", dom.temp1); // 广告连接。
				
			}
			
		} else if ("03".equals(dom.msgType)) { // 【患者预约专家】
			AppContext.ActivityMessageLife amsl = com.lanrelor.rubik.AppContext.appContext().getMessageLife();
			// With no screen record, or with a different screen open, the notification opens the
			// booking page for this doctor.
			if (amsl == null || amsl.getMessageType() != ExpertRegisterRobActivity.DOCTOR_REGISTER) { // 不在该页面直接打开。
				intent.setClass(context, ExpertRegisterRobActivity.class);
				intent.putExtra("doctor_id", String.valueOf(dom.target_id)).putExtra("doctor_name", ""); // The push names no doctor: the screen shows the name it loads.
				return false;
			} else if (amsl != null && amsl.getMessageType() == ExpertRegisterRobActivity.DOCTOR_REGISTER) { // 该页面。
				// If the booking screen is open but for another doctor, the notification leads to
				// the department list instead.
				if (amsl.getMessageId() != dom.target_id) { // 不是该专家。
					intent.setClass(context, AirDeptListActivity.class);
					return false;
				} else {
					amsl.load();
					return true;
				}
			}
			
		} else if ("04".equals(dom.msgType)) { // 【分享文章】
			// 对应的处理。
			if ("1".equals(dom.temp1)) { // 文章的类别
				intent.setClass(context, ArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 1);
			} else if ("2".equals(dom.temp1)) {
				intent.setClass(context, WeekArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 2);
			} else {
				intent.setClass(context, ArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 1);
				
			}
		} else if ("05".equals(dom.msgType)) { // 【新闻】
			// 对应的处理。
			if ("1".equals(dom.temp1)) { // 文章的类别
				intent.setClass(context, ArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 1);
			} else if ("2".equals(dom.temp1)) {
				intent.setClass(context, WeekArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 2);
			} else {
				intent.setClass(context, ArticleDetailActivity.class);
				intent.putExtra("article_id", dom.target_id);
				intent.putExtra("class_id", 1);
			}
		} else if ("06".equals(dom.msgType)) { // 【健康讲座】
			AppContext.ActivityMessageLife amsl = com.lanrelor.rubik.AppContext.appContext().getMessageLife();
			// Unlike type 03, opening a different lecture still leads to LectureMainActivity, and
			// no lecture id is passed.
			if (amsl == null || amsl.getMessageType() != LectureMainActivity.HEALTH_LECTURE) { // 不在该页面直接打开。
				intent.setClass(context, LectureMainActivity.class);
			} else if (amsl != null && amsl.getMessageType() == LectureMainActivity.HEALTH_LECTURE) { // 该页面。
				if (amsl.getMessageId() != dom.target_id) { // 不是该健康讲座。
					intent.setClass(context, LectureMainActivity.class);
				} else {
					amsl.load();
					return true;
				}
			}
			
		}
		return false;
	}
	
}
