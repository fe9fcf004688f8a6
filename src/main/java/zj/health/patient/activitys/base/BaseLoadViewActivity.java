/*
 * Switches an activity between two views in its layout while a request runs. show hides the
 * content and reveals the loading view; dismiss does the reverse. Subclasses name both ids.
 */
package zj.health.patient.activitys.base;

import android.os.Message;

import com.lanrelor.resource.R;
import com.yaming.utils.ViewUtils;

import zj.health.patient.OnLoadingDialogListener;

/**
 * An activity whose layout holds a loading view (loadResId) shown in place of its content view
 * (contentResId) while a request runs.
 */
public abstract class BaseLoadViewActivity<T> extends BaseActivity implements OnLoadingDialogListener<T> {
	protected abstract int loadResId();

	protected abstract int contentResId();

	@Override
	public void show() {
		// Both ids must exist in the current layout.
		ViewUtils.setGone(findViewById(loadResId()), false);
		ViewUtils.setGone(findViewById(contentResId()), true);
	}

	@Override
	public void dismiss(Message msg) {
		// msg is not read, so the content comes back after a failed request as well.
		ViewUtils.setGone(findViewById(loadResId()), true);
		ViewUtils.setGone(findViewById(contentResId()), false);
	}

	@Override
	public int getLoadingText() {
		return R.string.acticle_load_more;
	}
}
