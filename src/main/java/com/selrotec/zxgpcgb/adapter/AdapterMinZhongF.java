/*
 * Binds the CustomApplication list from getmApplicationMineZhongF() into RecyclerView rows with a
 * headline, subtitle, author, creation date and cover image. Every count and bind reads that
 * shared list directly, so its contents must be in place before layout, and the adapter must be
 * notified after it changes. The cover is loaded through UtilsGlide.setImage into the row's
 * ImageView. Tapping a row opens ActivityWebs with that entry's article link and a fixed title.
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

public class AdapterMinZhongF extends RecyclerView.Adapter<AdapterMinZhongF.MinZhongFViewHolder> {

    private Context mContext;
    /**
     * Filled by setOnItemClickListener and called by the holder's onClick with no null check, so
     * it must be set before that click handler runs.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public AdapterMinZhongF(Context context) {

        mContext = context;
    }

    @NonNull
    @Override
    public MinZhongFViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is supplied for layout params, and attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_f, parent, false);
        return new MinZhongFViewHolder(view);
    }

    class MinZhongFViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView minZhongFHeadline;
        private TextView minZhongFSubtitle;
        private TextView minZhongFCreateDate;
        private TextView minZhongFAuthor;
        /**
         * Receives the cover picture for the row. It is refreshed on every bind, because holders
         * are reused across positions.
         */
        private ImageView minZhongFCoverUrl;


        public MinZhongFViewHolder(@NonNull View itemView) {
            super(itemView);
            minZhongFHeadline = itemView.findViewById(R.id.minZhongF_Headline);
            minZhongFSubtitle = itemView.findViewById(R.id.minZhongF_Subtitle);
            minZhongFCreateDate = itemView.findViewById(R.id.minZhongF_CreateDate);
            minZhongFAuthor = itemView.findViewById(R.id.minZhongF_Author);


            minZhongFCoverUrl = itemView.findViewById(R.id.minZhongF_CoverUrl);

        }

        @Override
        public void onClick(View v) {
            // Uses the holder's position at click time rather than the position captured during
            // binding.
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MinZhongFViewHolder minZhongFViewHolder, final int position) {

        // Four text fields plus the cover all read the same list entry. The position must stay
        // below the shared list's size, as reported by getItemCount.
        minZhongFViewHolder.minZhongFHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getHeadline());
        minZhongFViewHolder.minZhongFAuthor.setText(CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getAuthor());
        minZhongFViewHolder.minZhongFSubtitle.setText(CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getSubtitle());
        minZhongFViewHolder.minZhongFCreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getCreateDate());

        // The cover URL and this row's ImageView go to UtilsGlide.setImage. A recycled holder gets
        // the new row's URL here.
        UtilsGlide.setImage(mContext, CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getCoverUrl(), minZhongFViewHolder.minZhongFCoverUrl);


        minZhongFViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The captured position picks the entry when the tap happens, and its link goes
                // into the extras under the Url key.
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongF().get(position).getArticleLink());

                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 1, so only one layout is ever inflated.
        return 1;
    }

    @Override
    public int getItemCount() {
        // Tracks the shared list's current size, which keeps bind positions inside that list.
        return CustomApplication.getInstance().getmApplicationMineZhongF().size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
