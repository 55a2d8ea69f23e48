/*
 * Shows the list held by CustomApplication as a RecyclerView of text rows, each with a headline,
 * author and creation date. The adapter keeps no copy of that list. getItemCount and
 * onBindViewHolder both read getmApplicationMineZhongC() on every call, so the list must be filled
 * before layout, and the adapter must be notified after the list changes. Tapping a row opens
 * ActivityWebs, passing that article's link and a fixed title as extras.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;

public class AdapterMinZhongC extends RecyclerView.Adapter<AdapterMinZhongC.MinZhongCViewHolder> {

    private Context mContext;
    /**
     * Stored by setOnItemClickListener and called from the view holder's onClick without a null
     * check, so it must be set before that onClick can run.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public AdapterMinZhongC(Context context) {

        mContext = context;
    }

    @NonNull
    @Override
    public MinZhongCViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent,
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_c, parent, false);
        return new MinZhongCViewHolder(view);
    }

    class MinZhongCViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView minZhongCHeadline;
        private TextView minZhongCCreateDate;
        private TextView minZhongCAuthor;


        public MinZhongCViewHolder(@NonNull View itemView) {
            super(itemView);
            minZhongCHeadline = itemView.findViewById(R.id.minZhongC_Headline);
            minZhongCCreateDate = itemView.findViewById(R.id.minZhongC_CreateDate);
            minZhongCAuthor = itemView.findViewById(R.id.minZhongC_Author);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's position at click time, which can differ from the
            // position it was bound with.
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MinZhongCViewHolder minZhongCViewHolder, final int position) {

        // Each field reads the shared list again at this position. The position stays below the
        // list size only while getItemCount reads the same list.
        minZhongCViewHolder.minZhongCHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongC().get(position).getHeadline());
        minZhongCViewHolder.minZhongCAuthor.setText(CustomApplication.getInstance().getmApplicationMineZhongC().get(position).getAuthor());
        minZhongCViewHolder.minZhongCCreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongC().get(position).getCreateDate());

        minZhongCViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The closure keeps the position from bind time, so the link opened is the one
                // read from the shared list at that index when the row is tapped.
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongC().get(position).getArticleLink());
                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so onCreateViewHolder ignores viewType and always
        // inflates the one layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        return CustomApplication.getInstance().getmApplicationMineZhongC().size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
