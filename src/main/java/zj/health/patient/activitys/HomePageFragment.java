/*
 * Fills the home tab with a header carousel of pictures and a row of dots, plus nine square
 * buttons that each open a feature screen behind a login check. HomePageConfig fills the shared
 * items SparseArray that HomePagerAdapter shows. onResume asks HomeHeaderPicTask for pictures on
 * the first resume or when none are stored, and the HeaderSuccessEvent that follows, received over
 * the event bus, refills items and rebuilds the dots. The fragment stays on the bus from onCreate
 * to onDestroy, so events also arrive while its view is gone. isShow tracks menu visibility and is
 * saved through StateInjector.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.lanrelor.jkws.expertregister.AirDeptListActivity;
import com.lanrelor.jkws.healthvideo.HealthVideoListStackActivity;
import com.lanrelor.jkws.lecture.LectureMainActivity;
import com.lanrelor.jkws.notice.NoticeListActivity;
import com.lanrelor.jkws.rubik.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.HomePageConfig;
import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.event.HeaderSuccessEvent;
import com.lanrelor.rubik.healthpedia.HealthCategoryActivity;
import com.lanrelor.rubik.healthpedia.fristaid.FristAidFristListActivity;
import com.lanrelor.rubik.healthpedia.tools.ToolListActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.SquareButtonMyg;
import com.yaming.widget.loop.viewpager.AutoLoopViewPager;

import zj.health.patient.StateInjector;
import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;
import zj.health.patient.model.ModularClick;
import zj.health.patient.task.HomeHeaderPicTask;

public class HomePageFragment extends BaseFragment implements View.OnClickListener{

	AutoLoopViewPager pager;
	TableRow dotRow;
	TextView note;
	HomePagerAdapter adapter;
	/**
	 * True until the first onResume, forcing one header refresh per fragment instance even when
	 * pictures are already stored.
	 */
	boolean isFirstIn = true;
	boolean isShow;
	AppConfig config;
	/**
	 * Created in onCreate and filled in place by HomePageConfig.init, then handed to the adapter
	 * in onViewCreated, so update() can refill it and just notify the adapter.
	 */
	private SparseArray<HomePagerAdapter.HomePagerItem> items;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StateInjector.restoreInstanceState(this, savedInstanceState);
		items = new SparseArray<HomePagerAdapter.HomePagerItem>();
		// Registration is tied to the fragment, not its view, which is why update() checks pager
		// for null.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		StateInjector.saveInstanceState(this, outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Reapplies the restored isShow; setMenuVisibility also writes the value back into isShow.
		setMenuVisibility(isShow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_home_page, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();

		// After the first resume, a new request is made only while HomePageConfig reports no
		// stored picture.
		if (!HomePageConfig.hasStorePic(getActivity()) || isFirstIn) {
			new HomeHeaderPicTask(getActivity(), this).requestIndex();
			isFirstIn = false;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	public void onloadHomePicFinsh() {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	
	
	@Subscribe public void update(HeaderSuccessEvent event){
		// pager is null until onViewCreated, so an event arriving before the view exists is
		// dropped; onViewCreated reads HomePageConfig itself when the view is built.
		if(pager != null){
			items.clear();
			HomePageConfig.init(getActivity(),items);
			pager.getReallyAdapter().notifyDataSetChanged();
			// A zero count skips the rebuild, so any old dots stay in place.
			if (HomePageConfig.COUNT != 0) {
				initDots(HomePageConfig.COUNT);
			}
		}
		
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SquareButtonMyg action_1 = (SquareButtonMyg) view
				.findViewById(R.id.action_1);
		action_1.setOnClickListener(this);

		SquareButtonMyg action_2 = (SquareButtonMyg) view
				.findViewById(R.id.action_2);
		action_2.setOnClickListener(this);

		SquareButtonMyg action_3 = (SquareButtonMyg) view
				.findViewById(R.id.action_3);
		action_3.setOnClickListener(this);

		SquareButtonMyg action_4 = (SquareButtonMyg) view
				.findViewById(R.id.action_4);
		action_4.setOnClickListener(this);

		SquareButtonMyg action_5 = (SquareButtonMyg) view
				.findViewById(R.id.action_5);
		action_5.setOnClickListener(this);

		SquareButtonMyg action_6 = (SquareButtonMyg) view
				.findViewById(R.id.action_6);
		action_6.setOnClickListener(this);

		SquareButtonMyg action_7 = (SquareButtonMyg) view
				.findViewById(R.id.action_7);
		action_7.setOnClickListener(this);

		SquareButtonMyg action_8 = (SquareButtonMyg) view
				.findViewById(R.id.action_8);
		action_8.setOnClickListener(this);

		SquareButtonMyg action_9 = (SquareButtonMyg) view
				.findViewById(R.id.action_9);
		action_9.setOnClickListener(this);

		pager = (AutoLoopViewPager) view.findViewById(com.lanrelor.resource.R.id.pager);
		note = (TextView) view.findViewById(R.id.home_header_text);
		dotRow = (TableRow) view.findViewById(R.id.dots);

		// items must be filled before the adapter is built from it and before HomePageConfig.COUNT
		// is read for the dots.
		HomePageConfig.init(getActivity(), items);
		adapter = new HomePagerAdapter(getActivity(), items);
		
		//轮询图片提示
		pager.setNoteText(note);
		//当前点
		pager.setFocused(com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_close);
		pager.setNormal(com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_map_back);
		
		if (HomePageConfig.COUNT != 0) {
			initDots(HomePageConfig.COUNT);
		}
		pager.setAdapter(adapter);
		pager.setChange(true);

		ViewUtils.setInvisible(ButterKnife.findById(view, com.umed.rubik.more.R.id.header_left_small), true);

		config = AppConfig.getInstance(getActivity());

	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Mirrors the value into isShow so it is saved with the instance state and reapplied in
		// onViewStateRestored.
		isShow = menuVisible;
	}
	
	@Override
	public void onClick(View v) {
		
		// Every button first passes isLogin(); a logged-out user is sent to LoginActivity instead
		// of the feature.
		switch (v.getId()) {

		case R.id.action_1:
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						ArticleTabCategroryActivity.class));
			}
			break;
		case R.id.action_2:
			// Opens the same screen as action_1, told apart only by the flag extra set to 1.
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						ArticleTabCategroryActivity.class).putExtra("flag", 1));
			}
			break;
		case R.id.action_3:
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						NoticeListActivity.class));
			}
			break;
		case R.id.action_4:
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						LectureMainActivity.class));
			}
			break;
		case R.id.action_5:
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						AirDeptListActivity.class));
			}
			break;
		case R.id.action_6:
			if (isLogin()) {
				this.startActivity(new Intent(getActivity(),
						HealthVideoListStackActivity.class));
			}
			break;
		case R.id.action_7:
			if (isLogin()) {
				// Only actions 7 to 9 record a click here; HomeActivity records DAY_ACTIVE_COUNT.
				ModularClick.update(getActivity(), ModularClick.FIRST_AID_GUIDE);

				this.startActivity(new Intent(getActivity(),
						FristAidFristListActivity.class));
			}
			break;
		case R.id.action_8:
			if (isLogin()) {
				ModularClick.update(getActivity(), ModularClick.HEALTH_CATEGORY);
				this.startActivity(new Intent(getActivity(),
						HealthCategoryActivity.class));
			}
			break;
		case R.id.action_9:
			if (isLogin()) {
				ModularClick.update(getActivity(), ModularClick.HEALTH_TOOLS);
				this.startActivity(new Intent(getActivity(),
						ToolListActivity.class));
			}
			break;

		}
	}

	/**
	 * Reads the global AppContext.isLogin flag, which HomeActivity clears on its double back
	 * press; when the flag is false it also starts LoginActivity, so callers only skip their own
	 * action.
	 */
	private boolean isLogin() {
		if (AppContext.isLogin) {
			return true;
		} else {
			this.startActivity(new Intent(getActivity(), LoginActivity.class));
			return false;
		}
	}

	/**
	 * Rebuilds the dots from scratch: clears both the TableRow and the pager's dot list, then adds
	 * count ImageViews of 15 by 15 pixels with a 7-pixel left margin, each also handed to the
	 * pager. For count 3 the row ends with exactly 3 dots, whatever it held before; a count under
	 * 1 changes nothing.
	 */
	private void initDots(int count) {
		if (count > 0) {
			dotRow.removeAllViews();
			pager.clearDots();
			ImageView image;
			for (int i = 0; i < count; i++) {
				image = new ImageView(getActivity());
				image.setAdjustViewBounds(true);
				// Every dot starts with the drawable that was passed to pager.setFocused.
				image.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_common_ic_close);
				TableRow.LayoutParams lay = new TableRow.LayoutParams(15, 15);
				lay.leftMargin = 7;
				lay.gravity = Gravity.CENTER_VERTICAL;
				dotRow.addView(image, lay);
				pager.addDots(image);
			}
		}
	}

}
