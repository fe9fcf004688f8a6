/*
 * Runs the shared update check for an activity: gets the UpdataManager for it, optionally shows a
 * loading dialog, and installs two listeners before calling request(isShow). The parse listener
 * closes the dialog on the UI thread and, when the JSON reply has R equal to 200, copies edition,
 * link, content and is_update into the manager. The exit listener finishes the activity and, if it
 * is not the app's home activity, brings home forward with an exit extra so home sends the user to
 * login.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanrelor.resource.AppContext;
import com.yaming.updata.manager.UpdataManager;

import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.utils.DialogHelper;

/**
 * Desc 统一检测升级
 */
public final class UpdateUitl {
    public static void update(final Activity activity, boolean isShow) {




    	final UpdataManager manager = UpdataManager.getInstance(activity);
        final Dialog dialog = DialogHelper.loadingDialog(activity);
        // HomeActivity passes false, so its startup check shows no loading dialog.
        if(isShow && !dialog.isShowing()){
        	dialog.show();
        }
        manager.setParseInfoListener(new UpdataManager.ParseInfoListener() {
            @Override
            public void parse(final UpdataManager updataManager, String info) {
                // The dialog is dismissed on the UI thread because parse may be called from
                // another thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing())
                            dialog.dismiss();
                    }
                });
                if (updataManager != null) {
                    try {
                        if(info != null){
                        	JSONObject retObj = new JSONObject(info);
                            // Any other R value, a null reply or malformed JSON leaves the
                            // manager's fields unchanged; a JSONException is only printed.
                            if(retObj.optInt("R") == 200){
                            	JSONObject paramsObj = retObj;
                                String currentVersion = paramsObj.optString("edition");
                                String downloadUrl = paramsObj.optString("link");
                                String describ = paramsObj.optString("content");
                                String is_update = paramsObj.optString("is_update");
                                updataManager.setCurrentVersion(currentVersion);
                                updataManager.setDownloadUrl(downloadUrl);
                                updataManager.setMessage(describ);
                                updataManager.setUpdateStatus(is_update);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        manager.setOnExitListener(new UpdataManager.OnExitListener() {
            @Override
            public void exit() {
                activity.finish();
                if (activity.getClass() != AppContext.appContext().home()) {
                    Intent intent = new Intent(activity, AppContext.appContext().home());
                    // CLEAR_TOP with SINGLE_TOP hands the intent to the existing home instance
                    // through onNewIntent, where the exit extra leads to LoginActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("exit",true);
                    activity.startActivity(intent);
                }
            }
        });
        manager.request(isShow);
    }
}
