/*
 * Binds a list of home-feed items to two row layouts. Items whose type is "R" get a full card with
 * avatar, name, time, text, an optional image and action buttons; every other item gets a compact
 * row with time and title. getItemViewType and getViewTypeCount together make the ListView recycle
 * each layout only into rows of the same kind, which is what lets getView cast the stored tag to
 * the matching holder. Taps on a card open a teacher page keyed by the admin ID or a detail page
 * keyed by the item ID. Taps on a compact row pass its native action URL to UtilsWhereAreWeGoing.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityNeiCanData;
import com.selrotec.zxgpcgb.activity.ActivityTeamTeacher;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomeListData;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;

import java.util.ArrayList;
import java.util.List;

public class AdapterFragmentHomeListView extends BaseAdapter {
    /**
     * View-type codes returned by getItemViewType. They must stay within 0..getViewTypeCount()-1
     * because the ListView uses them as indexes into its recycle pools.
     */
    public static final int Type_R = 0;
    public static final int Type_P = 1;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list itself, so the caller's
     * later changes to that list show up after notifyDataSetChanged.
     */
    private List<BeanHomeListData.DataBean> fragmentHomeListData = new ArrayList<>();
    private Handler handler = new Handler();

    public AdapterFragmentHomeListView(Context context, List<BeanHomeListData.DataBean> datas) {
        fragmentHomeListData = datas;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a null type into "null", so null, "P" and any unknown value all map
        // to Type_P. Only an exact, case-sensitive "R" gives Type_R.
        String type = String.valueOf(fragmentHomeListData.get(position).getType());
        if (type.equals("R"))
            return Type_R;
        else
            return Type_P;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct codes getItemViewType returns (Type_R and Type_P). A
        // smaller value would let the ListView hand a row of one layout to the other and break the
        // holder casts below.
        return 2;
    }

    @Override
    public int getCount() {
        return fragmentHomeListData.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its ID, so an item's ID changes when items before it are
        // added or removed.
        return i;
    }

    @Override
    public Object getItem(int i) {
        return fragmentHomeListData.get(i);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View ret = convertView;
        // The code chosen here decides the holder type and, through the ListView's per-type
        // recycling, which layout any convertView received will have.
        int type = getItemViewType(position);

        ViewHolder mViewHolderA;
        ViewHolderB mViewHolderB;
        switch (type) {
            case Type_R:
                // A new card is inflated against parent without attaching to it. Its child views
                // are looked up once and cached in a holder stored as the view's tag.
                if (convertView == null) {
                    mViewHolderA = new ViewHolder();
                    ret = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_a, parent, false);
                    mViewHolderA.item_image = ret.findViewById(R.id.item_image);
                    mViewHolderA.item_name = ret.findViewById(R.id.item_name);
                    mViewHolderA.item_time = ret.findViewById(R.id.item_time);
                    mViewHolderA.item_content = ret.findViewById(R.id.item_content);
                    mViewHolderA.item_pic = ret.findViewById(R.id.item_pic);
                    mViewHolderA.askAQuestion = ret.findViewById(R.id.askAQuestion);
                    mViewHolderA.giveAMark = ret.findViewById(R.id.giveAMark);
                    mViewHolderA.item_arrows = ret.findViewById(R.id.item_arrows);
                    ret.setTag(mViewHolderA);

                } else {
                    // A recycled card reuses the cached holder instead of repeating findViewById.
                    // The cast holds only because recycling is per view type.
                    mViewHolderA = (ViewHolder) ret.getTag();
                }

                // Repeats the type test from getItemViewType, so this block runs for every row
                // that reaches this case.
                if (fragmentHomeListData.get(position).getType().equals("R")) {
                    // The local placeholder drawable is shown while Glide loads the avatar, so a
                    // recycled card does not keep showing the previous avatar in the meantime.
                    Glide.with(mContext)
                            .load(fragmentHomeListData.get(position).getAvatar())
                            .placeholder(R.drawable.fenxishi)
                            .into(mViewHolderA.item_pic);

                    mViewHolderA.item_image.setVisibility(View.VISIBLE);
                    // The content image is hidden when the image value is null or empty, and
                    // otherwise loaded from getImage().
                    if (fragmentHomeListData.get(position).getImage() == null || fragmentHomeListData.get(position).getImage().equals("")) {
                        // GONE also removes the image's space from the card. A recycled card gets
                        // VISIBLE back in the other branch.
                        mViewHolderA.item_image.setVisibility(View.GONE);
                    } else {
                        mViewHolderA.item_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(fragmentHomeListData.get(position).getImage())
                                .into(mViewHolderA.item_image);
                    }


                    // Concatenating with "" turns each value into a string, so a null value is
                    // displayed as the text "null".
                    mViewHolderA.item_name.setText(fragmentHomeListData.get(position).getNickName() + "");
                    mViewHolderA.item_time.setText(fragmentHomeListData.get(position).getReleaseDate() + "");
                    mViewHolderA.item_content.setText(fragmentHomeListData.get(position).getContent() + "");


                    // Listeners are set again on every bind, so a recycled card's handlers use the
                    // position it now shows. Avatar, name and time all open ActivityTeamTeacher
                    // with the admin ID as the "insID" extra.
                    mViewHolderA.item_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolderA.item_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolderA.item_time.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    // Content text, arrow and image all open ActivityNeiCanData with the item ID
                    // as the "docID" extra.
                    mViewHolderA.item_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                            intent.putExtra("docID", fragmentHomeListData.get(position).getID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolderA.item_arrows.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                            intent.putExtra("docID", fragmentHomeListData.get(position).getID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolderA.item_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                            intent.putExtra("docID", fragmentHomeListData.get(position).getID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    // Opens ActivityWebs with a URL and title read through SharedPreferencesUtils
                    // under "StockLink" and "ADPicTitle". The built-in defaults are used when
                    // those keys are not stored.
                    mViewHolderA.askAQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ActivityWebs.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://app.example/Mobile/app/StockAccount?appid=APP_ID")));
                            bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext, "ADPicTitle", "我要领牛股")));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    mViewHolderA.giveAMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Login state is read straight from the "sp_ifuture.sp" preferences
                            // file. A missing ACCOUNT key yields the empty default, which counts
                            // as logged out.
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
                            String account = sharedPreferences.getString("ACCOUNT", "");
                            // A logged-out user gets a toast and is sent to ActivityLoginAccount
                            // with a "login" extra. A logged-in user only gets a thank-you toast,
                            // and nothing else is done here.
                            if (account.equals("")) {
                                UtilsToast.startToast(mContext, "您需要先登录才能给老师点赞哦~", 0, 0);
                                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("login", "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                UtilsToast.startToast(mContext, "感谢您的支持~", 0, 0);
                            }
                        }
                    });
                }

                break;
            case Type_P:
                // Compact rows cache only the time and title views in their holder.
                if (convertView == null) {
                    mViewHolderB = new ViewHolderB();
                    ret = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_b, parent, false);
                    mViewHolderB.item_time_b = ret.findViewById(R.id.item_time_b);
                    mViewHolderB.item_content_b = ret.findViewById(R.id.item_content_b);

                    ret.setTag(mViewHolderB);
                } else {
                    mViewHolderB = (ViewHolderB) ret.getTag();
                }

                // Text is written only when the type is exactly "P". Other non-"R" types also
                // reach this case, but they leave the row's text as its previous bind set it.
                if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("P")) {
                    mViewHolderB.item_time_b.setText(fragmentHomeListData.get(position).getReleaseDate() + "");
                    mViewHolderB.item_content_b.setText(fragmentHomeListData.get(position).getTitle() + "");
                }
                // The whole row is the click target. The action URL is read from the list at click
                // time, so it reflects the list's contents when the row is tapped, not when it was
                // bound.
                ret.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jumpUrl = fragmentHomeListData.get(position).getActionUrlNative();
                        UtilsWhereAreWeGoing.tryToDo(mContext, jumpUrl, "我要领牛股");
                    }
                });
                break;
            default:
                break;
        }

        // For a new row, ret is the inflated view; for a recycled row, it is convertView itself.
        return ret;
    }

    //复用
    class ViewHolder {
        /**
         * Views of the "R" card. They are filled once when the card is inflated and reused on
         * every later bind.
         */
        ImageView item_image;
        TextView item_name;
        TextView item_time;
        TextView item_content;
        ImageView item_pic;
        TextView askAQuestion;
        TextView giveAMark;
        ImageView item_arrows;
    }

    //复用
    class ViewHolderB {
        /**
         * Views of the compact row, filled once when it is inflated.
         */
        TextView item_time_b;
        TextView item_content_b;
    }
}
