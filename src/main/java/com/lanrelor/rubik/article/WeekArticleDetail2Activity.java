/*
 * Shows one weekly article whose text and picture all come from a WeekArticleDetailTask2 request.
 * onCreate binds the views, sets model from the intent or the saved Bundle, creates the header and
 * then requests the detail by model.id. onLoadFinish fills the header title, title, date, large
 * photo and HTML body from the result, so nothing from the list row is shown but its id.
 */
package com.lanrelor.rubik.article;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.task.WeekArticleDetailTask2;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.utils.Utils;

public class WeekArticleDetail2Activity extends BaseLoadViewActivity<ArticleDetailModel> {

    private static final String LIST_ITEM = "list_item";
    TextView title;
    TextView date;
    TextView from;
    TextView body;
    NetworkedCacheableImageView photo;
    ListItemActicleModel model;

    /**
     * Kept as a field because the title is only known once the detail loads.
     */
    HeaderView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        initView();
        init(savedInstanceState);
        // Created before the request so onLoadFinish has a header to set the title on.
        header = new HeaderView(this);
        new WeekArticleDetailTask2(this, this).setClass(model.id).requestIndex();
    }

    private void initView() {
        title = ButterKnife.findById(this, R.id.article_detail_title);
        date = ButterKnife.findById(this, R.id.article_detail_date);
        from = ButterKnife.findById(this, R.id.article_detail_from);
        photo = ButterKnife.findById(this, R.id.article_photo);
        body = ButterKnife.findById(this, R.id.article_body);
    }

    private void init(Bundle savedInstanceState) {
        // Only model.id is used later; after recreation it comes from the saved Bundle, so the
        // same article is requested again.
        if (savedInstanceState == null) {
            model = getIntent().getParcelableExtra(LIST_ITEM);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        from.setText(R.string.article_source);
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
        header.setTitle(model.title);
        title.setText(model.title);
        date.setText(model.date);
        // Loads big_photo into the image view, with the image resolved through Utils.getResId from
        // the bg_article_default_big attribute as the placeholder until it arrives.
        photo.loadImage(model.big_photo, new PicassoBitmapOptions(photo).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        // Html.fromHtml turns the content markup into styled text for the body.
        body.setText(Html.fromHtml(model.content));
    }
}
