/*
 * Shows a record-review list through ARRVAdapter and redraws it whenever a CustomApplication
 * object is posted on the default EventBus. setLayout, setView and setData override hooks of
 * BaseActivityNewGu, and the adapter must exist before an event arrives. The subscription lasts
 * only from onStart to onStop, so a post made while the screen is stopped is not received and the
 * list refreshes on the next post.
 */
package com.selrotec.zxgpcgb.activity.Gu;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.ARRVAdapter;
import com.selrotec.zxgpcgb.CustomApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 战绩回顾：列表数据由 UtilsNet 取回并放在 CustomApplication 中
 */
public class ReviewActivity extends BaseActivityNewGu {

    private ARRVAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_review;
    }

    @Override
    protected void setView() {
        Toolbar toolbar = fvbi(R.id.activity_review_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void setData() {
        RecyclerView recyclerView = fvbi(R.id.activity_review_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ARRVAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscriber from being called once
        // the screen is no longer visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //UtilsNet 取回数据后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataArrived(CustomApplication application) {
        // The posted object is not read; only a full redraw of the list is requested, on the main
        // thread as ThreadMode.MAIN requires.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }
}
