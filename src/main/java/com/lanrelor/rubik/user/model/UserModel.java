/*
 * Holds the logged-in user's profile and push settings parsed from a response's user object, and
 * store writes them into AppConfig. Most profile values go through storeEncrypt, while sex and the
 * six push flags are written with plain set under keys that differ from the field names.
 * login_name is parsed here but store does not write it.
 */
package com.lanrelor.rubik.user.model;

import android.content.Context;

import com.lanrelor.resource.AppConfig;

import org.json.JSONObject;

public class UserModel {
    public String login_name; // 用户名
    public String name; // 真实名称
    public String level; // 用户级别
    public String sex; // 性别
    public String id_card; // 身份证号
    public String treate_card; // 就诊卡号
    public String age_group; // 年龄组
    public String address; // 地址
    public String unit;
    public String point; // 当前积分
    public String photo; // 头像
    public String is_first_login; // 是否是第一次登陆
    public String is_sign_in; // 是否签到


    public String announce; // 公共通知
    public String vidio; // 健康视频
    public String appointment; // 预约挂号
    public String information; // 健康资讯
    public String sport; // 饮食运动
    public String lecture; // 健康讲座

    public UserModel() {

    }

    /**
     * obj must not be null, because nothing here checks it; a null argument throws
     * NullPointerException on the first optString. Missing keys give the empty string. name is
     * read from "real_name" and point from "score", so those field names do not match their JSON
     * keys.
     */
    public UserModel(JSONObject obj) {
        login_name = obj.optString("login_name");
        name = obj.optString("real_name");
        level = obj.optString("level");
        sex = obj.optString("sex");

        id_card = obj.optString("id_card");
        treate_card = obj.optString("treate_card");
        age_group = obj.optString("age_group");
        address = obj.optString("address");
        unit = obj.optString("unit");

        point = obj.optString("score");
        photo = obj.optString("photo");
        is_first_login = obj.optString("is_first_login");
        is_sign_in = obj.optString("is_sign_in");

        announce = obj.optString("announce");
        vidio = obj.optString("vidio");
        appointment = obj.optString("appointment");
        information = obj.optString("information");
        sport = obj.optString("sport");
        lecture = obj.optString("lecture");
    }

    /**
     * Each value goes to a fixed AppConfig key, so a second call writes the same keys again. The
     * address goes under "addresss", and point under "point", the same encrypted key that
     * GetUserInfoTask updates on its own.
     */
    public void store(Context context) {
        AppConfig appConfig = AppConfig.getInstance(context);
        appConfig.storeEncrypt("real_name", name);
        appConfig.set("user_sex", sex);
        appConfig.storeEncrypt("id_card", id_card);
        appConfig.storeEncrypt("treate_card", treate_card);
        appConfig.storeEncrypt("addresss", address);
        appConfig.storeEncrypt("age_group", age_group);
        appConfig.storeEncrypt("unit", unit);

        appConfig.storeEncrypt("level", level);
        appConfig.storeEncrypt("point", point);
        appConfig.storeEncrypt("is_first_login", is_first_login);
        appConfig.storeEncrypt("is_sign_in", is_sign_in);
        appConfig.storeEncrypt("photo", photo);

        // The push flags are stored in plain form under push_ keys, for example vidio under
        // push_health_video and appointment under push_doctor_register.
        appConfig.set("push_public_notice", announce);
        appConfig.set("push_health_video", vidio);
        appConfig.set("push_doctor_register", appointment);
        appConfig.set("push_health_article", information);
        appConfig.set("push_eat_sport", sport);
        appConfig.set("push_health_lecture", lecture);

    }
}
