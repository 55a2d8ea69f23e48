/*
 * Shows the application-wide review list as RecyclerView cards and sends a card tap either to the
 * login screen or to a web page. getItemCount and setPosition both read the same shared list from
 * CustomApplication on every call. That list should change only before the adapter is notified, or
 * a bind can ask for an index past its end. The holder looks up the card's views once, and
 * setPosition refills them and sets the tap handler on each bind.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;

public class ARRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    public ARRVAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same review card. It is inflated without attaching, because
        // RecyclerView adds it to the parent itself.
        return new positionHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_activity_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds positionHolder instances.
        setPosition((positionHolder) holder, position);
    }

    private void setPosition(final positionHolder holder, final int position) {
        // Each field goes through String.valueOf, so a null field shows as the text "null" instead
        // of throwing.
        holder.layoutReviewName.setText(String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getStockName()));
        holder.layoutReviewCode.setText(String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getStockCode()));
        holder.layoutReviewPrice.setText(String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getPrice()));
        holder.layoutReviewChange.setText(String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getMaxRise()));
        // Only the text before the first 'T' is kept, so a value shaped like 'yyyy-MM-ddTHH:mm:ss'
        // shows as 'yyyy-MM-dd'. The value must contain a 'T': otherwise indexOf gives -1 and
        // substring(0, -1) throws.
        holder.layoutReviewDate.setText(String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getUpdateDate())
                .substring(0, String.valueOf(CustomApplication.getInstance().getmApplicationReview().get(position).getUpdateDate())
                .indexOf("T")));
        holder.layoutReviewCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read when the card is tapped, from the UserID preference; an
                // empty or missing value (default "") counts as logged out.
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                    UtilsToast.startToast(mContext,"需要先登陆才可以查看计划", 0, 0);
                    Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle bundle = new Bundle();
                    // The login screen gets "login" under the "login" key, while the home list's
                    // like button passes an empty value there.
                    bundle.putString("login", "login");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ActivityWebs.class);
                    Bundle bundle = new Bundle();
                    // The page URL comes from the StockLink preference, and the built-in default
                    // is used when none was stored.
                    bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://stock.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                    bundle.putString("Title", "我要领牛股");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CustomApplication.getInstance().getmApplicationReview().size();
    }

    @Override
    public int getItemViewType(int position) {
        // One constant type, so all cards share a single pool of recycled holders.
        return 1;
    }

    public static class positionHolder extends RecyclerView.ViewHolder {
        CardView layoutReviewCardView;
        TextView layoutReviewName;
        TextView layoutReviewCode;
        TextView layoutReviewPrice;
        TextView layoutReviewChange;
        TextView layoutReviewDate;


        /**
         * Views are found once here and reused by every later bind of this card.
         */
        positionHolder(View view) {
            super(view);
            this.layoutReviewCardView = view.findViewById(R.id.layoutReview_CardView);
            this.layoutReviewName = view.findViewById(R.id.layoutReview_Name);
            this.layoutReviewCode = view.findViewById(R.id.layoutReview_Code);
            this.layoutReviewPrice = view.findViewById(R.id.layoutReview_Price);
            this.layoutReviewChange = view.findViewById(R.id.layoutReview_Change);
            this.layoutReviewDate = view.findViewById(R.id.layoutReview_Date);
        }
    }

}
