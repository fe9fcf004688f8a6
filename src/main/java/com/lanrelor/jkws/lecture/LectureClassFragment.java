/*
 * Shows a paged list of lectures in one of two forms, chosen by the int flag set through
 * newInstance. The flag is read from the arguments in onCreate and then used twice: it is passed
 * to ListItemHistoryLectureTask, which loads the matching list, and it picks the adapter that
 * draws the rows. A tapped row opens LectureDetailActivity with its id, plus its video when it has
 * one.
 */
package com.lanrelor.jkws.lecture;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.jkws.lecture.adapter.ListItemHistoryLectureAdapter;
import com.lanrelor.jkws.lecture.adapter.ListItemUserLectureAdapter;
import com.lanrelor.jkws.lecture.model.ListItemHistoryLecture;
import com.lanrelor.jkws.lecture.task.ListItemHistoryLectureTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * Paged lecture list: flag 0 the user's lectures (speaker and sign-up count), otherwise past
 * lectures (picture, title, content). A row opens LectureDetailActivity, with its video when it has
 * one.
 */
public class LectureClassFragment extends PagedItemFragment<ListItemHistoryLecture> {
    /**
     * Arguments key for the flag.
     */
    private static final String FLAG = "flag";
    /**
     * 0 selects the user's-lecture adapter; any other value selects the past-lecture adapter. The
     * same value also goes to the task.
     */
    int flag;

    /**
     * Keeping the flag in the arguments lets a fragment rebuilt by the system get the same flag
     * back.
     */
    public static LectureClassFragment newInstance(int flag) {
        Bundle args = new Bundle();
        args.putInt(FLAG, flag);
        LectureClassFragment f = new LectureClassFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance not made by newInstance, and this line would then
        // throw.
        flag = getArguments().getInt(FLAG);
    }

    @Override
    protected List<ListItemHistoryLecture> createListData() {
        return new ArrayList<ListItemHistoryLecture>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The flag is passed on so the task requests the list that matches the adapter.
        return new ListItemHistoryLectureTask(getActivity(), this, flag);
    }

    @Override
    protected FactoryAdapter<ListItemHistoryLecture> createAdapter(List<ListItemHistoryLecture> items) {
        // For example, newInstance(0) shows speaker and sign-up count, while newInstance(1) or
        // newInstance(2) shows picture, title and content.
        if (flag == 0) {
            return new ListItemUserLectureAdapter(getActivity(), items);
        }
        return new ListItemHistoryLectureAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemHistoryLecture model = (ListItemHistoryLecture) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), LectureDetailActivity.class);
            intent.putExtra("lecture_id", model.id);
            // Only a non-empty video_url adds flag 1 and "video". A row with a null or "" URL
            // sends lecture_id alone.
            if (!TextUtils.isEmpty(model.video_url)) {
                intent.putExtra("flag", 1);
                intent.putExtra("video", model.video_url);
            }
            startActivity(intent);
        }
    }
}
