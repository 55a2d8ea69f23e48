/*
 * Tab bar for the chart screen with three tabs, whose names, icons and highlighted icons sit in
 * parallel arrays by index. initView builds one tab per name, tagging each tab with a holder and
 * using its index as the view id. Selection only shows after initView, because updateUI recolours
 * the existing children by comparing their ids with selectedPosition. setSelection also tells
 * ActivityChart's static ichart to show the matching fragment, while setSelectionTab only changes
 * the highlight.
 */
package com.selrotec.zxgpcgb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityChart;
import com.selrotec.zxgpcgb.utils.UIUtil;

public class ChartActionBarView extends LinearLayout {
    public final static String[] TAB_NAMES = {"走势","K线","预警"};

    public final static int[] TAB_ICONS = {R.mipmap.zoushi,R.mipmap.kxian,R.mipmap.quote};
    public final static int[] TAB_ICONS_HOVER = {R.mipmap.zoushi_hover,R.mipmap.kxian_hover,R.mipmap.quote_hover};

    private Context context;
    private LayoutInflater infalter;

    /**
     * -1 matches no tab id, so no tab is highlighted until a selection is made.
     */
    private int selectedPosition=-1;

    private class ActionBarHolder{
        ImageView actionbar_pic;
        TextView text;
    }
    public ChartActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
    }

    public ChartActionBarView(Context context) {
        super(context);
        this.context =context;
    }

    @SuppressLint("NewApi")
    public ChartActionBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context =context;
    }

    public void initView(OnClickListener listener){
        this.removeAllViews();

        infalter=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i=0;i< TAB_NAMES.length;i++){
            View view=infalter.inflate(R.layout.action_bar_tab, null);
            ActionBarHolder actionBar=new ActionBarHolder();
            // Equal weights make the three tabs share the bar's width.
            LayoutParams params=new LayoutParams(UIUtil.dip2px(context, 0), LayoutParams.MATCH_PARENT);
            params.weight=1;
            view.setLayoutParams(params);
            // Ids 0 to 2 let the shared click listener tell the tabs apart with getId(), and
            // updateUI matches these ids against selectedPosition.
            view.setId(i);
            view.setOnClickListener(listener);
            actionBar.text =(TextView)view.findViewById(R.id.tab_text);
            // The size is in sp, the default unit of TextView.setTextSize(float).
            actionBar.text.setTextSize(12);
            actionBar.actionbar_pic = (ImageView)view.findViewById(R.id.actionbar_pic);

            actionBar.text.setText(TAB_NAMES[i]);
            actionBar.actionbar_pic.setImageResource(TAB_ICONS[i]);
            view.setTag(actionBar);
            this.addView(view);
        }
    }

    public void setSelection(int position){
        if(position< TAB_NAMES.length){
            selectedPosition =position;
            updateUI();
        }
        // Runs even when position is out of range and the highlight was left unchanged.
        ActivityChart.ichart.showFragment(position);
    }

    public void setSelectionTab(int position){
        if(position< TAB_NAMES.length){
            selectedPosition =position;
            updateUI();
        }
    }

    public void updateUI(){
        for (int i=0;i<getChildCount();i++){
            View view=getChildAt(i);
            ActionBarHolder actionBar=(ActionBarHolder)view.getTag();
            if (view.getId()== selectedPosition){
                actionBar.actionbar_pic.setImageResource(TAB_ICONS_HOVER[i]);
                actionBar.text.setTextColor(context.getResources().getColor(R.color.AppMain));
            }else{
                actionBar.actionbar_pic.setImageResource(TAB_ICONS[i]);
                actionBar.text.setTextColor(context.getResources().getColor(R.color.white7));
            }
        }
    }
}
