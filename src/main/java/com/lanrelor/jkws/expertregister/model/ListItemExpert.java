/*
 * Builds a doctor record from one JSON object using the org.json opt readers, so absent keys give
 * 0 for id and "" for text fields instead of throwing.
 */
package com.lanrelor.jkws.expertregister.model;

import org.json.JSONObject;

public class ListItemExpert {
    public long id;
    public long _id;
    public String name;
    public String photo_url;
    public String resume;
    public String status;
    public String title;
    public String doct_id;

    public ListItemExpert(JSONObject doctor) {
        this.id = doctor.optLong("id");
        // doct_id is read only when the key exists, so, unlike the other text fields, it stays
        // null when the key is absent.
        if(doctor.has("doct_id")){
        this.doct_id = doctor.optString("doct_id");
        }
        this.name = doctor.optString("name");
        this.photo_url = doctor.optString("photo_url");

        this.title=doctor.optString("title");
        this.resume=doctor.optString("resume");
        this.status=doctor.optString("status");
    }
}
