/*
 * A user-center screen that shows the signed-in user's avatar, name, points and daily sign-in
 * state from values cached in AppConfig, and lets the user open related pages, sign in, or change
 * the avatar. onResume picks between the logged-in and logged-out layout, and when logged in it
 * starts GetUserInfoTask with this fragment; setMenuVisibility, onLoadFinish and onLoadSignFinish
 * then redraw the views from the cached values. Changing the avatar runs from a bottom dialog to
 * the camera or the gallery, then Crop, then onActivityResult, which saves the cropped bitmap as a
 * JPEG and uploads it with UserSettingTask. The camera output, the crop output and the decoded
 * file all share the single imageUri.
 */
package com.lanrelor.rubik.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.camera.Crop;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.SignInTask;
import com.lanrelor.rubik.user.task.UserSettingTask;
import com.lanrelor.rubik.user.util.UserPickUtils;
import com.yaming.utils.PickUtils;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.SnowView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.MoneyView;
import zj.health.patient.activitys.base.BaseLoadingFragment;
import zj.health.patient.utils.BitmapUtils;
import zj.health.patient.utils.DialogHelper;

public class UserPageFragment extends BaseLoadingFragment<String> {

    /**
     * Assigned in onViewCreated and read by setMenuVisibility, onLoadFinish and onLoadSignFinish,
     * so those must run only after the view is created.
     */
    AppConfig config;
    /**
     * A new loading dialog is created each time a logged-in user taps the avatar.
     */
    protected Dialog loading;
    TextView header_title;
    TextView name;
    Button sign_btn;
    Button login_btn;
    MoneyView moneyView;
    NetworkedCacheableImageView user_photo;
    TextView red_text, point;
    View layout_point;
    ImageButton rightBtn;
    ImageView red_ico;

    SnowView snow_view;

    String is_member, is_bind;
    /**
     * Rebuilt by initPhotoDialog on every avatar tap, and dismissed by its own buttons once they
     * launch their activity.
     */
    private Dialog photo_add_dialog;

    /**
     * Directory for the upload JPEG that bitmapToFile writes when external storage is mounted.
     */
    private static final String path = AppConfig.UPDATE_DIR + File.separator;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to choose the
     * next step of the avatar flow.
     */
    public static final int TAKE_BIG_PICTURE = 1;
    public static final int TAKE_SMALL_PICTURE = 2; // 摄制减小了的size的图片
    public static final int CROP_BIG_PICTURE = 3;
    public static final int CROP_SMALL_PICTURE = 4;
    public static final int CHOOSE_BIG_PICTURE = 5;
    public static final int CHOOSE_SMALL_PICTURE = 6;
    public static final int TUYA_PICTURE = 7;
    /**
     * Parsed into imageUri. The camera writes to it, Crop reads from and writes back to it, and
     * the crop result is decoded from its path.
     */
    @SuppressLint("SdCardPath")
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    /**
     * Shared target for the whole avatar flow; set in onViewCreated before any click listener can
     * use it.
     */
    private Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores whatever StateInjector stored in onSaveInstanceState, so the two calls must
        // stay paired.
        StateInjector.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The views and config are already set at this point, so a logged-in user gets the photo,
        // name and points redrawn from the cache straight away.
        if (AppContext.isLogin) {
            setMenuVisibility(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_user_center_vip, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imageUri = Uri.parse(IMAGE_FILE_LOCATION);

        // Created here but shown only when the snowfall animation ends.
        moneyView = new MoneyView(getActivity());
        moneyView.setValue(R.string.user_center_sign_tip_1);

        header_title = (TextView) view.findViewById(R.id.header_title);
        header_title.setText(R.string.user_center_title);

        user_photo = (NetworkedCacheableImageView) view.findViewById(R.id.user_photo);
        name = (TextView) view.findViewById(R.id.user_center_name);
        sign_btn = (Button) view.findViewById(R.id.user_center_sign);
        login_btn = (Button) view.findViewById(R.id.user_center_login);
        red_text = (TextView) view.findViewById(R.id.new_msg_red_text);
        point = (TextView) view.findViewById(R.id.user_center_point);
        layout_point = view.findViewById(R.id.layout_user_point);
        rightBtn = (ImageButton) view.findViewById(R.id.header_right_small_img_btn);
        // Swaps the header's right button icon to a settings icon; its click handler in ui opens
        // UserSettingActivity.
        rightBtn.setImageResource(R.drawable.user_page_setting);
        red_ico = (ImageView) view.findViewById(R.id.new_msg_red_img);
        snow_view = (SnowView) view.findViewById(R.id.snow_view);
        // Must run after every findViewById above, because the listeners use snow_view, moneyView
        // and the other fields.
        ui(view);

        ViewUtils.setInvisible(ButterKnife.findById(view, R.id.header_left_small), true);
        // Fetched last; onResume and onViewStateRestored run after this point and depend on it.
        config = AppConfig.getInstance(getActivity());

    }

    /**
     * Wires all click handlers. Every target except feedback first calls isLogin, which opens
     * LoginActivity and returns false for a logged-out user, so the target screen is skipped.
     */
    private void ui(View view) {
        // When the snowfall animation ends, the money view is shown and user info is requested
        // again with a new GetUserInfoTask.
        snow_view.setSnowListener(new SnowView.SnowListener() {
            @Override
            public void onSnowDownFinish() {
                moneyView.show();
                GetUserInfoTask task = new GetUserInfoTask(getActivity(), UserPageFragment.this);
                task.requestIndex();
            }
        });
        view.findViewById(R.id.user_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    Intent intent = new Intent();
                    // The activity is named by a string, so it is resolved only at run time;
                    // startActivity throws ActivityNotFoundException if no such activity is
                    // declared.
                    intent.setClassName(getActivity(), "com.lanrelor.jkws.lecture.LectureHistoryListActivity");
                    startActivity(intent);
                }
            }
        });

        view.findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserRegisterHistoryActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserCollectHistoryActivity.class));
                }
            }
        });

        view.findViewById(R.id.user_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserPointActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserRecordHistoryActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback skips the login check, so it is available to logged-out users too.
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.lanrelor.rubik.more.FeedBackActivity");
                startActivity(intent);
            }
        });
        // updatephoto
        view.findViewById(R.id.user_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    // The loading dialog is created before the picker dialog so that it already
                    // exists while the upload runs.
                    loading = DialogHelper.loadingDialog(getActivity(), R.string.dialog_loading_photo);
                    initPhotoDialog();
                    photo_add_dialog.show();
                }
            }
        });
        // update_user
        view.findViewById(R.id.user_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UpdateUserInfo1Activity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_sign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    SignInTask task = new SignInTask(getActivity(), UserPageFragment.this);
                    task.requestIndex();
                }
            }
        });
        view.findViewById(R.id.header_right_small_img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), UserSettingActivity.class));
                }
            }
        });
        view.findViewById(R.id.user_center_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called only for its side effect: for a logged-out user it opens LoginActivity.
                // onResume hides this button once the user is logged in.
                isLogin();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets fresh data from the server. A logged-out user just sees the
        // default avatar, with nothing requested.
        if (AppContext.isLogin) {
            GetUserInfoTask task = new GetUserInfoTask(getActivity(), this);
            task.requestIndex();
        } else {
            user_photo.setImageResource(R.drawable.ico_user_default);
        }
        // login_btn gets the login flag while the sign button, name and points group get its
        // negation, so the two groups always toggle in opposite directions.
        ViewUtils.setGone(login_btn, AppContext.isLogin);
        ViewUtils.setGone(sign_btn, !AppContext.isLogin);
        ViewUtils.setGone(name, !AppContext.isLogin);
        ViewUtils.setGone(layout_point, !AppContext.isLogin);
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Used here as a refresh hook: each call reloads the avatar, name and points from the
        // cached config values.
        super.setMenuVisibility(menuVisible);
        PicassoBitmapOptions bitmapOptions = new PicassoBitmapOptions(user_photo);
        // The avatar is requested at 80×80, cut to a circle, and replaced by the default icon if
        // loading fails.
        bitmapOptions
                .setTargetHeight(80)
                .setTargetWidth(80)
                .setTransformation(new PicassoBitmapOptions.Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return BitmapUtils.getCircleBitmap(source);
                    }

                    @Override
                    public String key() {
                        return null;
                    }
                })
                .error(R.drawable.ico_user_default);
        user_photo.loadImage(config.getDecrypt("photo"), bitmapOptions, null);
        name.setText(config.getDecrypt("real_name"));
        point.setText(config.getDecrypt("point"));
        // Passing "" updates the sign button's state without starting the snowfall, because
        // onLoadSignFinish starts it only for a non-empty point.
        onLoadSignFinish("");
    }

    @Override
    public void onLoadFinish(String result) {
        // Reloads only the avatar with the same 80×80 circular options. The task result string is
        // ignored; the URL comes from the cached "photo" value.
        final String photo = config.getDecrypt("photo");
        PicassoBitmapOptions bitmapOptions = new PicassoBitmapOptions(user_photo);
        bitmapOptions
                .setTargetHeight(80)
                .setTargetWidth(80)
                .setTransformation(new PicassoBitmapOptions.Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return BitmapUtils.getCircleBitmap(source);
                    }

                    @Override
                    public String key() {
                        return null;
                    }
                })
                .error(R.drawable.ico_user_default);
        user_photo.loadImage(photo, bitmapOptions, null);
    }

    /**
     * 签到状态加载完毕
     */
    public void onLoadSignFinish(String point) {
        // The cached "is_sign_in" value selects the button state. "1" disables the button and
        // shows the signed text. Any other value, including null, re-enables it.
        String is_sign_in = config.getDecrypt("is_sign_in");
        if ("1".equals(is_sign_in)) {
            sign_btn.setClickable(false);
            sign_btn.setText(R.string.user_center_sign_state_2);
            sign_btn.setBackgroundColor(getResources().getColor(R.color.res_checkbox_uncheck));
            // The snowfall is started only for a non-empty point. For example, "" from
            // setMenuVisibility skips it, while "5" or null starts it, because "".equals(null) is
            // false.
            if (!"".equals(point)) {
                snow_view.start();
            }
        } else {
            sign_btn.setClickable(true);
            sign_btn.setText(R.string.user_center_sign_state_1);
            sign_btn.setBackgroundResource(R.color.btn_sign_selector);
        }
    }

    /**
     * Save the bitmap as a JPEG file and return that file
     */
    private File bitmapToFile(Bitmap bitmap) {
        FileOutputStream out = null;
        File file = null;
        String filename = "temp";
        String filetype = ".jpg";
        // If storage is not mounted, the folder stays "" and the file becomes the relative path
        // temp.jpg. If it is mounted, the file is path + "temp.jpg".
        String folder = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folder = path;
        }
        String filePath = folder + filename + filetype;
        // Creates the upload directory if it is missing; the result of mkdirs is not checked.
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdirs();
        }
        File filepath = new File(filePath);

        try {
            out = new FileOutputStream(filepath);
            // JPEG quality is 90. Every call overwrites the same temp.jpg.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
            }
            out.close();
            file = filepath;
        } catch (FileNotFoundException e) {
            // Any open or write failure returns null instead of a file.
            file = null;
            e.printStackTrace();
        } catch (IOException e) {
            file = null;
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the avatar stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case UserPageFragment.TAKE_BIG_PICTURE:
                    // The camera has already written the full photo to imageUri. Crop reads it and
                    // writes a result of at most 200×200 back to the same uri.
                    new Crop(imageUri).output(imageUri).withMazSize(200, 200).start(getActivity(), this);
                    break;
                case UserPageFragment.CHOOSE_BIG_PICTURE:
                    // The gallery returns a content uri. UserPickUtils.getPath turns it into a
                    // file path so Crop gets a file uri; the output still goes to imageUri.
                    Uri uri = data.getData();
                    String cropPath = UserPickUtils.getPath(getActivity(), uri);
                    new Crop(Uri.fromFile(new File(cropPath))).output(imageUri).withMazSize(200, 200).start(getActivity(), this);
                    break;
                // result of the crop
                case 10:
                    // The cropped image is read back from imageUri's path, written to a JPEG by
                    // bitmapToFile, and sent as the new photo through UserSettingTask.
                    if (imageUri != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                        ViewUtils.hideInputPanel(getActivity());
                        UserSettingTask task = new UserSettingTask(getActivity(), UserPageFragment.this);
                        task.setPhoto(bitmapToFile(bitmap)).requestIndex();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a new bottom-sheet dialog on each call, with a take-photo button and a choose-photo
     * button. Each button starts its activity for a result and then dismisses the dialog.
     */
    public void initPhotoDialog() {
        photo_add_dialog = new Dialog(getActivity(), R.style.PhotoDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View take_picture = inflater.inflate(R.layout.layout_take_picture, null);
        Button take_pic = (Button) take_picture.findViewById(R.id.take_pic);
        take_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_OUTPUT makes the camera save the full image to imageUri, which is the uri
                // that TAKE_BIG_PICTURE later hands to Crop.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_BIG_PICTURE);
                if (photo_add_dialog != null && photo_add_dialog.isShowing()) {
                    photo_add_dialog.dismiss();
                }
            }
        });

        Button choose_pic = (Button) take_picture.findViewById(R.id.choose_pic);
        choose_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PickUtils launches the gallery with CHOOSE_BIG_PICTURE so the result comes back
                // to this fragment's onActivityResult.
                PickUtils.pickImage(UserPageFragment.this, CHOOSE_BIG_PICTURE);
                if (photo_add_dialog != null && photo_add_dialog.isShowing()) {
                    photo_add_dialog.dismiss();
                }
            }
        });

        // The screen width in pixels is measured so the dialog content can span the full width.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）

        photo_add_dialog.setContentView(take_picture, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        photo_add_dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = photo_add_dialog.getWindow();
        // The window attributes are read and set back unchanged; the only change made here is
        // bottom gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns the global login flag. When it is false, it also opens LoginActivity, so callers
     * just skip their action.
     */
    private boolean isLogin() {
        if (AppContext.isLogin) {
            return true;
        } else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
    }
}
