/*
 * Shows two news lists on one page, with a pair of tab buttons that switch which list is visible.
 * onCreateView looks up the views and puts the page in its left-tab state through setButoon. It
 * then starts both network requests, so each list loads in the background whichever tab is
 * showing, and switching tabs only changes visibility. Each request builds its own Retrofit client
 * and enqueues the call; its callback fills the matching ListView with an adapter over the
 * returned items, and only the left list opens a detail screen when a row is tapped.
 */
package com.selrotec.zxgpcgb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityNewsContent;
import com.selrotec.zxgpcgb.adapter.AdapterNewsLeft;
import com.selrotec.zxgpcgb.adapter.AdapterNewsRight;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsLeft;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsRight;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentNewsPage extends Fragment {

    /**
     * leftView and rightView are the tab indicators, each shown together with its own list;
     * leftText and rightText are the tab labels, white for the selected tab and black for the
     * other.
     */
    private View leftView, rightView;
    private ListView leftListView, rightListView;
    private LinearLayout leftButton, rightButton;
    private TextView leftText, rightText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied; the fragment framework adds the returned view to container itself.
        View view = inflater.inflate(R.layout.fragment_newspage, null);
        leftButton = (LinearLayout) view.findViewById(R.id.activity_LevelUp_left_LinearLayout);
        rightButton = (LinearLayout) view.findViewById(R.id.activity_LevelUp_right_LinearLayout);
        leftListView = (ListView) view.findViewById(R.id.activity_LevelUp_left_listView);
        rightListView = (ListView) view.findViewById(R.id.activity_LevelUp_right_listView);
        leftView = view.findViewById(R.id.activity_LevelUp_left_view);
        rightView = view.findViewById(R.id.activity_LevelUp_right_view);
        leftText = (TextView) view.findViewById(R.id.activity_LevelUp_left_text);
        rightText = (TextView) view.findViewById(R.id.activity_LevelUp_right_text);
        // Order matters: setButoon and the request callbacks dereference the fields assigned
        // above, so they must run after every findViewById.
        setButoon();
        getLeftListDatas();
        getRightListDatas();
        return view;
    }

    /**
     * Selects the left tab, then installs click handlers that switch the same six properties; the
     * left handler repeats this initial state, so tapping left after right restores it exactly.
     */
    private void setButoon() {
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.GONE);
        leftListView.setVisibility(View.VISIBLE);
        rightListView.setVisibility(View.GONE);
        leftText.setTextColor(getResources().getColor(R.color.white));
        rightText.setTextColor(getResources().getColor(R.color.black));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                leftListView.setVisibility(View.VISIBLE);
                rightListView.setVisibility(View.GONE);
                leftText.setTextColor(getResources().getColor(R.color.white));
                rightText.setTextColor(getResources().getColor(R.color.black));
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.VISIBLE);
                leftListView.setVisibility(View.GONE);
                rightListView.setVisibility(View.VISIBLE);
                leftText.setTextColor(getResources().getColor(R.color.black));
                rightText.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }

    /**
     * Runs asynchronously: enqueue returns at once and Retrofit delivers onResponse or onFailure
     * later on the Android main thread, which is why the callbacks can touch views directly.
     */
    public void getLeftListDatas() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://news-left.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfaces = retrofit.create(InterfacesRetrofit.class);
        Call<BeanNewsLeft> call = interfaces.getNewsLeft("0", "undefined");
        call.enqueue(new Callback<BeanNewsLeft>() {
            @Override
            public void onResponse(Call<BeanNewsLeft> call, final Response<BeanNewsLeft> response) {
                // A non-2xx response leaves the list without an adapter and shows nothing; a network
                // failure shows a toast.
                if (response.isSuccessful()) {
                    // A new adapter is built from the response body on each call, so calling
                    // getLeftListDatas again replaces the rows.
                    AdapterNewsLeft leftAdapter = new AdapterNewsLeft(getActivity(), response.body().getNewsList());
                    leftListView.setAdapter(leftAdapter);
                    leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            // position indexes the same list that was handed to the adapter, so
                            // the tapped row's item id is read back from the captured response and
                            // passed as the newsid extra, converted to a String.
                            intent.putExtra("newsid", String.valueOf(response.body().getNewsList().get(position).getId()));
                            intent.setClass(getActivity(), ActivityNewsContent.class);
                            getActivity().startActivity(intent);

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BeanNewsLeft> call, Throwable t) {
                Toast.makeText(leftListView.getContext(), "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getRightListDatas() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://news-right.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        InterfacesRetrofit interfaces = retrofit.create(InterfacesRetrofit.class);
        //第二个参数为限制条数
        Call<BeanNewsRight> call = interfaces.getNewsRight("1", "50");
        call.enqueue(new Callback<BeanNewsRight>() {
            @Override
            public void onResponse(Call<BeanNewsRight> call, final Response<BeanNewsRight> response) {
                if (response.isSuccessful()) {
                    // The right response nests its items one level deeper than the left one, under
                    // getData().getList().
                    AdapterNewsRight rightAdapter = new AdapterNewsRight(getActivity(), response.body().getData().getList());
                    rightListView.setAdapter(rightAdapter);
                }
            }

            @Override
            public void onFailure(Call<BeanNewsRight> call, Throwable t) {
                // The Toast takes its context from the list view, not from getActivity().
                Toast.makeText(rightListView.getContext(), "请检查您的网络连接", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
