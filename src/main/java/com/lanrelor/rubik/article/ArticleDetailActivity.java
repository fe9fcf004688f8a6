/*
 * Shows one article and whether it is collected. onCreate restores saved fields, binds the views,
 * then requests the article through api Z002006 with the article id and the session; onLoadFinish
 * fills the title, date, photo and HTML body from the parsed model. Each onResume queues an
 * ArticleCollectStateTask, and onLoadCollectStateFinish stores the returned flag, swaps the header
 * icon and sets the activity result. The header button reads that same flag to choose between
 * collecting and cancelling.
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

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.lanrelor.rubik.article.task.ArticleCancleTask;
import com.lanrelor.rubik.article.task.ArticleCollectStateTask;
import com.lanrelor.rubik.article.task.ArticleCollectTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.StateInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Utils;

public class ArticleDetailActivity extends BaseLoadViewActivity<ArticleDetailModel> {

    /**
     * Both extras are optional, so an absent article_id stays 0, and 0 is then sent as the article
     * id.
     */
    @Optional
    @InjectExtra("article_id")
    long article_id;
    @Optional
    @InjectExtra("class_id")
    int class_id;

    TextView title;
    TextView date;
    TextView from;
    TextView body;
    NetworkedCacheableImageView photo;

    HeaderView header;
    ImageButton imgButton;
    private static final String LIST_ITEM = "list_item";

    /**
     * "1" means collected and anything else means not collected. Because the flag starts at "0", a
     * tap that comes before the state arrives sends a collect request.
     */
    String flag = "0";

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restore runs before the request below, so a recreated activity asks for the same
        // article_id.
        StateInjector.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_article_detail);
        init(savedInstanceState);
        header = new HeaderView(this)
                .setRightBackgroud(R.drawable.ico_user_article_unselect);
        new RequestBuilder(this).api("Z002006").param("id", article_id)
                .param("S", AppContext.session).setParse("article", ArticleDetailModel.class).requestIndex();
    }

    private void init(Bundle savedInstanceState) {
        handler = new Handler();
        title = ButterKnife.findById(this, R.id.article_detail_title);
        date = ButterKnife.findById(this, R.id.article_detail_date);
        from = ButterKnife.findById(this, R.id.article_detail_from);
        photo = ButterKnife.findById(this, R.id.article_photo);
        body = ButterKnife.findById(this, R.id.article_body);
        imgButton = ButterKnife.findById(this, R.id.header_right_small);
        from.setText(R.string.article_source);
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Uri myBlogUri = Uri.parse("http://app-download.example/app.apk");
                Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                startActivity(returnIt);
            }
        });
        imgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "0" collects. Any other value, including "1" or a null restored from a
                // bundle without the key, sends a cancel.
                if ("0".equals(flag)) {
                    new ArticleCollectTask(ArticleDetailActivity.this, ArticleDetailActivity.this)
                            .setClass(class_id, article_id)
                            .requestIndex();
                } else {
                    new ArticleCancleTask(ArticleDetailActivity.this, ArticleDetailActivity.this)
                            .setClass(class_id, article_id)
                            .requestIndex();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posting defers the state request until after onResume returns. Repeating it on every
        // resume refreshes the icon when the user comes back.
        handler.post(new Runnable() {
            @Override
            public void run() {
                new ArticleCollectStateTask(ArticleDetailActivity.this, ArticleDetailActivity.this)
                        .setClass(class_id, article_id)
                        .requestIndex();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateInjector.saveInstanceState(this, outState);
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
        // The placeholder comes from the theme attribute bg_article_default_big, so it follows the
        // current theme.
        photo.loadImage(model.big_photo, new PicassoBitmapOptions(
                photo).placeholder(Utils.getResId(this, R.attr.bg_article_default_big)), null);
        body.setText(Html.fromHtml(model.content));
    }

    /**
     * Sets result 100 when collected and 101 otherwise, on every call, so the caller receives the
     * last known state. Example: flag "1" shows the selected icon and sets result 100.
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
