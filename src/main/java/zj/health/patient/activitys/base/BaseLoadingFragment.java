/*
 * Shows a loading dialog during requests from a fragment. The dialog is made on the first show,
 * with the hosting activity as context, and then reused.
 */
package zj.health.patient.activitys.base;

import android.app.Dialog;
import android.os.Message;

import com.lanrelor.resource.R;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.utils.DialogHelper;

/**
 * A fragment that shows a loading dialog while its requests run.
 */
public abstract class BaseLoadingFragment<T> extends BaseFragment implements OnLoadingDialogListener<T> {
	private Dialog dialog;

	@Override
	public void show() {
		if (dialog == null) {
			// The fragment must be attached at the first show, because getActivity supplies the
			// dialog's context.
			dialog = DialogHelper.loadingDialog(getActivity(), getLoadingText());
		}
		dialog.show();
	}

	@Override
	public void dismiss(Message msg) {
		// A dismiss with no earlier show does nothing; msg is not read.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	@Override
	public int getLoadingText() {
		return R.string.acticle_load_more;
	}
}
