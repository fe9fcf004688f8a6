/*
 * Extends the article detail with a list of related items, both taken from one reply: the news
 * object fills the inherited fields and the array fills datas.
 */
package com.lanrelor.rubik.article.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.utils.ParseUtil;

public class ArticleWeekDetailModel extends ArticleDetailModel {
    public ArrayList<ListItemActicleModel> datas;

    public ArticleWeekDetailModel(JSONObject news, JSONArray list) {
        super(news);
        // datas is still null at this point, so the field ends up as whatever ParseUtil.parseList
        // returns for that array.
        datas = ParseUtil.parseList(datas, list, ListItemActicleModel.class);
    }
}
