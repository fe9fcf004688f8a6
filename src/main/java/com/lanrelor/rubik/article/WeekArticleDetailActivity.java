/*
 * Shows one weekly article and lets the user collect it or cancel a collection. onCreate restores
 * saved fields, binds the views, and reads article_id and hide_collect_flag from the Intent on a
 * fresh start. It then sets the header and starts WeekArticleDetailTask, whose model is drawn in
 * onLoadFinish. Each resume posts an ArticleCollectStateTask. onLoadCollectStateFinish stores the
 * returned flag, which the header's right button reads to choose between collecting and
 * cancelling. Tapping a sub-article opens another instance of this activity for that article.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.adapter.ListItemActicleAdapter;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.lanrelor.rubik.article.task.ArticleCancleTask;
import com.lanrelor.rubik.article.task.ArticleCollectStateTask;
import com.lanrelor.rubik.article.task.ArticleCollectTask;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.LinearListView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Utils;

public class WeekArticleDetailActivity extends BaseLoadViewActivity<ArticleWeekDetailModel> {
    TextView title;
    TextView date;
    TextView from;
    NetworkedCacheableImageView photo;
    TextView body;
    LinearListView listView;
    View subArticleView;
    ImageButton imgButton;
    Handler handler;
    /**
     * Read by every task this screen starts. It is 0 when the Intent had no "article_id" extra.
     */
    long article_id;
    /**
     * 0 gives the header the collect icon. Any other value leaves the header without it, and
     * sub-articles opened from this screen pass 1.
     */
    int hide_collect_flag;
    /**
     * "0" means not collected. It stays "0" until onLoadCollectStateFinish replaces it with the
     * server's answer.
     */
    String flag = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        // initView must run before init, because init attaches listeners to from and imgButton.
        // init must run before the header and the request, because both read the fields that init
        // fills.
        initView();
        init(savedInstanceState);
        if (hide_collect_flag == 0) {
            new HeaderView(this).setTitle(R.string.article_week_detail_title).setRightBackgroud(R.drawable.ico_user_article_unselect);
        } else {
            new HeaderView(this).setTitle(R.string.article_week_detail_title);
        }
        new WeekArticleDetailTask(this, this).setClass(article_id)
                                             .requestIndex();
    }

    private void initView() {
        title = ButterKnife.findById(this, R.id.article_detail_title);
        date = ButterKnife.findById(this, R.id.article_detail_date);
        from = ButterKnife.findById(this, R.id.article_detail_from);
        photo = ButterKnife.findById(this, R.id.article_photo);
        body = ButterKnife.findById(this, R.id.article_body);
        listView = ButterKnife.findById(this, R.id.article_detial_sub_list);
        subArticleView = ButterKnife.findById(this, R.id.article_detial_sub_article);
        imgButton =ButterKnife.findById(this, R.id.header_right_small);

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing extra gives 0 for both fields.
            article_id = getIntent().getLongExtra("article_id", 0);
            hide_collect_flag =getIntent().getIntExtra("hide_collect_flag", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // The handler is created here, so onResume, which runs after onCreate, can post to it.
        handler = new Handler();
        from.setText(R.string.article_source);
        from.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri myBlogUri = Uri.parse("http://downloads.example/zwjk.apk");
                Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                startActivity(returnIt);
            }
        });
        imgButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Only the exact string "0" sends a collect request; any other value, null
                // included, sends a cancel request. Both requests pass 2 with article_id.
                if("0".equals(flag)){
                    new ArticleCollectTask(WeekArticleDetailActivity.this, WeekArticleDetailActivity.this).setClass(2, article_id).requestIndex();
                }else{
                    new ArticleCancleTask(WeekArticleDetailActivity.this, WeekArticleDetailActivity.this).setClass(2L, article_id).requestIndex();
                }
                
            }
        });
        
        
        
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the request until the current message has finished. Because this runs on
        // every resume, the collect state is fetched again each time the screen comes back.
        handler.post(new Runnable() {

            @Override
            public void run() {
                new ArticleCollectStateTask(WeekArticleDetailActivity.this, WeekArticleDetailActivity.this).setClass(2, article_id).requestIndex();
            }
        });
    }

    @Override
    protected int loadResId() {
        return R.id.article_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.article_detail_scroll;
    }

    @Override
    public void onLoadFinish(final ArticleWeekDetailModel model) {
        title.setText(model.title);
        date.setText(model.date);
        photo.loadImage(model.big_photo,
                new PicassoBitmapOptions(photo).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        // The body is parsed as HTML, so tags in model.content show as formatting.
        body.setText(Html.fromHtml(model.content));
        // The sub-article section is shown only when the model has related articles. Otherwise it
        // keeps the state the layout gives it.
        if(!model.datas.isEmpty()){
            ViewUtils.setGone(subArticleView, false);
            // showDate is static, so this hides the date on every ListItemActicleAdapter row bound
            // after this point, not just on rows in this list.
            ListItemActicleAdapter.showDate=false;
            listView.setAdapter(new ListItemActicleAdapter(this,model.datas));
        }
        // The listener is set even when the list is empty. position indexes model.datas directly.
        listView.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                Intent intent =new Intent(parent.getContext(), WeekArticleDetailActivity.class);
                // With 1, the opened article's header gets no collect icon.
                intent.putExtra("hide_collect_flag", 1);
                intent.putExtra("article_id", model.datas.get(position).id);
                startActivity(intent);
            }
        });
    }

    /**
     * "1" shows the selected icon and sets result 100. Any other value, null included, shows the
     * unselected icon and sets result 101, so a caller waiting for a result learns the latest
     * state.
     */
    public void onLoadCollectStateFinish(String flag) {
        this.flag = flag;
        if ("1".equals(flag)) {
            imgButton.setImageResource(R.drawable.ico_user_article_select);
            setResult(100);
        } else {
            imgButton.setImageResource(R.drawable.ico_user_article_unselect);
            setResult(101);
        }
    }
}
