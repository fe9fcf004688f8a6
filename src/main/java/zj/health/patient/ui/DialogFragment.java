/*
 * Base fragment whose helpers read extras from the hosting activity's intent and return null while
 * the fragment has no activity.
 */
package zj.health.patient.ui;

import android.app.Activity;

import java.io.Serializable;

import zj.health.patient.activitys.base.BaseFragment;

public abstract class DialogFragment extends BaseFragment {
    protected boolean isUsable() {
        return getActivity() != null;
    }

    /**
     * The cast is unchecked, so a wrong V only fails with a ClassCastException where the caller
     * uses the value.
     */
    protected <V extends Serializable> V getSerializableExtra(final String name) {
        final Activity activity = getActivity();
        return activity != null ? (V) activity.getIntent().getSerializableExtra(name) : null;
    }

    protected String getStringExtra(final String name) {
        final Activity activity = getActivity();
        return activity != null ? activity.getIntent().getStringExtra(name) : null;
    }
}
