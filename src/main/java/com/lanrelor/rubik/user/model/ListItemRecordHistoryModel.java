/*
 * Holds one record history entry, reading name and record from JSON; a missing key leaves the
 * empty string.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

public class ListItemRecordHistoryModel {
    public String name;// 名称
    public String record; // 记录

    public ListItemRecordHistoryModel(JSONObject json) {
        name = json.optString("name");
        record = json.optString("record");
    }
}
