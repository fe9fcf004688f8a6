/*
 * Shows the newest health lecture. onCreate restores saved fields, binds the views and starts
 * LectureGetNewTask, whose String[] result fills the screen in onLoadFinish. The first button,
 * once a lecture with a nonzero id has loaded, shows a dialog with this activity as its listener,
 * and onClick(DialogInterface, int) then starts LectureJoinTask. onloadJoinFinish starts the snow
 * animation and sets the money view, which appears when the snow ends. While resumed, the activity
 * is registered with AppContext and reports HEALTH_LECTURE with the current lecture_id.
 */
package com.lanrelor.jkws.lecture;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.jkws.lecture.task.LectureGetNewTask;
import com.lanrelor.jkws.lecture.task.LectureJoinTask;
import com.lanrelor.lectur.jkws.R;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.SnowView;
import com.yaming.widget.WrapNetworkedCacheableImageView;

import uk.co.senab.bitmapcache.CacheableBitmapDrawable;
import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.MoneyView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.ModularClick;
import zj.health.patient.utils.UIHelper;
import zj.health.patient.utils.Utils;

public class LectureMainActivity extends BaseLoadingActivity<String[]> implements DialogInterface.OnClickListener,AppContext.ActivityMessageLife {

	/**
	 * id, lecture_id and flag are package-private so LectureMainActivity$$Icicle can read and
	 * write them directly.
	 */
	long id;
	long lecture_id;
	String flag="0";
	TextView title, content,people, time, address;
	WrapNetworkedCacheableImageView lecture_photo;
	View layout_text;
	ImageButton imgButton;
	SnowView snow_view;
	MoneyView moneyView;
	/**
	 * Only onLoadFinish sets this, and only to true; nothing ever sets it back to false.
	 */
	boolean hasLecture=false;//判断用户是否已经预约专家
	
	/**
	 * 健康讲座消息 常量
	 */
	public static final int HEALTH_LECTURE = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring before init and the first fetch lets the saved lecture_id be in place before
		// any listener reads it.
		StateInjector.restoreInstanceState(this, savedInstanceState);
		setContentView(R.layout.layout_lectur_main);
		init(savedInstanceState);
		(new HeaderView(this)).setTitle(R.string.lecture_main_title);
		// The fetch runs on every create, including recreation after a rotation; its result
		// arrives in onLoadFinish.
		new LectureGetNewTask(this, this).requestIndex();
		ModularClick.update(this, ModularClick.HEALTH_LECTURE);
	}

	private void init(Bundle savedInstanceState) {
		title = ButterKnife.findById(this, R.id.lecture_title);
		content = ButterKnife.findById(this, R.id.lecture_content);
		people = ButterKnife.findById(this, R.id.lecture_people);
		time = ButterKnife.findById(this, R.id.lecture_time);
		address = ButterKnife.findById(this, R.id.lecture_address);
		lecture_photo = ButterKnife.findById(this, R.id.lecture_photo);
		imgButton = ButterKnife.findById(this, R.id.header_right_small);
		layout_text = ButterKnife.findById(this, R.id.lay_lecture_text);
		snow_view = ButterKnife.findById(this, R.id.snow_view);
		
		moneyView = new MoneyView(this);

		// The money view is shown only after the snow animation finishes, so onloadJoinFinish's
		// start() comes first and the reward comes second.
		snow_view.setSnowListener(new SnowView.SnowListener() {
			@Override
			public void onSnowDownFinish() {
				moneyView.show();

			}
		});
		
		ButterKnife.findById(this, R.id.lecture_btn_1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Does nothing until a lecture with a nonzero id has loaded.
				if(hasLecture){
					//提示已经预约
					UIHelper.dialogForTitle(LectureMainActivity.this, R.string.lecture_register_tip_3, LectureMainActivity.this).show();
				}
			}
		});
		
		ButterKnife.findById(this, R.id.lecture_btn_2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// lecture_id is still 0 if this is tapped before the first load has finished.
				startActivity(new Intent(LectureMainActivity.this,LectureDetailActivity.class).putExtra("lecture_id", lecture_id).putExtra("isRegister", 1));
			}
		});
		
		ButterKnife.findById(this, R.id.lecture_btn_3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(LectureMainActivity.this,LectureHistoryListActivity.class).putExtra("flag", 1));
			}
		});
		
	}

	@Override
	public void onLoadFinish(String[] data) {
		if (data != null) {
			 // The array is positional: 0 id, 1 people, 2 content, 3 and 4 date and time, 5
			 // address, 7 image URL, 8 title. A non-numeric data[0] throws NumberFormatException;
			 // "0" leaves hasLecture false.
			 lecture_id = Long.valueOf(data[0]);
			if(lecture_id!=0) hasLecture=true;
			title.setText(data[8]);
			content.setText(data[2]);
			// loadImage returns true when the picture came straight from the cache; otherwise the
			// text block shows until the callback reports the result.
			boolean isFromCache = lecture_photo.loadImage(data[7],
					new PicassoBitmapOptions(lecture_photo).placeholder(Utils.getResId(this,R.attr.bg_article_default_big)).setTargetWidth(500)
					.setTargetHeight(500),new WrapNetworkedCacheableImageView.OnImageLoadedListener() {
						
						@Override
						public void onImageLoaded(CacheableBitmapDrawable result) {
							// A null result means no picture loaded, so the text block replaces
							// the image.
							if(result==null){
								ViewUtils.setGone(lecture_photo, true);
								ViewUtils.setGone(layout_text, false);
							}else{
								ViewUtils.setGone(lecture_photo, false);
								ViewUtils.setGone(layout_text, true);
							}
						}
					});
			if (isFromCache) {
				ViewUtils.setGone(lecture_photo, false);
				ViewUtils.setGone(layout_text, true);
			} else {
				// Clearing the drawable keeps a picture from an earlier load from showing while
				// the new one is fetched.
				lecture_photo.setImageDrawable(null);
				ViewUtils.setGone(lecture_photo, true);
				ViewUtils.setGone(layout_text, false);
			}
			people.setText(data[1]);
			time.setText(data[3] + "  " + data[4]);
			address.setText(data[5]);
		} 
	}

	public void onloadJoinFinish(String integral) {
		snow_view.start();
		// integral must not be null, since its length is read here.
		moneyView.setValue(integral, 10, integral.length()-2);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateInjector.saveInstanceState(this, outState);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the dialog's OK button has this listener, so which is not checked.
		new LectureJoinTask(this, this).setParams(lecture_id).requestIndex();
		
	}

	@Override
	protected void onResume() {
		// Paired with clearMessageLife in onPause, so the registration only spans the time the
		// activity is resumed.
		AppContext.setMessageLife(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		AppContext.clearMessageLife();
		super.onPause();
	}
	
	@Override
	public int getMessageType() {
		return HEALTH_LECTURE;
	}

	@Override
	public long getMessageId() {
		// Returns 0 until a lecture has loaded.
		return lecture_id;
	}

	@Override
	public void load() {
		// Sends the same request as onCreate, and its result again arrives in onLoadFinish.
		new LectureGetNewTask(this,this).requestIndex();
	}
}
