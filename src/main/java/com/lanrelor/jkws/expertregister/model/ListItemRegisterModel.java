/*
 * Holds one schedule slot parsed from JSON, with each text field defaulting to "" when its key is
 * missing.
 */
package com.lanrelor.jkws.expertregister.model;

import org.json.JSONObject;

public class ListItemRegisterModel {
    /**
     * Static, so it is shared by every instance and is not set by the constructor. The grid
     * adapter reads it for every row.
     */
    public static String flag;
    public String client_no;
    public String clinic_date;
    public String clinic_time;
    public String enable;
    public String resume;
    public String schedul_id;
    public String status;

    public ListItemRegisterModel(JSONObject doctor) {
        this.schedul_id = doctor.optString("schedul_id");
        this.client_no = doctor.optString("client_no");
        this.clinic_date = doctor.optString("clinic_date");
        this.clinic_time = doctor.optString("clinic_time");
        this.enable = doctor.optString("enable");
        this.status = doctor.optString("status");
    }
}
