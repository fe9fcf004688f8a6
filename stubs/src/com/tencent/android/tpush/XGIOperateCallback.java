// Stand-in for the push SDK (com.tencent.android.tpush), not served: the result callback of registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
