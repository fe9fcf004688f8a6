/*
 * Shows an expert's clinic details: name, title, clinic time, resume, photo, place and start date
 * and time. The doctor id and name arrive as required extras bound by the ExtraInjector. State is
 * restored in onCreate and saved in onSaveInstanceState. ExpertDiagnoseDetailTask is requested
 * with doctor_id, and onLoadFinish fills the views from the returned ExpertDiagnoseDetail.
 */
package com.lanrelor.jkws.expertregister;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.f2prateek.dart.InjectExtra;
import com.lanrelor.jkws.expertregister.model.ExpertDiagnoseDetail;
import com.lanrelor.jkws.expertregister.task.ExpertDiagnoseDetailTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

public class ExpertDiagnoseDetailActivity extends BaseLoadViewActivity<ExpertDiagnoseDetail> {
    NetworkedCacheableImageView imageView;

    TextView name;

    TextView position;

    TextView time;

    TextView good;

    TextView address;

    TextView date;

    /**
     * The injector rejects a missing value and casts it to String.
     */
    @InjectExtra("doctor_id")
    String doctor_id;

    @InjectExtra("doctor_name")
    String doctor_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the task request below, which reads doctor_id.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_expert_diagnose_detail);
        ui();
        new HeaderView(this).setTitle(R.string.expert_diagnose_title);
        // The task's parameter is doctor_id. doctor_name is kept in state but is not sent with the
        // request.
        new ExpertDiagnoseDetailTask(this, this).setParams(doctor_id).requestIndex();
    }

    private void ui() {
        imageView = ButterKnife.findById(this, R.id.doctor_detail_photo);
        name = ButterKnife.findById(this, R.id.doctor_detail_name);
        position = ButterKnife.findById(this, R.id.doctor_detail_position);
        time = ButterKnife.findById(this, R.id.expert_detail_time);
        good = ButterKnife.findById(this, R.id.doctor_detail_good_at);
        address = ButterKnife.findById(this, R.id.expert_address);
        date = ButterKnife.findById(this, R.id.expert_date);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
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
    public void onLoadFinish(ExpertDiagnoseDetail result) {
        name.setText(result.name);
        position.setText(result.title);
        time.setText(result.clinic_time);
        good.setText(result.resume);
        imageView.loadImage(result.photo_url, new PicassoBitmapOptions(imageView)
                .placeholder(Utils.getResId(imageView, R.attr.bg_default_doctor)), null);
        address.setText(result.place);
        // Joins the date and time with one space. A begin_date "D" and begin_time "T" give "D T",
        // and a null field is written as the text "null".
        date.setText(new StringBuilder().append(result.begin_date).append(" ").
                append(result.begin_time).toString());
    }
}
