/*
 * Carries one push message between the receivers and NotificationHelper. The JSON constructor
 * reads a full payload and maps alert to content. setCustomContent fills the same routing fields
 * from XG custom content but leaves content and title untouched, so its caller sets content
 * separately. Missing keys become 0 or an empty string through optLong, optInt and optString.
 */
package zj.health.patient.push;

import java.io.Serializable;

import org.json.JSONObject;

public final class PushReceiverMessage implements Serializable {
	/** serialVersionUID */
	private static final long serialVersionUID = 3264637344650568178L;
	
	public int type;
	/**
	 * Appended to msgType to form the notification id, and compared with the open screen's message
	 * id to decide whether that screen should reload instead.
	 */
	public long target_id;
	public String content;
	/**
	 * The meaning depends on msgType: tmp1 picks the article kind or holds the ad link, tmp2 marks
	 * a video ad, and tmp3 holds the video address.
	 */
	public String temp1;
	public String temp2;
	public String temp3;
	/**
	 * NotificationHelper uses this field, not title, as the notification title.
	 */
	public String temp4;
	public String sound; // 构建通知 是有有声音。
	public String msgType; // 消息的类型。
	public String title="新消息"; // 消息的title
	
	public PushReceiverMessage() {
		super();
	}
	
	public PushReceiverMessage(JSONObject obj) {
		target_id = obj.optLong("target_id");
		type = obj.optInt("type");
		content = obj.optString("alert");
		msgType = obj.optString("msg_type");
		temp1 = obj.optString("tmp1");
		temp2 = obj.optString("tmp2");
		temp3 = obj.optString("tmp3");
		temp4 = obj.optString("tmp4");
		sound = obj.optString("sound");
	}
	
	public void setCustomContent(JSONObject obj) {
		target_id = obj.optLong("target_id");
		type = obj.optInt("type");
		msgType = obj.optString("msg_type");
		temp1 = obj.optString("tmp1");
		temp2 = obj.optString("tmp2");
		temp3 = obj.optString("tmp3");
		temp4 = obj.optString("tmp4");
		sound = obj.optString("sound");
	}
	
	@Override
	public String toString() {
		return "DoctorOnlineMessage [type=" + type + ", target_id=" + target_id + ", content=" + content + ", temp1=" + temp1 + ", temp2=" + temp2 + ", temp3=" + temp3 + ", temp4=" + temp4 + ", sound=" + sound + "]";
	}
	
}
