/*
 * Fetches the patient's treatment card list and posts either one chosen card or a TaskFailEvent on
 * the shared bus. Set the target with setTargetCard before the answer arrives. Without a target,
 * the first card in the list is posted.
 */
package zj.health.patient.tasks;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.event.TaskFailEvent;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.ParseUtil;

public class GetTreateCardListTask extends RequestCallBackAdapter<List<TreateCardModel>> {
    private AppHttpRequest<List<TreateCardModel>> httpRequest;

    public GetTreateCardListTask(Activity activity, Object tag) {
        super(activity, tag);
        httpRequest = new AppHttpRequest<>(activity, this);
        httpRequest.setApiName("U001009");
    }

    /**
     * Patient id to look for; null means the first card is taken.
     */
    String card;

    public GetTreateCardListTask setTargetCard(String card) {
        this.card = card;
        return this;
    }

    @Override
    public void result(List<TreateCardModel> ts) {
        // Example: with target "B" and cards A and B, B is posted. Target "C" posts a
        // TaskFailEvent. No target posts A. A null or empty list posts a TaskFailEvent whatever
        // the target.
        if (ts != null && ts.size() >= 1) {
            if (card != null) {
                for (int i = 0; i < ts.size(); i++) {
                    if (card.equals(ts.get(i).patient_id)) {
                        BusProvider.getInstance().post(ts.get(i));
                        return;
                    }
                }
                BusProvider.getInstance().post(new TaskFailEvent());
            } else {
                BusProvider.getInstance().post(ts.get(0));
            }
        } else {
            BusProvider.getInstance().post(new TaskFailEvent());
        }
    }

    /**
     * These empty overrides replace the adapter's before-request and finish-request hooks with no
     * action.
     */
    @Override
    public void beforeRequest() {
    }

    @Override
    public void finishRequest(Message msg) {
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public List<TreateCardModel> parse(JSONObject response) throws AppPaserException {
        // Cards are read from the response's list array into a new ArrayList.
        ArrayList<TreateCardModel> list = new ArrayList<>();
        return ParseUtil.parseList(list, response.optJSONArray("list"), TreateCardModel.class);
    }
}
