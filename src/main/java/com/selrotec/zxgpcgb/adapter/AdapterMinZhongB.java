/*
 * Binds a RecyclerView to the second article list held by the CustomApplication singleton. Each
 * row shows a headline, subtitle, author and creation date, with no image. Tapping a row opens
 * ActivityWebs with the article's link under "Url" and a fixed title. The row count and every
 * bound field come from that shared list at call time. Changes to the list must be followed by an
 * adapter notification so that counts and bindings agree.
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

public class AdapterMinZhongB extends RecyclerView.Adapter<AdapterMinZhongB.MinZhongBViewHolder> {
    private Context mContext;
    private AdapterMinZhongB.OnItemClickListener onItemClickListener;

    public AdapterMinZhongB(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MinZhongBViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row, while the
        // parent still provides layout params.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_b, viewGroup, false);
        return new MinZhongBViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final MinZhongBViewHolder minZhongBViewHolder, final int position) {

        // All four fields read the shared list at this position on each bind, replacing what a
        // recycled holder showed before.
        minZhongBViewHolder.minZhongBHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongB().get(position).getHeadline());
        minZhongBViewHolder.minZhongBSubtitle.setText(CustomApplication.getInstance().getmApplicationMineZhongB().get(position).getSubtitle());
        minZhongBViewHolder.minZhongBAuthor.setText(CustomApplication.getInstance().getmApplicationMineZhongB().get(position).getAuthor());
        minZhongBViewHolder.minZhongBCreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongB().get(position).getCreateDate());

        // The click listener is replaced on each bind and captures this bind's position, so the
        // article opened follows the row's current item.
        minZhongBViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();

                // The link is read again when the row is tapped, not at bind time, so it reflects
                // the shared list at that moment.
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongB().get(position).getArticleLink());
                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is taken from the shared list on each call.
        return CustomApplication.getInstance().getmApplicationMineZhongB().size();
    }

    @Override
    public int getItemViewType(int position) {

        // One constant type means every row uses the layout_minzhong_b holder.
        return 1;

    }

    /**
     * Finds the headline, subtitle, date and author views once per created holder.
     */
    class MinZhongBViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView minZhongBHeadline;
        private TextView minZhongBCreateDate;
        private TextView minZhongBSubtitle;
        private TextView minZhongBAuthor;

        public MinZhongBViewHolder(@NonNull View itemView) {
            super(itemView);

            minZhongBHeadline = (TextView) itemView.findViewById(R.id.minZhongB_Headline);
            minZhongBSubtitle = (TextView) itemView.findViewById(R.id.minZhongB_Subtitle);
            minZhongBCreateDate = (TextView) itemView.findViewById(R.id.minZhongB_CreateDate);
            minZhongBAuthor = (TextView) itemView.findViewById(R.id.minZhongB_Author);

        }

        @Override
        public void onClick(View v) {
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(AdapterMinZhongB.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback interface receiving the clicked view and its adapter position.
     */
    public interface OnItemClickListener {

        void OnItemClick(View view, int position);

    }
}
