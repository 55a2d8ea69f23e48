/*
 * Pages an array of string resource ids across a ViewPager, four per page, each shown as a button
 * with an indicator view. Page p shows items 4p through 4p+3, and slots past the end are hidden.
 * The item at the global index selectedPos is drawn in AppColor with its indicator visible, and
 * the rest in AppColor_blue. A tap sends the Handler an empty message whose what is that button's
 * global index. Moving the highlight takes a call to setSelectedPos, which rebuilds every page.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;

/***
 * IFuture Cycle Type Viewpager Adapter
 *
 */
public class IFutureCycleTypeViewPagerAdapter extends PagerAdapter {
	private Context mContext;
	private Handler mHandler;
	/**
	 * Each entry is passed to TextView.setText(int), so it must be a string resource id. A null
	 * array gives zero pages.
	 */
	private int[] items = null;
	/**
	 * A global index into items, not a page position. The default 0 highlights the first item
	 * until it is changed.
	 */
	private int selectedPos = 0;

	public IFutureCycleTypeViewPagerAdapter(Context context,int[] items,Handler handler){
		this.mContext = context;
		this.items = items;
		this.mHandler = handler;
	 }

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);

	}

	@Override
	public Object instantiateItem(View container, int position) {
		View adapterView = LayoutInflater.from(mContext).inflate(
				R.layout.ifuture_cycletype_viewpager_adapter, null);
		LinearLayout layout1 = (LinearLayout)adapterView.findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout)adapterView.findViewById(R.id.layout2);
		LinearLayout layout3 = (LinearLayout)adapterView.findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout)adapterView.findViewById(R.id.layout4);
		TextView btn1 = (TextView)adapterView.findViewById(R.id.btn_1);
		TextView btn2 = (TextView)adapterView.findViewById(R.id.btn_2);
		TextView btn3 = (TextView)adapterView.findViewById(R.id.btn_3);
		TextView btn4 = (TextView)adapterView.findViewById(R.id.btn_4);
		View indicator1 = adapterView.findViewById(R.id.btn_1_selector);
		View indicator2 = adapterView.findViewById(R.id.btn_2_selector);
		View indicator3 = adapterView.findViewById(R.id.btn_3_selector);
		View indicator4 = adapterView.findViewById(R.id.btn_4_selector);
		// For example, with 10 items, page 2 maps its four slots to indexes 8, 9, 10 and 11. Only
		// 8 and 9 pass the length check, so slots three and four are hidden.
		int actlPos = position * 4 + 0;
		if(actlPos < items.length){
			layout1.setVisibility(View.VISIBLE);
			btn1.setText(items[actlPos]);
			btn1.setOnClickListener(new MyClickListener(actlPos));
			if(actlPos == selectedPos){
				btn1.setTextColor(mContext.getResources().getColor(R.color.AppColor));
				indicator1.setVisibility(View.VISIBLE);
			}else{
				btn1.setTextColor(mContext.getResources().getColor(R.color.AppColor_blue));
				indicator1.setVisibility(View.INVISIBLE);
			}
		}else{
			// INVISIBLE rather than GONE keeps the empty slot's space in the layout.
			layout1.setVisibility(View.INVISIBLE);
		}
		
		actlPos = position * 4 + 1;
		if(actlPos < items.length){
			layout2.setVisibility(View.VISIBLE);
			btn2.setText(items[actlPos]);
			btn2.setOnClickListener(new MyClickListener(actlPos));
			if(actlPos == selectedPos){
				btn2.setTextColor(mContext.getResources().getColor(R.color.AppColor));
				indicator2.setVisibility(View.VISIBLE);
			}else{
				btn2.setTextColor(mContext.getResources().getColor(R.color.AppColor_blue));
				indicator2.setVisibility(View.INVISIBLE);
			}
		}else{
			layout2.setVisibility(View.INVISIBLE);
		}
		
		actlPos = position * 4 + 2;
		if(actlPos < items.length){
			layout3.setVisibility(View.VISIBLE);
			btn3.setText(items[actlPos]);
			btn3.setOnClickListener(new MyClickListener(actlPos));
			if(actlPos == selectedPos){
				btn3.setTextColor(mContext.getResources().getColor(R.color.AppColor));
				indicator3.setVisibility(View.VISIBLE);
			}else{
				btn3.setTextColor(mContext.getResources().getColor(R.color.AppColor_blue));
				indicator3.setVisibility(View.INVISIBLE);
			}
		}else{
			layout3.setVisibility(View.INVISIBLE);
		}
		
		
		actlPos = position * 4 + 3;
		if(actlPos < items.length){
			layout4.setVisibility(View.VISIBLE);
			btn4.setText(items[actlPos]);
			btn4.setOnClickListener(new MyClickListener(actlPos));
			if(actlPos == selectedPos){
				btn4.setTextColor(mContext.getResources().getColor(R.color.AppColor));
				indicator4.setVisibility(View.VISIBLE);
			}else{
				btn4.setTextColor(mContext.getResources().getColor(R.color.AppColor_blue));
				indicator4.setVisibility(View.INVISIBLE);
			}
		}else{
			layout4.setVisibility(View.INVISIBLE);
		}
		((ViewPager) container).addView(adapterView);
		return adapterView;
	}
	
	/**
	 * Replacing items may change the page count, and getItemPosition forces pages already created
	 * to be rebuilt from the new array.
	 */
	public void refresh(int[] items){
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	public void setSelectedPos(int selectedPos){
		this.selectedPos = selectedPos;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Rounds up: 8 items give 2 pages, 9 give 3, and 0 give 0.
		return items != null ? items.length%4==0 ? items.length/4 : items.length/4 + 1: 0;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Marks every page as stale, so notifyDataSetChanged destroys and re-inflates each one.
		// This is how refresh and setSelectedPos reach pages already on screen.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	private class MyClickListener implements View.OnClickListener{
		int pos;
		MyClickListener(int pos){
			this.pos = pos;
		}
		@Override
		public void onClick(View v) {
			// what carries the global item index. For example, the second button on page 1 sends
			// 5.
			mHandler.sendEmptyMessage(pos);
		}
	}

}
