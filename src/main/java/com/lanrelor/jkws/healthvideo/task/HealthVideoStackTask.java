/*
 * Calls the same lecture video list API and turns its lecture and online arrays into rows of up to
 * two entries each, for display on a HealthVideoListStackActivity. requestIndex calls requestMax,
 * requestNext calls request, and result passes the parsed rows to the target's onLoadFinish. Each
 * row and each entry in it carries _id 0 when it came from lecture_list and 1 when it came from
 * online_list. All lecture rows come before all online rows.
 */
package com.lanrelor.jkws.healthvideo.task;

import android.app.Activity;

import com.lanrelor.jkws.healthvideo.HealthVideoListStackActivity;
import com.lanrelor.jkws.healthvideo.model.VideoClassModel;
import com.lanrelor.jkws.healthvideo.model.VideoDoubleModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class HealthVideoStackTask extends RequestCallBackAdapter<ArrayList<VideoDoubleModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<VideoDoubleModel>> appHttpPageRequest;

    public HealthVideoStackTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<VideoDoubleModel>>(context, this);
        appHttpPageRequest.setApiName("api.jkws.lecture.video.list");
        appHttpPageRequest.setPageSize(Integer.MAX_VALUE);
    }

    public HealthVideoStackTask setType(String type) {
        appHttpPageRequest.add("type", type);
        return this;
    }

    /**
     * These override the base adapter's success and error codes with 0 and -1.
     */
    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();

    }

    @Override
    public boolean isEnd() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<VideoDoubleModel> model) {
        // The target must be a HealthVideoListStackActivity; any other type fails this cast.
        HealthVideoListStackActivity activity = (HealthVideoListStackActivity) getTarget();
        activity.onLoadFinish(model);
    }


    @Override
    public ArrayList<VideoDoubleModel> parse(JSONObject jsonObject) throws AppPaserException {
        // The response must contain a video object with both lecture_list and online_list arrays,
        // because length() is called on each of them below.
        JSONObject video = jsonObject.optJSONObject("video");
        // 解析 lecture_list
        JSONArray lectureVideoArray = video.optJSONArray("lecture_list");
        // 解析 online_list
        JSONArray onlineVideoArray = video.optJSONArray("online_list");

        ArrayList<VideoDoubleModel> listShowDatas = new ArrayList<VideoDoubleModel>();

        // 处理lecture，最后一项不处理
        if (lectureVideoArray.length() > 1) {
            // Only indices below length - 1 are read, so the final element is left out, and
            // stepping by 2 pairs index i with i + 1. With five elements, i takes the values 0 and
            // 2, which gives rows (0,1) and (2,3) and skips index 4. Arrays of length 0 or 1
            // produce no rows.
            for (int i = 0; i < lectureVideoArray.length() - 1; i = i + 2) {

                VideoDoubleModel doubleModel = new VideoDoubleModel();
                if (i < lectureVideoArray.length() - 1) {

                    // 偶数项
                    JSONObject lectureDataJson1 = lectureVideoArray.optJSONObject(i);
                    // Each element read must be a JSON object, because optJSONObject returns null
                    // otherwise. The fields copied match those the VideoClassModel JSON
                    // constructor reads, and _id is set here as well.
                    VideoClassModel videoModel1 = new VideoClassModel();
                    videoModel1._id = 0;
                    videoModel1.id = lectureDataJson1.optLong("id");
                    videoModel1.name = lectureDataJson1.optString("name");
                    videoModel1.picture = lectureDataJson1.optString("picture");
                    videoModel1.play_url = lectureDataJson1.optString("play_url");
                    videoModel1.video = lectureDataJson1.optString("video");
                    doubleModel.model1 = videoModel1;
                }

                // model2 stays null when i + 1 is the final index. With four elements, the second
                // row holds index 2 alone.
                if (i + 1 < lectureVideoArray.length() - 1) {
                    // 奇数项
                    JSONObject lectureDataJson2 = lectureVideoArray.optJSONObject(i + 1);
                    VideoClassModel videoModel2 = new VideoClassModel();
                    videoModel2._id = 0;
                    videoModel2.id = lectureDataJson2.optLong("id");
                    videoModel2.name = lectureDataJson2.optString("name");
                    videoModel2.picture = lectureDataJson2.optString("picture");
                    videoModel2.play_url = lectureDataJson2.optString("play_url");
                    videoModel2.video = lectureDataJson2.optString("video");
                    doubleModel.model2 = videoModel2;
                }

                // The row and its entries share the same source marker, which is 0 for lecture.
                doubleModel._id = 0;
                listShowDatas.add(doubleModel);
            }
        }


        // 处理online，最后一项不处理
        if (onlineVideoArray.length() > 1) {
            // This is the same pairing as the lecture loop, but it uses online_list and sets _id
            // to 1 on the row and its entries.
            for (int i = 0; i < onlineVideoArray.length() - 1; i = i + 2) {

                VideoDoubleModel doubleModel = new VideoDoubleModel();
                if (i < onlineVideoArray.length() - 1) {

                    // 偶数项
                    JSONObject onlineDataJson1 = onlineVideoArray.optJSONObject(i);
                    VideoClassModel videoModel1 = new VideoClassModel();
                    videoModel1._id = 1;
                    videoModel1.id = onlineDataJson1.optLong("id");
                    videoModel1.name = onlineDataJson1.optString("name");
                    videoModel1.picture = onlineDataJson1.optString("picture");
                    videoModel1.play_url = onlineDataJson1.optString("play_url");
                    videoModel1.video = onlineDataJson1.optString("video");
                    doubleModel.model1 = videoModel1;
                }

                if (i + 1 < onlineVideoArray.length() - 1) {
                    // 奇数项
                    JSONObject onlineDataJson2 = onlineVideoArray.optJSONObject(i + 1);
                    VideoClassModel videoModel2 = new VideoClassModel();
                    videoModel2._id = 1;
                    videoModel2.id = onlineDataJson2.optLong("id");
                    videoModel2.name = onlineDataJson2.optString("name");
                    videoModel2.picture = onlineDataJson2.optString("picture");
                    videoModel2.play_url = onlineDataJson2.optString("play_url");
                    videoModel2.video = onlineDataJson2.optString("video");
                    doubleModel.model2 = videoModel2;
                }

                doubleModel._id = 1;
                listShowDatas.add(doubleModel);
            }
        }

        // Rows come back with lecture rows first and online rows after them. If each array has at
        // most one element, the list is empty.
        return listShowDatas;
    }
}
