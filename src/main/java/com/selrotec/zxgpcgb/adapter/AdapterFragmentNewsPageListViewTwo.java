/*
 * Feeds a ListView with one row per release record: an icon loaded through Glide, a predicted
 * time, a derived effect label and five plain text fields. getView reuses rows through a holder
 * kept in the row tag. It then turns the raw effect string into a label according to where "|"
 * sits in it. The list must be non-null, because getCount calls size() on it without a check.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewTwo;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentNewsPageListViewTwo extends BaseAdapter {
    private Context mContext;
    private List<BeanFragmentNewsPageListViewTwo.DataBean> datasFragmentNewsPageDatasTwo = new ArrayList<>();

    public AdapterFragmentNewsPageListViewTwo(Context mContext, List<BeanFragmentNewsPageListViewTwo.DataBean> datasFragmentNewsPageDatasTwo) {
        this.mContext = mContext;
        this.datasFragmentNewsPageDatasTwo = datasFragmentNewsPageDatasTwo;
    }

    @Override
    public int getCount() {
        // The size is read directly, so a null list passed to the constructor fails here.
        return datasFragmentNewsPageDatasTwo.size();
    }

    @Override
    public Object getItem(int position) {
        return datasFragmentNewsPageDatasTwo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewTwoViewHolder mHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_two_fragment_newspage, null);

            mHolder = new ListViewTwoViewHolder();

            mHolder.item_listView_two_fragment_newspage_Img = (ImageView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_img);
            mHolder.item_listView_two_fragment_newspage_Time = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_time);
            mHolder.item_listView_two_fragment_newspage_Effect = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_Effect);
            mHolder.item_listView_two_fragment_newspage_Nature = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_nature);
            mHolder.item_listView_two_fragment_newspage_NFI = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_NFI);
            mHolder.item_listView_two_fragment_newspage_Before = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_Before);
            mHolder.item_listView_two_fragment_newspage_Forecast = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_Forecast);
            mHolder.item_listView_two_fragment_newspage_Reality = (TextView) convertView.findViewById(R.id.item_listView_two_fragment_newspage_Reality);

            convertView.setTag(mHolder);

        } else {
            mHolder = (ListViewTwoViewHolder) convertView.getTag();
        }

        // Glide clears any earlier request on the same ImageView when a new one starts, so a
        // recycled row ends up with the current item's icon.
        Glide.with(mContext)
                .load(datasFragmentNewsPageDatasTwo.get(position).getIco_state())
                .into(mHolder.item_listView_two_fragment_newspage_Img);

        mHolder.item_listView_two_fragment_newspage_Time.setText(datasFragmentNewsPageDatasTwo.get(position).getPredictTime());


        // The effect string is split around "|", and the four branches below are tested in order;
        // the first match decides the label.
        String SpecificEffect = datasFragmentNewsPageDatasTwo.get(position).getEffect();
        String RealityEffect;
        // "||" must be excluded here because it also starts with "|". Without the exclusion, it
        // would produce "利空|" instead of reaching its own branch.
        if (SpecificEffect.startsWith("|") && !SpecificEffect.equals("||")) {

            SpecificEffect.substring(0, 1);
            // The value starts with "|", so the text after it names what is hit: "|AB" gives "利空AB".
            RealityEffect = "利空" + SpecificEffect.substring(SpecificEffect.indexOf("|") + 1);

        } else if (SpecificEffect.equals("")) {

            // An empty effect string gets the fixed label "未公布".
            RealityEffect = "未公布";

        } else if (SpecificEffect.equals("||")) {

            // The exact value "||" gets its own fixed label instead of a prefixed one.
            RealityEffect = "影响较小";

        } else {

            // Text before the first "|" gets the "利多" prefix: "AB|" gives "利多AB", and "AB|CD" also
            // gives "利多AB", because everything after the bar is dropped.
            RealityEffect = "利多" + SpecificEffect.substring(0, SpecificEffect.indexOf("|"));

        }

        // The remaining fields are copied unchanged from the current item.
        mHolder.item_listView_two_fragment_newspage_Effect.setText(RealityEffect);
        mHolder.item_listView_two_fragment_newspage_Nature.setText(datasFragmentNewsPageDatasTwo.get(position).getNature());
        mHolder.item_listView_two_fragment_newspage_NFI.setText(datasFragmentNewsPageDatasTwo.get(position).getNFI());
        mHolder.item_listView_two_fragment_newspage_Before.setText(datasFragmentNewsPageDatasTwo.get(position).getBefore());
        mHolder.item_listView_two_fragment_newspage_Forecast.setText(datasFragmentNewsPageDatasTwo.get(position).getForecast());
        mHolder.item_listView_two_fragment_newspage_Reality.setText(datasFragmentNewsPageDatasTwo.get(position).getReality());

        return convertView;

    }

    /**
     * Caches the image view and seven text views of one row, stored in that row's tag.
     */
    class ListViewTwoViewHolder {

        ImageView item_listView_two_fragment_newspage_Img;
        TextView item_listView_two_fragment_newspage_Time;
        TextView item_listView_two_fragment_newspage_Effect;
        TextView item_listView_two_fragment_newspage_Nature;
        TextView item_listView_two_fragment_newspage_NFI;
        TextView item_listView_two_fragment_newspage_Before;
        TextView item_listView_two_fragment_newspage_Forecast;
        TextView item_listView_two_fragment_newspage_Reality;

    }

}
