/*
 * Runs start-up work in a fixed order when the process starts: the base class first, then app
 * config, then the map helper, then push registration, which also stamps the HTTP client with the
 * device identifier used as the push account. onTerminate releases the map receiver, the push
 * registration and the stat service before handing back to the base class. getRequestFail gives
 * the shared request-error policy: a set of auth-style codes sends the user to LoginActivity and
 * drops the stored session, code 0 stays silent, and any other code only shows a toast. home names
 * HomeActivity as the home screen class.
 */
package com.lanrelor.rubik;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.media.RingtoneManager;
import android.util.Log;
import android.widget.Toast;

import com.baidu.navisdk.R;
import com.tencent.android.tpush.XGBasicPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPro;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.lanrelor.rubik.user.LoginActivity;
import com.yaming.httpclient.RequestFail;

import zj.health.patient.activitys.HomeActivity;
import zj.health.patient.utils.PushInit;

/**
 * Application entry point. It sets the hospital id, starts the Baidu map helper and registers for Xinge
 * push once per process, and it supplies the shared handler for failed requests.
 */
public class AppContext extends com.lanrelor.resource.AppContext {

    public static final int LOGIN_RESULT_CODE = 8888;
    /**
     * Request code used when a failed request opens LoginActivity for a result, so the calling
     * activity can recognise that return in onActivityResult.
     */
    public static final int LOGIN_REQUEST_CODE = 2222;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConfig.id(623L);
        AppConfig.medicineNew();
        baidu();
        initXingePush();
    }

    /**
     * PushInit.getRealDriver supplies one device value that is used twice: as the HTTP client's
     * mobile field and as the account passed to registerPush, so both sides carry the same
     * identifier.
     */
    private void initXingePush() {
        // 开通信鸽推送
        PushInit.init(getApplicationContext());
        getHttpClient().setClientMobile(PushInit.getRealDriver(getApplicationContext()));

        // 开启logcat输出，调试用
        XGPushConfig.enableDebug(this, true);
        // A failure while enabling Pro or MTA debug is only logged, so push registration below
        // still runs.
        try {
            // 开启信鸽Pro
            XGPro.enableXGPro(getApplicationContext(), true);
            // 开启MTA调试模式。
            StatConfig.setDebugEnable(true);
        } catch (Exception err) {
            Log.e("TPush", "开启信鸽Pro失败", err);
        }
        // The result arrives through the callback; a failure is logged with its code and message
        // and is not retried here.
        XGPushManager.registerPush(getApplicationContext(), PushInit.getRealDriver(getApplicationContext()),
                new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        Log.w("TPush", "+++ register push sucess. token:" + data);
                        CacheManager.getRegisterInfo(getApplicationContext());
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        Log.w("TPush", "+++ register push fail. token:" + data
                                + ", errCode:" + errCode + ",msg:"
                                + msg);
                    }
                });
    }

    /**
     * Builds a notification style with a fixed icon, the alarm ringtone as its sound, default
     * vibration and a title, and registers it under builder id 2.
     */
    private void initPushNotification() {
        XGBasicPushNotificationBuilder build = new
                XGBasicPushNotificationBuilder();
        build.setIcon(R.drawable.nsdk_drawable_rg_ic_routeplan_horizontal).setSound(RingtoneManager
                .getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_ALARM)).setDefaults(Notification.DEFAULT_VIBRATE);
        build.setTitle(getString(R.id.nsdk_ptr_scrollview));
        XGPushManager.setPushNotificationBuilder(this, 2, build);
    }

    /**
     * Hands the hospital latitude, longitude, city and name to the map helper, all read as strings
     * from resources.
     */
    private void baidu() {
        BaiduMapInit.init(appContext(),
                getString(com.lanrelor.jkws.rubik.R.string.hospital_location_latitude),
                getString(com.lanrelor.jkws.rubik.R.string.hospital_location_longitude),
                getString(com.lanrelor.jkws.rubik.R.string.hospital_location_city),
                getString(com.lanrelor.jkws.rubik.R.string.hospital_name)
        );
    }

    @Override
    public RequestFail getRequestFail() {
        // A new handler is made on each call. Example: code 403 opens LoginActivity with extra
        // from=1, clears isLogin and session, then toasts obj[0]; code 500 only toasts obj[0];
        // code 0 does nothing. For every non-zero code, obj must hold the message at index 0.
        return new RequestFail() {
            @Override
            public void fail(boolean isParseError, Activity activity, int code, String... obj) {
                if (code == 401 || code == 403 || code == 4 || code == 400) {
                    Intent gotoActivity = new Intent(activity, LoginActivity.class);
                    gotoActivity.putExtra("from", 1);
                    activity.startActivityForResult(gotoActivity, LOGIN_REQUEST_CODE);
                    AppContext.isLogin = false;
                    AppContext.session = null;
                    Toast.makeText(activity, obj[0], Toast.LENGTH_SHORT).show();
                } else if (code == 0) {
                    // code 0: no message is shown
                } else {
                    Toast.makeText(activity, obj[0], Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public Class<? extends Activity> home() {
        return HomeActivity.class;
    }

    @Override
    public void onTerminate() {
        BaiduMapInit.unregisterReceiver(appContext());
        XGPushManager.unregisterPush(getApplicationContext());
        StatService.onStop(getApplicationContext());
        super.onTerminate();
    }

}
