/*
 * Receives app broadcasts that carry a JSON push in the push_message extra, parses it into a
 * PushReceiverMessage and hands it to NotificationHelper.show. A missing extra or malformed JSON
 * ends without a notification. Broadcasts with any other action are only logged, and only when
 * debugging.
 */
package zj.health.patient.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yaming.android.log.L;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.utils.PushConstants;

public class PushMessageReceiver extends BroadcastReceiver {
	private static final String	TAG		= "PushMessageReceiver";
	
	/**
	 * Fixed from PushConstants.DEBUG; it gates every log call in this receiver.
	 */
	private static final boolean	DEBUG	= PushConstants.DEBUG;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.lanrelor.push.action.MESSAGE_RECVIER".equals(action)) {
			String message = intent.getStringExtra("push_message");
			
			if (message == null) {
				if (DEBUG) {
					L.d(TAG, "receiver message is null");
				}
				return;
			} else {
				if (DEBUG) {
					L.d(TAG, "receiver message : %s", message);
				}
			}
			JSONObject obj;
			try {
				obj = new JSONObject(message);
				PushReceiverMessage m = new PushReceiverMessage(obj);
				NotificationHelper.show(context, m);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if (DEBUG) {
				L.i(TAG, "msg: " + message.toString());
			}
		} else {
			if (DEBUG) {
				L.d(TAG, "push message action: " + action);
			}
		}
	}
}
