/*
 * Uploads the click counts stored on the device to the statistics API, together with device
 * details, and deletes the stored counts once an answer arrives. The constructor builds the whole
 * request. It reads every ModularClick row, the app version, the device model, the OS release and
 * the SIM operator, and adds them as parameters. requestIndex only sends that request. Because the
 * rows are read at construction, the upload holds the counts as they stood then. There is no
 * paging: requestNext does nothing and isEnd stays false.
 */
package zj.health.patient.task;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.updata.manager.UpdataManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.ModularClick;
import zj.health.patient.ui.ListPagerRequestListener;

public class CollectClickTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpPageRequest;

    public CollectClickTask setClass(String contact, String contact_way) {
        return this;
    }

    public CollectClickTask(Activity activity, Object tag) {
        super(activity, tag);

        appHttpPageRequest = new AppHttpRequest<>(activity, this);
        appHttpPageRequest.setApiName("api.jkws.api.statistics");

        // Snapshot of the stored click records; clicks recorded after this point are not part of
        // this request.
        List<ModularClick> list = ModularClick.queryAll(mActivity);

        String curr_ver = UpdataManager.getInstance(mActivity).getAppVersionName();
        String system_name = "Android";
        String device_model = Build.MODEL;
        String version_sdk = Build.VERSION.RELEASE;
        String operatorName = "未知运营商";

        // 运营商
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();

        // Known SIM operator codes are mapped to a carrier name; any other code keeps the default
        // label set above.
        if (operator.equals("46000") || operator.equals("46002")) {
            operatorName = "中国移动";
        } else if (operator.equals("46001")) {
            operatorName = "中国联通";
        } else if (operator.equals("46003")) {
            operatorName = "中国电信";
        }

        appHttpPageRequest.add("model_type", device_model);
        appHttpPageRequest.add("system_name", system_name);
        appHttpPageRequest.add("system_version", version_sdk);
        appHttpPageRequest.add("bundle_version", curr_ver);
        appHttpPageRequest.add("channel_type", operatorName);

        // Each record becomes one JSON object with api_date, api_name and count. Three stored
        // records therefore give an array of three objects under the list parameter.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            String date = list.get(i).apiDate;
            String api_name_id = list.get(i).apiNameID;
            long count = list.get(i).count;

            JSONObject obj = new JSONObject();
            try {
                obj.put("api_date", date);
                obj.put("api_name", api_name_id);
                obj.put("count", count);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The object is appended even if a put failed, and then carries only the fields set
            // before the failure.
            jsonArray.put(obj);
        }

        appHttpPageRequest.add("list", jsonArray);

        // A failure is only logged with its code, and the stored records stay, since only result
        // deletes them.
        appHttpPageRequest.setRequestFail(new RequestFail() {
            @Override
            public void fail(boolean isFinish, Activity activity, int code, String... message) {
                Log.v("CollectClickTask", "failed--" + code);
            }
        });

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
        // Deleting every row after an answer keeps the same counts from being uploaded a second
        // time.
        ModularClick.DeleteAll(mActivity);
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
        // The response body is not read; the empty string only fills the generic result type.
        return "";
    }
}
