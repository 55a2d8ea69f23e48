/*
 * Shows the CustomApplication list from getmApplicationMineZhongD() as RecyclerView rows with a
 * headline, creation date and cover image. The adapter reads that shared list on each bind and
 * each count, so it holds no data of its own and must be notified when the list changes. The cover
 * URL goes to UtilsGlide.setImage together with the row's ImageView. Tapping a row starts
 * ActivityWebs with the article link under the Url key and a fixed title.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.utils.UtilsGlide;

public class AdapterMinZhongD extends RecyclerView.Adapter<AdapterMinZhongD.MinZhongDViewHolder> {

    private Context mContext;
    /**
     * Set through setOnItemClickListener. The holder's onClick calls it with no null check, so it
     * has to be set before any such click.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public AdapterMinZhongD(Context context) {

        mContext = context;
    }

    @NonNull
    @Override
    public MinZhongDViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each returned row itself. The parent
        // is still passed so the row's layout attributes apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_d, parent, false);
        return new MinZhongDViewHolder(view);
    }

    class MinZhongDViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView minZhongDHeadline;
        private TextView minZhongDCreateDate;
        private ImageView minZhongDCoverUrl;


        public MinZhongDViewHolder(@NonNull View itemView) {
            super(itemView);
            minZhongDHeadline = itemView.findViewById(R.id.minZhongD_Headline);
            minZhongDCreateDate = itemView.findViewById(R.id.minZhongD_CreateDate);
            minZhongDCoverUrl = itemView.findViewById(R.id.minZhongD_CoverUrl);

        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position, not the position captured in
            // onBindViewHolder.
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MinZhongDViewHolder minZhongDViewHolder, final int position) {

        // The index must be below the size of the same shared list that getItemCount reports, or
        // get throws.
        minZhongDViewHolder.minZhongDHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongD().get(position).getHeadline());
        minZhongDViewHolder.minZhongDCreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongD().get(position).getCreateDate());

        // Recycled holders reach this call again on every bind, so each row's image is requested
        // anew for its current cover URL.
        UtilsGlide.setImage(mContext, CustomApplication.getInstance().getmApplicationMineZhongD().get(position).getCoverUrl(), minZhongDViewHolder.minZhongDCoverUrl);

        minZhongDViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The position captured at bind time selects the entry, and its link is read from
                // the shared list only when the tap happens.
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongD().get(position).getArticleLink());
                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

    }

    @Override
    public int getItemViewType(int position) {
        // A single constant view type means all rows share the layout inflated in
        // onCreateViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return CustomApplication.getInstance().getmApplicationMineZhongD().size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
