/*
 * Sends one request through AppHttpRequest and turns its JSON response into a model. Callers chain
 * api, param and setParse, then call requestIndex. The response passes through parse, and the
 * resulting model goes to result.
 */
package zj.health.patient.ui;

import android.app.Activity;

import com.yaming.httpclient.adapter.AppHttpRequest;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * A single request put together by its caller. The result, one model built from an object of the
 * response, goes to the activity's onLoadFinish (the activity is an OnLoadingDialogListener).
 */
public class RequestBuilder extends RequestCallBackAdapter<Object> {
    private final AppHttpRequest<Object> request;
    private String key;
    private Class<?> modelClass;

    public RequestBuilder(Activity activity) {
        // The activity is both the context and the target, so it must implement
        // OnLoadingDialogListener, or the cast in result fails.
        super(activity, activity);
        request = new AppHttpRequest<Object>(activity, this);
    }

    /**
     * Each setter returns this, so a whole request can be built in one chained expression.
     */
    public RequestBuilder api(String apiName) {
        request.setApiName(apiName);
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        request.add(key, value);
        return this;
    }

    /**
     * The model is built by modelClass's (JSONObject) constructor from the response's key object.
     */
    public RequestBuilder setParse(String key, Class<?> modelClass) {
        this.key = key;
        this.modelClass = modelClass;
        return this;
    }

    public void requestIndex() {
        request.request();
    }

    @Override
    public Object parse(JSONObject response) {
        // setParse must run before the response arrives. A missing key gives null, which is passed
        // to the model's constructor, and any failure there becomes a RuntimeException.
        return ParseUtil.parseObject(response.optJSONObject(key), modelClass);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void result(Object t) {
        ((OnLoadingDialogListener<Object>) mTarget).onLoadFinish(t);
    }
}
