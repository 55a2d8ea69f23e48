/*
 * Builds a tabbed news screen with one page per prebuilt list adapter. An inline PagerAdapter
 * creates each page on demand as a RecyclerView bound to the adapter at that position. The tab
 * strip is linked to the pager, and then each tab's default label is replaced by an inflated
 * custom view. While its view exists the fragment is registered on the default EventBus, and any
 * posted CustomApplication event makes every list refresh.
 */
package com.selrotec.zxgpcgb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongA;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongB;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongC;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongD;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongE;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongF;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯页面: 六个资讯列表(classify 8-13), 数据由 UtilsNet 放在 CustomApplication 里
 */
public class InformationFragment extends Fragment {

    /**
     * Index i labels the page showing adapters[i]; the tab loop calls getTabAt(i) for every title,
     * so there must never be more titles than adapters.
     */
    private static final String[] titles = {"要闻", "股市", "期货", "外汇", "黄金", "理财"};
    /**
     * Recreated in each onCreateView and held across page teardown, so a page that the pager
     * destroys and rebuilds reattaches to the same adapter and data.
     */
    private RecyclerView.Adapter[] adapters;

    public static InformationFragment getInstance() {
        return new InformationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        adapters = new RecyclerView.Adapter[]{new AdapterMinZhongA(getActivity()), new AdapterMinZhongB(getActivity()),
                new AdapterMinZhongC(getActivity()), new AdapterMinZhongD(getActivity()),
                new AdapterMinZhongE(getActivity()), new AdapterMinZhongF(getActivity())};
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.information_viewpager);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.information_tablayout);
        // Pages are plain views, not fragments, so this adapter must add them to the container and
        // remove them itself.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return adapters.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // check is enough to match them.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Every instantiation builds a fresh RecyclerView; only the adapter object is
                // reused.
                RecyclerView recyclerView = new RecyclerView(container.getContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
                recyclerView.setAdapter(adapters[position]);
                // ViewPager lays out only the children that the adapter has attached, so skipping
                // this would leave the page blank.
                container.addView(recyclerView);
                return recyclerView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Called for pages that fall outside the pager's offscreen limit (one page on each
                // side by default); instantiateItem rebuilds them when they are needed again.
                container.removeView((View) object);
            }
        });
        // setupWithViewPager creates one tab per page from getCount(), so the custom views can
        // only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        //自定义标签
        for (int i = 0; i < titles.length; i++) {
            // The parent is null because setCustomView attaches the view to the tab.
            View tabView = inflater.inflate(R.layout.layout_tablayout_information, null);
            ((TextView) tabView.findViewById(R.id.layout_Title)).setText(titles[i]);
            // getTabAt returns null for an index past the tab count, and the call would then
            // throw.
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        // Registered after the adapters exist, because a delivered event runs onDataArrived, which
        // walks through them.
        EventBus.getDefault().register(this);
        return view;
    }

    //UtilsNet 的数据到了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataArrived(CustomApplication application) {
        // Every list is told that its whole data set changed, whatever the event concerned; MAIN
        // thread mode keeps this on the UI thread, as RecyclerView requires.
        for (RecyclerView.Adapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so events never reach adapters whose lists
        // are gone; the next view registers again with new adapters.
        EventBus.getDefault().unregister(this);
    }
}
