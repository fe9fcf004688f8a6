/*
 * Receives Tencent XG push callbacks. Registration results, tag setting and notification display
 * are only logged, while tag deletion and notification clicks also show a toast. onTextMessage is
 * the one path that acts on a message: it turns the custom JSON of a pass-through message into a
 * PushReceiverMessage and hands it to NotificationHelper.show. show then picks the target screen
 * and posts the notification.
 */
package zj.health.patient.push;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
	public static final String	LogTag	= "TPushReceiver";
	
	private void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		Log.v(LogTag, "您有1条新消息, 通知被展示 ， " + notifiShowedRlt.toString());
	}
	
	// 反注册的回调
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		
	}
	
	// 设置标签的回调
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}
	
	// 删除标签的回调
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}
	
	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// text stays empty for any action type other than clicked or deleted, so the log and toast
		// at the end of this method then show an empty string.
		if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
			// 通知在通知栏被点击啦。。。。。
			// APP自己处理点击的相关动作
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
			// 通知被清除啦。。。。
			// APP自己处理通知被清除后的相关动作
			text = "通知被清除 :" + message;
		}
		// This toast fires for every action type, including dismissal, in addition to the toast at
		// the end.
		Toast.makeText(context, "广播接收到通知被点击:" + message.toString(), Toast.LENGTH_SHORT).show();
		
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// The custom "key" value is only logged. Malformed JSON is printed and the rest of the
		// handling still runs.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// key为前台配置的key
				if (!obj.isNull("key")) {
					String value = obj.getString("key");
					Log.d(LogTag, "get custom value:" + value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		// APP自主处理的过程。。。
		Log.d(LogTag, text);
		show(context, text);
	}
	
	// 注册的回调
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == XGPushBaseReceiver.SUCCESS) {
			text = message + "注册成功";
			// 在这里拿token
			String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}
	
	// 消息透传的回调
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		PushReceiverMessage dom = new PushReceiverMessage();
		
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// No notification is posted when the message has no custom content or its JSON fails to
		// parse; only the log line runs.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// setCustomContent fills temp4 from tmp4, so the assignments after it must come
				// later. The message title then overrides tmp4 as the notification title, and
				// content is set here because setCustomContent never touches it.
				dom.setCustomContent(obj);
				dom.temp4 = message.getTitle();
				dom.content = message.getContent();
				
				NotificationHelper.show(context, dom);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		// APP自己处理消息的过程...
		Log.d(LogTag, text);
	}
	
}
