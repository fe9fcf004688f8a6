/*
 * Drives a paged request through AppHttpPageRequest and exposes it as a ListPagerRequestListener:
 * requestIndex asks for the first page, requestNext for the following one, and isEnd reports
 * whether pages are left. Each response is parsed into a page list by the chosen
 * RequestPagerParse. That page is handed on whole, with no merging of pages here.
 */
package zj.health.patient.ui;

import android.app.Activity;

import com.yaming.httpclient.adapter.AppHttpPageRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * A paged request put together by its caller: api name, parameters and the parse of a page.
 * Each page goes to the target's onLoadFinish (the target is an OnLoadingDialogListener).
 */
public class RequestPagerBuilder extends RequestCallBackAdapter<ArrayList<Object>> implements ListPagerRequestListener {
    /**
     * Turns the response of one page into its rows; the returned list is passed on to the target
     * unchanged.
     */
    public interface RequestPagerParse {
        ArrayList<Object> parse(JSONObject response);
    }

    private final AppHttpPageRequest<ArrayList<Object>> request;
    private RequestPagerParse parser;

    public RequestPagerBuilder(Activity activity, Object target) {
        // target must implement OnLoadingDialogListener, since result casts it to that type.
        super(activity, target);
        request = new AppHttpPageRequest<ArrayList<Object>>(activity, this);
    }

    public RequestPagerBuilder api(String apiName) {
        request.setApiName(apiName);
        return this;
    }

    /**
     * A later value for the same key replaces the earlier one.
     */
    public RequestPagerBuilder param(String key, Object value) {
        request.add(key, value);
        return this;
    }

    public RequestPagerBuilder setParse(RequestPagerParse parser) {
        this.parser = parser;
        return this;
    }

    /**
     * Rows are the listKey array of the response, each built by itemClass's (JSONObject) constructor.
     */
    public RequestPagerBuilder setParse(final String listKey, final Class<?> itemClass) {
        return setParse(new RequestPagerParse() {
            @Override
            public ArrayList<Object> parse(JSONObject response) {
                // A missing listKey array gives an empty page rather than a failure, because
                // parseList adds nothing for a null array.
                return ParseUtil.parseListObject(null, response.optJSONArray(listKey), itemClass);
            }
        });
    }

    @Override
    public void requestIndex() {
        // requestInit starts again from the first page, while request continues from wherever the
        // paged request stands.
        request.requestInit();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean isEnd() {
        return request.isEnd();
    }

    @Override
    public ArrayList<Object> parse(JSONObject response) {
        // setParse must have been called before the first response arrives; otherwise parser is
        // null here.
        return parser.parse(response);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void result(ArrayList<Object> list) {
        ((OnLoadingDialogListener<Object>) mTarget).onLoadFinish(list);
    }
}
