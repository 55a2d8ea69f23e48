/*
 * A horizontal bar of equal-width tabs, each an icon over a label, with an optional centre view
 * placed midway among them. setTabItemViews rebuilds the bar and wires each tab's click to restyle
 * the row through updatePosition and then report the tab's index to the listener. updatePosition
 * can also be called on its own to restyle without any callback. Each TabItemView turns a selected
 * flag into its icon, text colour and the view's own selected state.
 */
package com.selrotec.zxgpcgb.view.bottom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏:一排等宽的标签(图标 + 文字),可在中间插入一个中心按钮。
 */
public class BottomTabView extends LinearLayout {

    /**
     * Called from a tab click after the bar has already restyled itself; updatePosition never
     * calls it.
     */
    public interface OnTabItemSelectListener {
        void onTabItemSelect(int position);
    }

    /**
     * Keeps the order of the list passed in, since updatePosition selects by index into it.
     */
    private final List<TabItemView> tabItemViews = new ArrayList<>();
    /**
     * May stay null; clicks then still restyle the bar.
     */
    private OnTabItemSelectListener onTabItemSelectListener;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /*放入标签,centerView 不为空时放在正中间两个标签之间*/
    public void setTabItemViews(List<TabItemView> tabs, View centerView) {
        // Both the child views and tabItemViews are cleared first, so calling this again replaces
        // the bar instead of appending to it.
        removeAllViews();
        tabItemViews.clear();
        tabItemViews.addAll(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            // The centre view goes in before tab size/2: with four tabs the children become tab 0,
            // tab 1, centre, tab 2, tab 3, and with five it sits before tab 2. With an empty list
            // it is never added.
            if (centerView != null && i == tabs.size() / 2) {
                addView(centerView);
            }
            // The listener captures this copy; it is the index in tabs, not the child index, so
            // the centre view does not shift it.
            final int position = i;
            TabItemView tab = tabs.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    updatePosition(position);
                    if (onTabItemSelectListener != null) {
                        onTabItemSelectListener.onTabItemSelect(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the width left after the
            // centre view.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Selects the first tab without calling the listener; with an empty list nothing is
        // selected.
        updatePosition(0);
    }

    public void setOnTabItemSelectListener(OnTabItemSelectListener listener) {
        this.onTabItemSelectListener = listener;
    }

    /*只改变选中的样式,不回调监听*/
    public void updatePosition(int position) {
        // A position outside 0..size-1, such as -1, leaves every tab unselected.
        for (int i = 0; i < tabItemViews.size(); i++) {
            tabItemViews.get(i).setStatus(i == position);
        }
    }

    /**
     * One tab: a fixed-size icon above a centred label, switching between two colour resources and
     * two drawable resources.
     */
    public static class TabItemView extends LinearLayout {
        private final ImageView icon;
        private final TextView title;
        private final int colorNormal;
        private final int colorSelected;
        private final int iconNormal;
        private final int iconSelected;

        /**
         * colorNormal and colorSelected are colour resource ids and iconNormal and iconSelected
         * drawable ids; they are resolved each time setStatus runs.
         */
        public TabItemView(Context context, String text, int colorNormal, int colorSelected, int iconNormal, int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = UIUtil.dip2px(context, 4);
            setPadding(0, pad, 0, pad);
            icon = new ImageView(context);
            int size = UIUtil.dip2px(context, 24);
            addView(icon, new LayoutParams(size, size));
            title = new TextView(context);
            // The one-argument setTextSize takes scaled pixels, so the label is 12 sp.
            title.setTextSize(12);
            title.setGravity(Gravity.CENTER);
            title.setText(text);
            addView(title);
            // Starts unselected so the icon and colour are set even before the bar picks a tab.
            setStatus(false);
        }

        /**
         * Also sets the view's selected flag, which isSelected then reports.
         */
        void setStatus(boolean selected) {
            setSelected(selected);
            icon.setImageResource(selected ? iconSelected : iconNormal);
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        }
    }
}
