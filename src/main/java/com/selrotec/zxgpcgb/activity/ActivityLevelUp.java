/*
 * Shows two article lists behind a left and a right selector, with only one list visible at a
 * time. onCreate binds the views, wires the selectors to setButoon, and starts two independent
 * Retrofit calls whose replies, or failures, pass through getListDatas to showList. showList
 * installs an adapter and click handler on the matching list, records whether that list came back
 * empty, and reapplies the current selection so the error text follows whichever side is shown.
 * Tapping an article opens ActivityLevelUpClick with its articleId. The image button opens
 * ActivityWebs with a URL and title read from shared preferences.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.AdapterLevelUpListView;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLevelUp;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 进阶课堂：左右两个文章列表
 */
public class ActivityLevelUp extends AppCompatActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null until then.
     */
    @BindView(R.id.activity_LevelUp_title)
    TextView activityLevelUpTitle;
    @BindView(R.id.activity_LevelUp_qun)
    ImageView activityLevelUpQun;
    @BindView(R.id.activity_LevelUp_toolbar)
    Toolbar activityLevelUpToolbar;
    @BindView(R.id.activity_LevelUp_left_text)
    TextView activityLevelUpLeftText;
    @BindView(R.id.activity_LevelUp_left_view)
    View activityLevelUpLeftView;
    @BindView(R.id.activity_LevelUp_left_LinearLayout)
    LinearLayout activityLevelUpLeftLinearLayout;
    @BindView(R.id.activity_LevelUp_right_text)
    TextView activityLevelUpRightText;
    @BindView(R.id.activity_LevelUp_right_view)
    View activityLevelUpRightView;
    @BindView(R.id.activity_LevelUp_right_LinearLayout)
    LinearLayout activityLevelUpRightLinearLayout;
    @BindView(R.id.activity_LevelUp_left_listView)
    ListView activityLevelUpLeftListView;
    @BindView(R.id.activity_LevelUp_right_listView)
    ListView activityLevelUpRightListView;
    @BindView(R.id.activity_LevelUp_error)
    TextView activityLevelUpError;
    @BindView(R.id.activity_LevelUp_frameLayout)
    FrameLayout activityLevelUpFrameLayout;
    @BindView(R.id.activity_LevelUp_pic)
    ImageView activityLevelUpPic;

    /**
     * Tracks which list is shown; setButoon keeps it in step with the visible views.
     */
    private boolean leftSelected = true;
    /**
     * Both start false, so the error text stays hidden while the requests are still pending.
     */
    private boolean leftEmpty, rightEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_up);
        ButterKnife.bind(this);
        setSupportActionBar(activityLevelUpToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        activityLevelUpQun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // StockLink and ADPicTitle are written by CustomApplication from server responses;
                // the literal defaults are used until then.
                Intent intent = new Intent(ActivityLevelUp.this, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUp.this, "StockLink", "http://stock.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(ActivityLevelUp.this, "ADPicTitle", "我要领牛股")));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        activityLevelUpLeftLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButoon(true);
            }
        });
        activityLevelUpRightLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setButoon(false);
            }
        });
        // The left list is shown first, before either request returns.
        setButoon(true);

        // This page builds its own Retrofit client with the RxJava adapter, though the calls below
        // use Call.enqueue.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfaces = retrofit.create(InterfacesRetrofit.class);
        // Both requests get the same millisecond timestamp and the same two literal arguments.
        // They run in parallel and may reply in either order.
        String time = String.valueOf(System.currentTimeMillis());
        getListDatas(interfaces.getLevelUpLeftCall(time, "1", "20"), true);
        getListDatas(interfaces.getLevelUpRightCall(time, "1", "20"), false);
    }

    /**
     * 切换左右列表，选中的文字为白色
     */
    private void setButoon(boolean left) {
        // Example: if the left list loaded items and the right came back empty, the error text
        // appears only while the right side is selected.
        leftSelected = left;
        activityLevelUpLeftView.setVisibility(left ? View.VISIBLE : View.GONE);
        activityLevelUpRightView.setVisibility(left ? View.GONE : View.VISIBLE);
        activityLevelUpLeftListView.setVisibility(left ? View.VISIBLE : View.GONE);
        activityLevelUpRightListView.setVisibility(left ? View.GONE : View.VISIBLE);
        activityLevelUpLeftText.setTextColor(getResources().getColor(left ? R.color.white : R.color.black));
        activityLevelUpRightText.setTextColor(getResources().getColor(left ? R.color.black : R.color.white));
        activityLevelUpError.setVisibility((left ? leftEmpty : rightEmpty) ? View.VISIBLE : View.GONE);
    }

    private void getListDatas(Call<BeanLevelUp> call, final boolean left) {
        call.enqueue(new Callback<BeanLevelUp>() {
            @Override
            public void onResponse(Call<BeanLevelUp> call, Response<BeanLevelUp> response) {
                // Stays null unless the HTTP status is successful and both the body and its data
                // wrapper are present; showList treats null as empty.
                List<BeanLevelUp.DataBeanX.DataBean> datas = null;
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    datas = response.body().getData().getData();
                }
                showList(left, datas);
            }

            @Override
            public void onFailure(Call<BeanLevelUp> call, Throwable t) {
                // A network failure is shown the same way as an empty result.
                showList(left, null);
            }
        });
    }

    private void showList(boolean left, final List<BeanLevelUp.DataBeanX.DataBean> datas) {
        boolean empty = datas == null || datas.size() == 0;
        if (left) {
            leftEmpty = empty;
        } else {
            rightEmpty = empty;
        }
        ListView listView = left ? activityLevelUpLeftListView : activityLevelUpRightListView;
        // The adapter may receive null when the list is empty or the request failed.
        listView.setAdapter(new AdapterLevelUpListView(this, datas));
        // position indexes the same datas list given to the adapter, so a tap maps straight to its
        // article.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ActivityLevelUp.this, ActivityLevelUpClick.class);
                Bundle bundle = new Bundle();
                bundle.putString("articleId", datas.get(position).getArticleId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Reapplies the current side rather than the side that just loaded, so a late reply never
        // switches tabs but still updates the error text.
        setButoon(leftSelected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
