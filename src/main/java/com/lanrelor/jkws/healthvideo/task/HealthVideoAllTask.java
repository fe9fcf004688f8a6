/*
 * Calls the lecture video list API and parses the response into a VideoClassListModel holding a
 * lecture list and an online list. The next flag records whether the last call was requestIndex or
 * requestNext. That flag gates the base class's before and finish hooks, and it decides whether
 * result passes the model to onLoadFinish or to loadMore on a HealthVideoActivity target. The page
 * size is set to Integer.MAX_VALUE, the largest value an int can hold.
 */
package com.lanrelor.jkws.healthvideo.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.jkws.healthvideo.HealthVideoActivity;
import com.lanrelor.jkws.healthvideo.model.VideoClassListModel;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class HealthVideoAllTask extends RequestCallBackAdapter<VideoClassListModel> implements ListPagerRequestListener {

    private AppHttpPageRequest<VideoClassListModel> appHttpPageRequest;
    /**
     * True after requestIndex and false after requestNext; beforeRequest, finishRequest and result
     * read it, so it must be set before the request starts.
     */
    private boolean next = true;

    public HealthVideoAllTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<VideoClassListModel>(context, this);
        appHttpPageRequest.setApiName("api.jkws.lecture.video.list");
        appHttpPageRequest.setPageSize(Integer.MAX_VALUE);
    }

    /**
     * Adds a type parameter to the requests this task makes and returns this, so calls can chain
     * as in setType(t).requestIndex().
     */
    public HealthVideoAllTask setType(String type) {
        appHttpPageRequest.add("type", type);
        return this;
    }

    @Override
    public void requestIndex() {
        next = true;
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        next = false;
        appHttpPageRequest.request();
    }

    @Override
    public boolean isEnd() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void beforeRequest() {
        // The superclass hooks run only for a first-page load; a requestNext call skips them
        // before and after the request.
        if (next) super.beforeRequest();
    }

    @Override
    public void finishRequest(Message msg) {
        if (next) super.finishRequest(msg);
    }

    @Override
    public void result(VideoClassListModel model) {
        // The target must be an Activity for this cast. A target of any other Activity type gets
        // no callback.
        Activity activity = (Activity) getTarget();
        if (activity instanceof HealthVideoActivity) {
            if (next){
                ((HealthVideoActivity)activity).onLoadFinish(model);
            }else {
                ((HealthVideoActivity)activity).loadMore(model);
            }
        }
    }

    @Override
    public VideoClassListModel parse(JSONObject jsonObject) throws AppPaserException {

        // The response must contain a video object, because optJSONObject returns null when the
        // key is absent.
        JSONObject video = jsonObject.optJSONObject("video");

        VideoClassListModel model = new VideoClassListModel();

        // 解析 lecture_list
        JSONArray lectureList = video.optJSONArray("lecture_list");
        ArrayList<VideoClassModel> lectureVideoList = new ArrayList<VideoClassModel>();
        ParseUtil.parseList(lectureVideoList, lectureList, VideoClassModel.class);

        // 解析 online_list
        JSONArray onlineList = video.optJSONArray("online_list");
        ArrayList<VideoClassModel> onlineVideoList = new ArrayList<VideoClassModel>();
        ParseUtil.parseList(onlineVideoList, onlineList, VideoClassModel.class);

        // 删除最后一项
        if (!lectureVideoList.isEmpty()) lectureVideoList.remove(lectureVideoList.size() - 1);
        // As with the lecture list, the final element is dropped, so five parsed entries leave
        // four. The isEmpty checks keep remove(-1) from throwing on an empty list.
        if (!onlineVideoList.isEmpty()) onlineVideoList.remove(onlineVideoList.size() - 1);

        // 赋值
        model.lectureVideoList = lectureVideoList;
        model.onlineVideoList = onlineVideoList;

        return model;
    }




}
