/*
 * Shows the user's collected articles as a paged list loaded by ListUserCollectTask. Tapping a row
 * records its index, then opens an article detail screen with request code 100:
 * WeekArticleDetailActivity for class_id 2 and ArticleDetailActivity otherwise. When that screen
 * returns with result 101, the recorded row is removed from items and the list is refreshed, so
 * position must still match the row that was opened.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.user.task.ListUserCollectTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import com.lanrelor.rubik.article.adapter.ListItemActicleAdapter;
import zj.health.patient.model.ListItemActicleModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class UserCollectFragment extends PagedItemFragment<ListItemActicleModel> {

    // saved and restored through UserCollectFragment$$Icicle
    int position;

    public static UserCollectFragment newInstance() {
        return new UserCollectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        return new ArrayList<ListItemActicleModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new ListUserCollectTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemActicleModel> createAdapter(
            List<ListItemActicleModel> items) {
        // showDate is set on the adapter class, so it affects every ListItemActicleAdapter, not
        // just this one.
        ListItemActicleAdapter.showDate = true;
        return new ListItemActicleAdapter(getActivity(), items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 资讯详情返回状态码
        if (requestCode == 100 && resultCode == 101) {
            // Removes the row recorded by the last tap; request code 100 ties this result to that
            // tap.
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onListItemClick(ListView parent, View view, int position, long id) {
        super.onListItemClick(parent, view, position, id);
        if (isUsable()) {
            // Header rows are subtracted so the value indexes items: with one header, tapping list
            // position 3 stores 2.
            this.position = position - parent.getHeaderViewsCount();
            // getItemAtPosition takes the raw position, which includes headers, unlike the stored
            // index.
            ListItemActicleModel model =
                    (ListItemActicleModel) parent.getItemAtPosition(position);
            // 公众信息列表
            Intent data = new Intent();
            data.setClassName(this.getActivity(), "com.lanrelor.rubik.article.ArticleDetailActivity");
            data.putExtra("class_id", model.class_id);
            // 周公函单独处理
            if (model.class_id == 2)
                data.setClassName(this.getActivity(),
                        "com.lanrelor.rubik.article.WeekArticleDetailActivity");
            // article_id is added whichever detail screen was chosen.
            data.putExtra("article_id", model.id);
            startActivityForResult(data, 100);
        }
    }

}
