/*
 * Serves as the common base of request callbacks. It keeps the calling activity and a target.
 * beforeRequest and finishRequest show and dismiss the target's progress only when the target is
 * an OnLoadingDialogListener. Subclasses supply the request and result handling.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.RequestCallback;

/**
 * Base of the request tasks. When the target is an OnLoadingDialogListener, it is shown before
 * each request and dismissed after it.
 */
public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {
	protected Activity mActivity;
	protected Object mTarget;

	public RequestCallBackAdapter(Activity activity, Object target) {
		mActivity = activity;
		mTarget = target;
	}

	public Object getTarget() {
		return mTarget;
	}

	@Override
	public int getSuccess() {
		// Code returned by getSuccess.
		return 0;
	}

	@Override
	public int getError() {
		// Code returned by getError.
		return -1;
	}

	@Override
	public void beforeRequest() {
		// A target that is not an OnLoadingDialogListener gets no progress UI, and the request
		// still runs.
		if (mTarget instanceof OnLoadingDialogListener) {
			((OnLoadingDialogListener<?>) mTarget).show();
		}
	}

	@Override
	public void finishRequest(Message msg) {
		// The message is passed on, so the target can look at msg.what.
		if (mTarget instanceof OnLoadingDialogListener) {
			((OnLoadingDialogListener<?>) mTarget).dismiss(msg);
		}
	}
}
