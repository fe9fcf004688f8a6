/*
 * Holds one notice's full record read from JSON; an absent key gives id 0 or an empty string,
 * while a null object throws NullPointerException.
 */
package com.lanrelor.jkws.notice.model;

import org.json.JSONObject;

public class NoticeDetail {
	
	public long id;
	public String title;
	public String send_time;
	public String create_time;
	public String pic_url;
	public String content;

	public NoticeDetail(JSONObject json) {
		this.id = json.optLong("id");
		this.title = json.optString("title");
		this.send_time = json.optString("send_time");
		this.create_time = json.optString("create_time");
		this.pic_url = json.optString("pic_url");
		this.content = json.optString("content");
	}

}
