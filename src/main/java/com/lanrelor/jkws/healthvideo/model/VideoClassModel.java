/*
 * Data holder for one video entry, filled either field by field or from a JSON object with the
 * same keys.
 */
package com.lanrelor.jkws.healthvideo.model;

import org.json.JSONObject;

@SuppressWarnings("all")
public class VideoClassModel {
    /**
     * HealthVideoStackTask sets this to 0 for entries from lecture_list and 1 for entries from
     * online_list; the JSON constructor leaves it at 0.
     */
    public long _id;

    public long id;
    public String name;
    public String picture;
    public String play_url;
    public String video;

    public VideoClassModel() {
    }

    public VideoClassModel(long _id, long id, String name, String picture, String play_url, String video) {
        this._id = _id;
        this.id = id;
        this.name = name;
        this.picture = picture;
        this.play_url = play_url;
        this.video = video;
    }

    /**
     * Missing keys give 0 for id and an empty string for each text field, because optLong and
     * optString return those defaults.
     */
    public VideoClassModel(JSONObject jsonObject) {
        id = jsonObject.optLong("id");
        name = jsonObject.optString("name");
        picture = jsonObject.optString("picture");
        play_url = jsonObject.optString("play_url");
        video = jsonObject.optString("video");
    }
}
