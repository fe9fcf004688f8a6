/*
 * Holds a user profile read from a JSON object, one field per key, with a no-argument constructor
 * for an empty profile.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

public class UserInfoModel {
    public int id;
    public String login_name; // 登录名称
    public String real_name; // 姓名
    public String mobile; // 电话
    public String sex; // 性别
    public String id_card; //  身份证
    public String treate_card; // 就诊卡
    public String address; // 地址
    public String email; // 邮箱
    public String qq; // QQ
    public String province; // 省
    public String city; // 城市
    public String birthday; // 出生日期
    public String login_time; // 登录时间
    public String photo; // 头像路径
    
    public UserInfoModel() {
    	
    }

    /**
     * A null jobj leaves id at 0 and every string null. A non-null object with a missing key gives
     * 0 or the empty string instead, so null fields mark a profile built without JSON.
     */
    public UserInfoModel(JSONObject jobj) {
    	
		this.id = null == jobj ? 0 : jobj.optInt("id");
		this.login_name = null == jobj ? null : jobj.optString("login_name");
		this.real_name = null == jobj ? null : jobj.optString("real_name");
		// mobile is read from the key spelled "moblie", so that spelling must match the response
		// for the field to be filled.
		this.mobile = null == jobj ? null : jobj.optString("moblie");
		this.sex = null == jobj ? null : jobj.optString("sex");
		this.id_card = null == jobj ? null : jobj.optString("id_card");
		this.treate_card = null == jobj ? null : jobj.optString("treate_card");
		this.address = null == jobj ? null : jobj.optString("address");
		this.email = null == jobj ? null : jobj.optString("email");
		this.qq = null == jobj ? null : jobj.optString("qq");
		this.province = null == jobj ? null : jobj.optString("province");
		this.city = null == jobj ? null : jobj.optString("city");
		this.birthday = null == jobj ? null : jobj.optString("birthday");
		this.login_time = null == jobj ? null : jobj.optString("login_time");
		this.photo = null == jobj ? null : jobj.optString("photo");
    }
}
