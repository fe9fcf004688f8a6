/*
 * Builds an article detail record from one JSON object. String fields are copied directly, and
 * date is either taken as given or rebuilt from begin_time through DateUtils.yearMonthDay.
 */
package com.lanrelor.rubik.article.model;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import zj.health.patient.utils.DateUtils;

public class ArticleDetailModel {
    public String title;
    public String date;
    public String content;
    public String big_photo;
    public String source;
    public String sourceUrl;

    @SuppressLint("SimpleDateFormat")
    public ArticleDetailModel(JSONObject obj) {
        title = obj.optString("title");
        if (obj.has("date")) {
            date = obj.optString("date");
        } else {
            // Without a ready date, build it from begin_time (yyyyMMdd); today if that fails to parse
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Date d = new Date();
            try {
                // An empty or non-numeric begin_time makes parse throw, so d keeps the time taken
                // at construction. SimpleDateFormat is lenient by default, so an out-of-range
                // month or day rolls over instead of failing.
                d = df.parse(obj.optString("begin_time"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            date = DateUtils.yearMonthDay(d);
        }
        content = obj.optString("content");
        big_photo = obj.optString("big_photo");
        source = obj.optString("source");
        sourceUrl = obj.optString("source_url");
    }
}
