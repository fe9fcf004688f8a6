/*
 * Shows one medicine news item: title and date come from the list row passed in, and the body
 * comes from a MedicineNewsDetailTask request. onCreate binds the views, then init sets model from
 * the intent or the saved Bundle, and only then is the request built from model.id. onLoadFinish
 * renders the returned HTML content into the body. The photo frame is hidden, and tapping the
 * source line opens an external address.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.task.MedicineNewsDetailTask;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.LinearListView;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.ListItemActicleModel;

public class MedinineNewsDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {

    private static final String LIST_ITEM = "list_item";
    TextView title;
    TextView date;
    TextView from;
    TextView body;
    NetworkedCacheableImageView photo;
    ListItemActicleModel model;
    LinearListView listView;
    View subArticleView;
    FrameLayout photoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initView();
        // init must follow initView because it writes into title, date and from, and must precede
        // the request because it sets model.
        init(savedInstanceState);
        new HeaderView(this).setTitle(R.string.article_medicine_use_need_know);
        // Nothing on this screen loads a photo, so the whole photo frame is hidden.
        ViewUtils.setGone(photoLayout, true);
        new MedicineNewsDetailTask(this, this).setClass(model.id).requestIndex();
    }

    private void initView() {
        title = ButterKnife.findById(this, R.id.article_detail_title);
        date = ButterKnife.findById(this, R.id.article_detail_date);
        from = ButterKnife.findById(this, R.id.article_detail_from);
        photo = ButterKnife.findById(this, R.id.article_photo);
        photoLayout = ButterKnife.findById(this, R.id.article_photo_layout);
        body = ButterKnife.findById(this, R.id.article_body);
        listView = ButterKnife.findById(this, R.id.article_detial_sub_list);
        subArticleView = ButterKnife.findById(this, R.id.article_detial_sub_article);

    }

    private void init(Bundle savedInstanceState) {
        // A fresh start reads the row model under list_item; a recreated activity takes the model
        // saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            model = getIntent().getParcelableExtra(LIST_ITEM);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        title.setText(model.title);
        date.setText(model.date);
        from.setText(R.string.article_source);
        // Tapping the source line starts an ACTION_VIEW intent for a fixed address, leaving the
        // choice of app to the system.
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri myBlogUri = Uri.parse("http://app-download.example/app.apk");
                Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                startActivity(returnIt);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * This and contentResId give the base class the ids of the loading view and of the scrolling
     * content.
     */
    @Override
    protected int loadResId() {
        return R.id.article_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.article_detail_scroll;
    }

    @Override
    public void onLoadFinish(ArticleDetailModel model) {
        // Only the body is taken from the loaded detail; Html.fromHtml turns its markup into
        // styled text, while title and date stay as set from the list row.
        body.setText(Html.fromHtml(model.content));
    }
}
