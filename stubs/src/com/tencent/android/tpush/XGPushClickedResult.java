// Stand-in for the push SDK (com.tencent.android.tpush), not served: a notification click or deletion.
package com.tencent.android.tpush;

public class XGPushClickedResult {
	public static final int NOTIFACTION_CLICKED_TYPE = 0, NOTIFACTION_DELETED_TYPE = 2;

	private int actionType;
	private String customContent;

	public int getActionType() {
		// Always 0 (the clicked type) in this stub, while the real SDK reports the actual action.
		return actionType;
	}

	public String getCustomContent() {
		return customContent;
	}
}
