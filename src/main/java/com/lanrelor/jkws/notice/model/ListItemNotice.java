/*
 * Holds one notice list entry read from JSON; an absent key gives id 0 or an empty string instead
 * of an exception.
 */
package com.lanrelor.jkws.notice.model;

import org.json.JSONObject;

public class ListItemNotice {
	
	public long id;
	public String title;
	public String send_time;
	public String pic_url;
	public String url;
	public String description;

	public ListItemNotice(JSONObject json) {
		this.id = json.optLong("id");
		this.title = json.optString("title");
		this.send_time = json.optString("send_time");
		this.pic_url = json.optString("pic_url");
		this.url = json.optString("url");
		this.description = json.optString("description");
	}
	
}
