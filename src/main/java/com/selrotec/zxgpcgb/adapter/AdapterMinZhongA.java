/*
 * Binds a RecyclerView to the article list held by the CustomApplication singleton, not to a list
 * passed in. Each row shows a headline, author, creation date and cover image, and tapping a row
 * opens ActivityWebs with that article's link. getItemCount and onBindViewHolder both read the
 * shared list on every call. When that list changes, the adapter has to be notified before the
 * RecyclerView asks for rows again.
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

public class AdapterMinZhongA extends RecyclerView.Adapter<AdapterMinZhongA.MinZhongAViewHolder> {
    private Context mContext;
    private AdapterMinZhongA.OnItemClickListener onItemClickListener;

    public AdapterMinZhongA(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MinZhongAViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so that its layout params are applied, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View root = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_a, viewGroup, false);
        return new MinZhongAViewHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final MinZhongAViewHolder minZhongAViewHolder, final int position) {

        // Each field fetches the shared list again at this position; the list must still hold at
        // least position + 1 items.
        minZhongAViewHolder.minZhongAHeadline.setText(CustomApplication.getInstance().getmApplicationMineZhongA().get(position).getHeadline());
        minZhongAViewHolder.minZhongAAuthor.setText(CustomApplication.getInstance().getmApplicationMineZhongA().get(position).getAuthor());
        minZhongAViewHolder.minZhongACreateDate.setText(CustomApplication.getInstance().getmApplicationMineZhongA().get(position).getCreateDate());

        // The cover image is handed to UtilsGlide together with this adapter's context and the
        // row's ImageView.
        UtilsGlide.setImage(mContext, CustomApplication.getInstance().getmApplicationMineZhongA().get(position).getCoverUrl(), minZhongAViewHolder.minZhongACoverUrl);
        // A new listener is set on every bind, so a reused row opens the article of its latest
        // position. mContext must be able to start an activity.
        minZhongAViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // The link travels under the "Url" key; "Title" gets the same fixed text for every
                // row.
                bundle.putString("Url", CustomApplication.getInstance().getmApplicationMineZhongA().get(position).getArticleLink());
                bundle.putString("Title", "资讯详情");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so it always matches what onBindViewHolder
        // indexes.
        return CustomApplication.getInstance().getmApplicationMineZhongA().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so all rows share one pool of recycled holders.
        return 1;

    }

    /**
     * Looks up the four views once when the holder is created, so binding only sets their content.
     */
    class MinZhongAViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView minZhongAHeadline;
        private TextView minZhongAAuthor;
        private TextView minZhongACreateDate;
        private ImageView minZhongACoverUrl;

        public MinZhongAViewHolder(@NonNull View itemView) {
            super(itemView);

            minZhongAHeadline = (TextView) itemView.findViewById(R.id.minZhongA_Headline);
            minZhongACreateDate = (TextView) itemView.findViewById(R.id.minZhongA_CreateDate);
            minZhongAAuthor = (TextView) itemView.findViewById(R.id.minZhongA_Author);
            minZhongACoverUrl = (ImageView) itemView.findViewById(R.id.minZhongA_CoverUrl);

        }

        @Override
        public void onClick(View v) {
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    public void setOnItemClickListener(AdapterMinZhongA.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback interface receiving the clicked view and its adapter position.
     */
    public interface OnItemClickListener {

        void OnItemClick(View view, int position);

    }
}
