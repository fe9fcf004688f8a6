/*
 * Requests the home header picture list and saves it through HomePageConfig while parsing. result
 * then posts a HeaderSuccessEvent on the shared bus. The event carries no data, so
 * HomePageConfig's store is the only place the pictures are kept.
 */
package zj.health.patient.task;

import android.app.Activity;

import com.lanrelor.rubik.HomePageConfig;
import com.lanrelor.rubik.event.HeaderSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Fetches the carousel picture list for client type "1" in one request. requestNext does nothing
 * and isEnd is always false.
 */
public class HomeHeaderPicTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;

    public HomeHeaderPicTask setClass(String contact,String contact_way){
        return this;
    }

    public HomeHeaderPicTask(Activity activity, Object callBack) {
        super(activity, callBack);

        appHttpPageRequest = new AppHttpRequest<>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.carousel.picture.list");

        appHttpPageRequest.add("client_type", "1");
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void result(String s) {
        BusProvider.getInstance().post(new HeaderSuccessEvent());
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
    public String parse(JSONObject response) throws AppPaserException {
        // optJSONArray gives null when list is missing or is not an array, and that null is passed
        // to store unchanged.
        JSONArray array = response.optJSONArray("list");
        HomePageConfig.store(mActivity, array);
        // The empty string only fills the generic result; result ignores it.
        return "";
    }
}
