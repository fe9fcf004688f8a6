/*
 * Sends a multipart request for user settings, such as the push, sound, vibrate and do-not-disturb
 * switches, skill, online questions, nickname and a photo file. The request always carries the
 * session plus whichever setters were chained before requestIndex. parse takes the "photo" string
 * from the response. result stores that value encrypted and notifies the target, but only when the
 * target is a UserPageFragment. Setters can be combined in one request; each just adds its own
 * parameter.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UserPageFragment;
import com.yaming.httpclient.adapter.AppHttpFileRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 设置(上传图片,修改昵称,擅长,在线问题)
 */
public class UserSettingTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpPageRequest;
    /**
     * Each switch setter sets this to its own code: 1 for push, 2 for sound, 3 for vibrate, 4 for
     * disturb. If several are chained, the last one called wins, and status holds that setter's
     * value.
     */
    private int type;
    private String status;
    private String good_at;
    private String nick_name;
    private String online;

    public UserSettingTask(Activity mActivity, Object mTarget) {
        super(mActivity, mTarget);
        // A file-capable request is used so that setPhoto can attach an image to the same call as
        // the text parameters.
        appHttpPageRequest = new AppHttpFileRequest<String>(mActivity, this);
        appHttpPageRequest.add("S", AppContext.session);

        appHttpPageRequest.setApiName("api.jkws.user.edit.photo");
    }

    public UserSettingTask setIs_push(String is_push) {
        type = 1;
        status = is_push;
        appHttpPageRequest.add("is_push", is_push);
        return this;
    }

    public UserSettingTask setIs_sound(String is_sound) {
        type = 2;
        status = is_sound;
        appHttpPageRequest.add("is_sound", is_sound);
        return this;
    }

    public UserSettingTask setIs_vibrate(String is_vibrate) {
        type = 3;
        status = is_vibrate;
        appHttpPageRequest.add("is_vibrate", is_vibrate);
        return this;
    }

    public UserSettingTask setIs_disturb(String is_disturb) {
        type = 4;
        status = is_disturb;
        appHttpPageRequest.add("is_disturb", is_disturb);
        return this;
    }

    public UserSettingTask setSkill(String skill) {
        good_at = skill;
        appHttpPageRequest.add("skill", skill);
        return this;
    }

    public UserSettingTask setQuestion_online(String question_online) {
        online = question_online;
        appHttpPageRequest.add("question_online", question_online);
        return this;
    }

    public UserSettingTask setNick(String nichen) {
        nick_name = nichen;
        appHttpPageRequest.add("nichen", nichen);
        return this;
    }

    /**
     * The count sent is the fixed text "1", paired with the single file added on the next line.
     */
    public UserSettingTask setPhoto(File file) {
        appHttpPageRequest.add("file_count", "1");
        appHttpPageRequest.addFile(file);
        return this;
    }

    @Override
    public int getSuccess() {
        // Success and error both return -1, the same value.
        return -1;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean isEnd() {
        return false;
    }


    @Override
    public void result(String bean) {
        // For any other kind of target the response is dropped, and nothing is stored or notified.
        if (getTarget() instanceof UserPageFragment) {
            AppConfig config = AppConfig.getInstance(mActivity);
            // Requests with no photo, such as a nickname-only change, get "" from optString, so
            // the stored photo stays as it was.
            if (bean != null && !"".equals(bean)) {
                config.storeEncrypt("photo", bean);
            }
            ((UserPageFragment) getTarget()).onLoadFinish("");
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // optString returns an empty string when "photo" is missing, which the empty check in
        // result relies on.
        return response.optString("photo");
    }


}
