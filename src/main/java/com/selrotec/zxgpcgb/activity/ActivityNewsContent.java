/*
 * Shows one news article whose id arrives in the "newsid" string extra. onCreate sets up the
 * toolbar and reads the id before setData, because setData sends that id in its request. setData
 * enqueues an asynchronous Retrofit request and, on an HTTP success status, fills in the title,
 * date and HTML body. A transport failure shows a network-error toast, while an HTTP error status
 * changes nothing on screen.
 */
package com.selrotec.zxgpcgb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsLeftContent;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.tencent.smtt.sdk.WebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActivityNewsContent extends AppCompatActivity {

    @BindView(R.id.activity_LevelUp_Click_toolbar)
    Toolbar activityLevelUpClickToolbar;
    @BindView(R.id.activity_LevelUp_Click_title)
    TextView activityLevelUpClickTitle;
    @BindView(R.id.activity_LevelUp_Click_qun)
    ImageView activityLevelUpClickQun;

    @BindView(R.id.item_listView_one_title)
    WebView itemListViewOneTitle;
    @BindView(R.id.activity_title)
    TextView activityTitle;
    @BindView(R.id.activity_time)
    TextView activityTime;

    /**
     * Article id taken from the intent. It stays null when the extra is absent and is passed to
     * the request as it is.
     */
    private String NewsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_content);
        ButterKnife.bind(this);

        setToolBar();
        setID();
        setWeb();
        setData();

    }

    /**
     * Builds its own Retrofit client against the news host. The response nests the article under
     * getNews(), and the callbacks run on the main thread.
     */
    private void setData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://news.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfacesRetrofit = retrofit.create(InterfacesRetrofit.class);
        Call<BeanNewsLeftContent> call = interfacesRetrofit.getNewsLeftContent(NewsID);
        call.enqueue(new Callback<BeanNewsLeftContent>() {
            @Override
            public void onResponse(Call<BeanNewsLeftContent> call, Response<BeanNewsLeftContent> response) {
                // isSuccessful() checks only that the HTTP status is in 200–299, so a 404, for
                // example, leaves the title, time and WebView untouched.
                if (response.isSuccessful()) {
                    activityTitle.setText(response.body().getNews().getTitle());
                    activityTime.setText(response.body().getNews().getDate());
                    itemListViewOneTitle.loadDataWithBaseURL(null, response.body().getNews().getContent(), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailure(Call<BeanNewsLeftContent> call, Throwable t) {
                // Shown for any transport or conversion failure. The call is local to setData, so
                // nothing in this class cancels it.
                Toast.makeText(ActivityNewsContent.this, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setID() {
        Intent intent = getIntent();
        // getStringExtra returns null when "newsid" is missing.
        NewsID = intent.getStringExtra("newsid");
    }

    private void setWeb() {
    }

    /**
     * Makes the toolbar the action bar with an up arrow and no built-in title, so that tapping
     * home reaches onOptionsItemSelected.
     */
    private void setToolBar() {
        setSupportActionBar(activityLevelUpClickToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Tapping the up arrow closes the screen, and the item is still forwarded to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
