/*
 * Lists the CustomApplication entries from getmApplicationMineZhongE() as RecyclerView rows with a
 * headline, author and creation date. Row count and row contents both come straight from that
 * shared list, so it must be filled before layout and the adapter must be notified after changes.
 * A tap on a row launches ActivityWebs, with the entry's article link under Url and a fixed title
 * under Title.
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

public class AdapterMinZhongE extends RecyclerView.Adapter<AdapterMinZhongE.MinZhongEViewHolder> {

    private Context mContext;
    /**
     * Assigned by setOnItemClickListener and invoked from the holder's onClick without a null
     * check, so it must be set before that onClick runs.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public AdapterMinZhongE(Context context) {

        mContext = context;
    }

    @NonNull
    @Override
    public MinZhongEViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching, so RecyclerView can add it
        // when it chooses.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_e, parent, false);
        return new MinZhongEViewHolder(view);
    }

    class MinZhongEViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView minZhongEHeadline;
        private TextView minZhongECreateDate;
        private TextView minZhongEAuthor;


        public MinZhongEViewHolder(@NonNull View itemView) {
            super(itemView);
            minZhongEHeadline = itemView.findViewById(R.id.minZhongE_Headline);
            minZhongECreateDate = itemView.findViewById(R.id.minZhongE_CreateDate);
            minZhongEAuthor = itemView.findViewById(R.id.minZhongE_Author);

        }

        @Override
        public void onClick(View v) {
            // Passes the position the holder has at click time, which can differ from the
            // bind-time position.
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MinZhongEViewHolder minZhongEViewHolder, final int position) {

        // All three texts read the same shared-list entry. The position is valid only while that
        // list still has the size getItemCount last reported.
        minZhongEViewHolder.minZhongEHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongE().get(position).getHeadline());
        minZhongEViewHolder.minZhongEAuthor.setText(CustomApplication.getInstance().getmApplicationMineZhongE().get(position).getAuthor());
        minZhongEViewHolder.minZhongECreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongE().get(position).getCreateDate());

        minZhongEViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // position is the final bind-time argument, so a row moved since binding opens the
                // entry now at its old index.
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongE().get(position).getArticleLink());
                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

    }

    @Override
    public int getItemViewType(int position) {
        // A single view type makes every row use the layout inflated in onCreateViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        return CustomApplication.getInstance().getmApplicationMineZhongE().size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
