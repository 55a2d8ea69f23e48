/*
 * Supplies rows for a list of stocks, each showing a stock name that is highlighted when its id
 * equals the current stock id. Clicking a row posts a Message to the Handler given at
 * construction, carrying that row's id and name, so the receiver decides what the selection means.
 * setCurrentStockId moves the highlight by redrawing the whole list.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.chart.entity.MyStockVO;

import java.util.List;

public class BourseProductListViewItemAdapter  extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private Handler mHandler;
	private List<MyStockVO> items;
	private String currentStockId;
	public BourseProductListViewItemAdapter(Context context, List<MyStockVO> list, String currentStockId, Handler mHandler){
		this.context = context;
		this.items = list;
		this.mHandler = mHandler;
		this.currentStockId = currentStockId;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Only swaps the reference. Rows show the new list on the next notifyDataSetChanged, such as
	 * the one in setCurrentStockId.
	 */
	public void setItems(List<MyStockVO> items){
		this.items = items;
	}

	public int getCount() {
		return items != null ? items.size(): 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			MyStockVO vo = items.get(position);
			// A view without a holder tag is treated as fresh and inflated again, so only views
			// built by this method are reused.
			if(convertView == null || convertView.getTag() == null){
				convertView = inflater.inflate(R.layout.bourse_product_listview_item_adapter,null);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.stock_name = (TextView) convertView.findViewById(R.id.stock_name);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			
			// A null entry leaves the recycled row's text, colour and click listener as they were
			// from its last bind.
			if(vo != null){
				holder.stock_name.setText(vo.getStockName());
				// The colour is set in both branches because a recycled row may still carry the
				// highlight colour from another stock.
				if(vo.getStockId().equals(currentStockId)) 
					holder.stock_name.setTextColor(context.getResources().getColor(R.color.nav_color_hover));
				else 
					holder.stock_name.setTextColor(context.getResources().getColor(R.color.white));
				
				holder.layout.setOnClickListener(new MyClickListener(vo.getStockId(), vo.getStockName()));
			}
			return convertView;
	}
	
	public void setCurrentStockId(String  stockId){
		this.currentStockId = stockId;
		this.notifyDataSetChanged();
	}
	 class ViewHolder{
		LinearLayout layout;
		TextView stock_name;
	}
	private class MyClickListener implements View.OnClickListener{
		private String stockId;
		private String stockName;
		public MyClickListener(String stockId, String stockName){
			this.stockId = stockId;
			this.stockName = stockName;
		}
		@Override
		public void onClick(View v){
			Message msg = new Message();
			// Every row uses the same what of -1, so the receiving Handler must read the row's
			// identity from getData() under the keys stockId and stockName.
			msg.what = -1;
			msg.getData().putString("stockId", stockId);
			msg.getData().putString("stockName", stockName);
			mHandler.sendMessage(msg);
		}
	}
}
