/*
 * Shows one expert's detail for the class_id it is started with. On first creation the id and name
 * come from the intent extras, and on recreation from the saved Bundle. ExpertDetailTask is then
 * requested with that id. onLoadFinish writes the name, title, resume and photo into the views.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.jkws.expertregister.model.ListItemExpert;
import com.lanrelor.jkws.expertregister.task.ExpertDetailTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

public class ExpertDetailActivity extends BaseLoadViewActivity<ListItemExpert> {
    NetworkedCacheableImageView imageView;

    TextView name;

    TextView position;

    TextView good;

    /**
     * Defaults to 0 when the intent has no class_id extra.
     */
    long class_id;

    String class_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_expert_detail);
        ui();
        // Must run before the task is built, because setClass reads class_id.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.expert_db_detail_tip);
        new ExpertDetailTask(this, this).setClass(class_id).requestIndex();
    }

    private void ui() {
        imageView = ButterKnife.findById(this, R.id.doctor_detail_photo);
        name = ButterKnife.findById(this, R.id.doctor_detail_name);
        position = ButterKnife.findById(this, R.id.doctor_detail_position);
        good = ButterKnife.findById(this, R.id.doctor_detail_good_at);
    }

    private void init(Bundle savedInstanceState) {
        // A null bundle means first creation, so the values come from the intent. Otherwise they
        // come from the state saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.doctor_detail_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.doctor_detail_scroll;
    }

    @Override
    public void onLoadFinish(ListItemExpert result) {
        name.setText(result.name);
        position.setText(result.title);
        good.setText(result.resume);
        // While the photo loads, a placeholder drawable taken from the theme attribute
        // bg_default_doctor is shown.
        imageView.loadImage(result.photo_url, new PicassoBitmapOptions(imageView)
                .placeholder(Utils.getResId(imageView, R.attr.bg_default_doctor)), null);
    }
}
