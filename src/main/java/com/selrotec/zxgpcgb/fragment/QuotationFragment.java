/*
 * Shows one list backed by FQRVAdapter and redraws it whenever a CustomApplication event is posted
 * on the default EventBus. It listens only between onCreateView and onDestroyView, so events sent
 * while no view exists are not received.
 */
package com.selrotec.zxgpcgb.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.FQRVAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行情页面: 指数列表, 数据由 UtilsNet 放在 CustomApplication 里
 */
public class QuotationFragment extends Fragment {

    /**
     * Replaced in each onCreateView, so after the view is recreated, events refresh the new list's
     * adapter.
     */
    private FQRVAdapter adapter;

    public static QuotationFragment getInstance() {
        return new QuotationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.quotation_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FQRVAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Registered only after the adapter is set, because a delivered event calls
        // notifyDataSetChanged on it at once.
        EventBus.getDefault().register(this);
        return view;
    }

    //UtilsNet 的数据到了
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataArrived(CustomApplication application) {
        // Redraws the whole list on the main thread for every event.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must pair with the registration in onCreateView; EventBus throws if the same object
        // registers twice without unregistering in between.
        EventBus.getDefault().unregister(this);
    }
}
