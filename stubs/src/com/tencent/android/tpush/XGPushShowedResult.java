// Stand-in for the push SDK (com.tencent.android.tpush), not served: a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
