/*
 * Plays a video full screen under the common header. The address comes from the "uri" extra,
 * standard MediaController controls are attached, and playback starts as soon as the screen is
 * created.
 */
package com.lanrelor.jkws.healthvideo;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * Plays the video at the String extra "uri".
 */
public class VideoViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_view);
        new HeaderView(this).setTitle(R.string.healeth_video_title);
        VideoView videoView = ButterKnife.findById(this, R.id.video_view);
        // Adds play, pause and seek controls that appear when the video is touched.
        videoView.setMediaController(new MediaController(this));
        // The "uri" extra must be present, because Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("uri")));
        // VideoView holds this start until the source is prepared, so calling it right after
        // setVideoURI is enough.
        videoView.start();
    }
}
