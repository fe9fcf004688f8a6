/*
 * A points page that shows the user's avatar as an 80×80 circle, falling back to a points
 * placeholder image, and the point total, both read from AppConfig at creation. Tapping the points
 * area only shows a toast with a function tip. Both load callbacks are empty, so after creation
 * the page changes only when it is opened again.
 */
package com.lanrelor.rubik.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.resource.AppConfig;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.BitmapUtils;
import zj.health.patient.utils.Toaster;

public class UserPointActivity extends BaseLoadingActivity<String> {

    NetworkedCacheableImageView user_photo;
    TextView user_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_point);
        // Must follow setContentView, because ui looks up views in the inflated layout.
        ui();
        new HeaderView(this).setTitle(R.string.user_point_title);
    }

    private void ui() {
        user_photo = ButterKnife.findById(this, R.id.user_photo);
        user_point = ButterKnife.findById(this, R.id.user_point_total);

        // Tapping the points area opens nothing; it only shows the function tip toast.
        ButterKnife.findById(this, R.id.layout_point).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toaster.show(UserPointActivity.this, R.string.function_tip);
            }
        });

        // Reads from the same cached keys that the user center uses, so the values are those
        // stored at the last sync.
        AppConfig config = AppConfig.getInstance(this);
        String photo = config.getDecrypt("photo");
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
                .error(R.drawable.bg_point_photo);
        user_photo.loadImage(photo, bitmapOptions, null);

        // 更新积分数据
        user_point.setText(config.getDecrypt("point"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets StateInjector store this activity's state in the bundle.
        StateInjector.saveInstanceState(this, outState);
    }

    /**
     * The page needs nothing from the load result, because ui() fills every view from AppConfig.
     */
    @Override
    public void onLoadFinish(String result) {

    }

    public void onLoginOutFinish(String result) {
    }
}
