/*
 * Renders index quotes from the application-wide list held by CustomApplication, so the row count
 * and every field come from that shared list rather than from data the adapter owns. A row counts
 * as live only when the first eight characters of its time equal UtilsTime.getNowDate() and its
 * open value is not empty. Live rows get red or green colouring, formatted amounts and a clickable
 * card, and other rows show placeholders with the card disabled. A click packs the quote into a
 * Bundle and opens ChartActivity, or, when no UserID is stored, shows a toast and opens the login
 * screen instead.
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
import com.selrotec.zxgpcgb.activity.Gu.ChartActivity;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsRounding;
import com.selrotec.zxgpcgb.utils.UtilsTime;
import com.selrotec.zxgpcgb.utils.UtilsToast;

public class FQRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, colour lookup, preferences and starting activities from clicks without
     * FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
     */
    private Context mContext;


    public FQRVAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup p, int viewType) {
        // Inflates against the parent with attachToRoot false: RecyclerView attaches the row
        // itself, and the parent supplies the layout params.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_fragment_quotation, p, false);
        return new positionHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setPosition((positionHolder) holder, position);
    }

    private void setPosition(positionHolder holder, final int position) {
        // Compares the first eight characters of the time's string form with
        // UtilsTime.getNowDate(). A time string shorter than eight characters makes substring
        // throw. Both this match and a non-empty open value are needed for the live branch.
        if (UtilsTime.getNowDate().equals(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getTime()).substring(0,8)) && !String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getOpen()).equals("")){
            // Re-enables the card because a recycled holder may have been disabled by the
            // placeholder branch.
            holder.layoutQuotationCardView.setEnabled(true);
            // The sign is read from the text. A change of -0.52 starts with '-' and is shown green
            // unchanged, while 1.3 is shown red as "+1.3". The close price takes the same colour.
            if ((String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange()).startsWith("-"))) {

                holder.layoutQuotationChange.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.layoutQuotationClose.setTextColor(mContext.getResources().getColor(R.color.green));
                holder.layoutQuotationChange.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange()));

            } else {
                holder.layoutQuotationChange.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.layoutQuotationClose.setTextColor(mContext.getResources().getColor(R.color.red));
                holder.layoutQuotationChange.setText("+" + CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange());
            }

            // Line breaks are stripped from the code here and again when it goes into the click
            // Bundle.
            holder.layoutQuotationCode.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getCode()).replace("\n", ""));
            holder.layoutQuotationClose.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getClose()));

            holder.layoutQuotationName.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getName()));
            // The amount goes through UtilsRounding.getBilion here and for mAmount in the Bundle,
            // so the row and the chart screen receive the same text.
            holder.layoutQuotationAmount.setText(UtilsRounding.getBilion(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getAmount())));

            holder.layoutQuotationCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures position and reads the shared list again at click
                    // time, so it uses whatever entry holds that index when tapped. The Bundle is
                    // built before the login check and is dropped if no user is stored.
                    Bundle bundle = new Bundle();
                    bundle.putString("mName", String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getName()));
                    bundle.putString("mCode", String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getCode()).replace("\n", ""));
                    bundle.putString("mClose", UtilsRounding.getRounding(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getClose()), 2));


                    // mPrice is close minus preClose, both parsed as doubles, passed through
                    // getRounding with 2 and parsed back as a float for the sign test. A
                    // difference of exactly zero counts as non-negative and gets '+'. For example,
                    // close 3010.5 and preClose 3000.25 differ by 10.25, which yields a
                    // '+'-prefixed value. A non-numeric close or preClose makes parseDouble throw.
                    if ((Float.parseFloat(UtilsRounding.getRounding(String.valueOf((Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getClose())) - (Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getPreClose()))), 2)) >= 0)) {
                        bundle.putString("mPrice", "+" + UtilsRounding.getRounding(String.valueOf(((Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getClose())) - (Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getPreClose())))), 2));
                    } else {
                        bundle.putString("mPrice", UtilsRounding.getRounding(String.valueOf(((Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getClose())) - (Double.parseDouble(CustomApplication.getInstance().getmApplicationIndexData().get(position).getPreClose())))), 2));
                    }


                    // mChange follows the same text-based sign rule as the row display.
                    if ((String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange()).startsWith("-"))) {
                        bundle.putString("mChange", String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange()));
                    } else {
                        bundle.putString("mChange", ("+" + CustomApplication.getInstance().getmApplicationIndexData().get(position).getChange()));
                    }

                    bundle.putString("mHigh", (UtilsRounding.getRounding(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getHigh()), 2)));
                    bundle.putString("mLow", (UtilsRounding.getRounding(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getLow()), 2)));
                    bundle.putString("mOpen", (UtilsRounding.getRounding(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getOpen()), 2)));

                    bundle.putString("mAmount", UtilsRounding.getBilion(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getAmount())));
                    bundle.putString("mPreClose", (UtilsRounding.getRounding(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getPreClose()), 2)));


                    // The empty default makes a missing UserID key behave the same as an empty
                    // one, and both route to the login screen.
                    if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {
                        UtilsToast.startToast(mContext, "需要先登陆才可以查看实时行情", 0, 0);
                        Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                        Bundle pdBundle = new Bundle();
                        pdBundle.putString("login", "login");
                        intent.putExtras(pdBundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ChartActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });

        }else{
            // Placeholder rows keep the name and code but show --/-- for close, change and amount.
            // Disabling the card stops taps from reaching any listener left over from an earlier
            // live bind.
            holder.layoutQuotationName.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getName()));
            holder.layoutQuotationCode.setText(String.valueOf(CustomApplication.getInstance().getmApplicationIndexData().get(position).getCode()).replace("\n", ""));
            holder.layoutQuotationClose.setText("--/--");
            holder.layoutQuotationChange.setText("--/--");
            holder.layoutQuotationAmount.setText("--/--");
            holder.layoutQuotationCardView.setEnabled(false);
        }

    }


    @Override
    public int getItemCount() {
        // Reads the shared list's size on every call. The list must be non-null, and it must not
        // shrink between this count and a bind, because binding indexes it directly.
        return CustomApplication.getInstance().getmApplicationIndexData().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one constant view type, so each holder comes from onCreateViewHolder as a
        // positionHolder and the cast in onBindViewHolder holds.
        return 1;
    }


    public static class positionHolder extends RecyclerView.ViewHolder {

        TextView layoutQuotationName;
        TextView layoutQuotationCode;
        TextView layoutQuotationClose;
        TextView layoutQuotationChange;
        TextView layoutQuotationAmount;
        CardView layoutQuotationCardView;

        /**
         * Caches the row's views once per inflation. The generic findViewById infers each field's
         * type, so no casts are written.
         */
        positionHolder(View itemView) {
            super(itemView);
            layoutQuotationCardView = itemView.findViewById(R.id.layoutQuotation_CardView);
            layoutQuotationName = itemView.findViewById(R.id.layoutQuotation_Name);
            layoutQuotationCode = itemView.findViewById(R.id.layoutQuotation_Code);
            layoutQuotationClose = itemView.findViewById(R.id.layoutQuotation_Close);
            layoutQuotationChange = itemView.findViewById(R.id.layoutQuotation_Change);
            layoutQuotationAmount = itemView.findViewById(R.id.layoutQuotation_Amount);
        }
    }

}
