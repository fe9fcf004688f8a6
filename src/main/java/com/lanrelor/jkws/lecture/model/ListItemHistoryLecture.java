/*
 * Builds one lecture from a JSON object into public fields. Missing keys give optString's empty
 * string or optLong's 0, and the content is HTML parsed into a Spanned.
 */
package com.lanrelor.jkws.lecture.model;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONObject;

public class ListItemHistoryLecture {
	
	public long id;
	public String speaker;
	public String title;
	public String lecture_date;
	public String lecture_time;
	public Spanned content;
	public String place;
	public String apply_count;
	public String photo_url;
	public String video_url;
	public String lecture_picture;
	

	public ListItemHistoryLecture(JSONObject object) {
		id = object.optLong("id");
		speaker = object.optString("speaker");
		title = object.optString("title");
		lecture_date = object.optString("lecture_date");
		lecture_time = object.optString("lecture_time");
		// Parsing here means adapters can hand the styled text straight to a TextView.
		content = Html.fromHtml(object.optString("content"));
		place = object.optString("place");
		apply_count = object.optString("apply_count");
		photo_url = object.optString("photo_url");
		lecture_picture = object.optString("lecture_picture");
		// video_url is assigned only when the key exists, so it stays null otherwise, unlike the
		// other strings, which become "".
		if(object.has("video_url")){
			video_url =object.optString("video_url");
		}
	}
}
