/*
 * Holds one reservation history entry parsed from JSON, which the history adapter reads for
 * doctor_name, clinic_time and is_revocation.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

public class ListItemRegisterBookHistoryModel {
    public long id;// 预约Id
    public String clinic_address;//	预约地址
    public String clinic_no;//	预约单号
    public String clinic_time;//	预约时间
    public String doctor_name;//	医生姓名
    public String is_revocation;

    public ListItemRegisterBookHistoryModel(JSONObject json) {
        clinic_time = json.optString("clinic_time");
        doctor_name = json.optString("doctor_name");
        id = json.optLong("id");
        clinic_address = json.optString("clinic_address");
        clinic_no = json.optString("clinic_no");
        // Missing keys give the empty string, and 0 for id, so is_revocation is never null when
        // the adapter compares it to "0".
        is_revocation = json.optString("is_revocation");
    }
}
