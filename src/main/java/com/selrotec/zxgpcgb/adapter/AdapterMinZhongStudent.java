/*
 * Fills a RecyclerView of teaching-video rows from a JSON file bundled in the app's assets, not
 * from the shared application lists. The constructor parses the file once with Gson into a private
 * list. Each bind shows a cover image, headline and source from that list. Tapping a row opens
 * ActivityWebs with the entry's video URL and a fixed title. The row count is a constant and does
 * not follow the list size.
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

import com.google.gson.Gson;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinZhongStudent;
import com.selrotec.zxgpcgb.utils.UtilsGlide;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AdapterMinZhongStudent extends RecyclerView.Adapter<AdapterMinZhongStudent.AdapterMinZhongStudentViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;


    /**
     * Filled once by getCurrentData during construction. Nothing else in this class changes it.
     */
    private List<EntiyMinZhongStudent.DataBean> list = new ArrayList<>();

    public interface OnItemClickListener {
        void OnItemClick(View v, int position);
    }

    public AdapterMinZhongStudent(Context context) {

        mContext = context;
        // The data must be loaded here, before the RecyclerView asks for rows, because
        // onBindViewHolder reads list directly.
        getCurrentData(); //加载数据到list集合中
    }

    /**
     * Reads student.json from assets into a string, parses it into EntiyMinZhongStudent and
     * appends that object's data entries to list.
     */
    private void getCurrentData() {
        //把assets中的json文件解析成string类型
        String str = "";
        try (InputStream is = mContext.getResources().getAssets().open("student.json")) {
            // The whole file is read in one go into a buffer sized by available(), then decoded as
            // UTF-8. The stream is closed on leaving the try.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            str = new String(buffer, "utf-8");
        } catch (Exception e) {
        }
        //解析json的内容
        Gson gson = new Gson();//实例化Gson
        // Gson fills the bean's fields by matching JSON names, and any field absent from the JSON
        // keeps its default value.
        EntiyMinZhongStudent entiyMinZhongStudent = gson.fromJson(str, EntiyMinZhongStudent.class);


        list.addAll(entiyMinZhongStudent.getData());//把json解析变成Bean类之后的数据放到list的集合中
    }

    @NonNull
    @Override
    public AdapterMinZhongStudentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_minzhong_student, parent, false);
        return new AdapterMinZhongStudentViewHolder(view);
    }

    class AdapterMinZhongStudentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView layoutStudentImage;
        TextView layoutStudentTitle;
        TextView layout_student_T;

        public AdapterMinZhongStudentViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutStudentImage = itemView.findViewById(R.id.layout_student_Image);
            layoutStudentTitle = itemView.findViewById(R.id.layout_student_Title);
            layout_student_T = itemView.findViewById(R.id.layout_student_T);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's click-time position to the listener set through
            // setOnItemClickListener, which must not be null at that point.
            onItemClickListener.OnItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterMinZhongStudentViewHolder adapterMinZhongStudentViewHolder, final int position) {

        // The cover URL value is turned into text with toString before it goes to
        // UtilsGlide.setImage, so every shown entry needs a non-null cover URL.
        UtilsGlide.setImage(mContext, list.get(position).getCoverUrl().toString(), adapterMinZhongStudentViewHolder.layoutStudentImage);
        adapterMinZhongStudentViewHolder.layoutStudentTitle.setText(list.get(position).getHeadline());
        adapterMinZhongStudentViewHolder.layout_student_T.setText(list.get(position).getSource());

        adapterMinZhongStudentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityWebs.class);
                Bundle bundle = new Bundle();
                // The Url extra carries the entry's video link rather than an article link, and
                // the title differs from the one used by the news adapters.
                bundle.putString("Url", list.get(position).getVideoUrl());
                bundle.putString("Title", "教学视频");
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }


        });

    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type and therefore the single student layout.
        return 1;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 12, so binding reads list positions 0 to 11. The parsed JSON must
        // therefore supply at least 12 data entries.
        return 12;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
