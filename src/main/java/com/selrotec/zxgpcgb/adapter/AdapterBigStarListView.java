/*
 * Feeds a ListView of mixed home-feed entries and picks one of three row layouts from each entry's
 * type string. Type "R" posts show author, text and an optional image, "P" rows show push items,
 * and "AP" ad rows also take any other type. getItemViewType maps the string to a constant, and
 * getView inflates that layout only when no recycled view is given, storing the looked-up views in
 * a holder kept as the view's tag. Each bind refills the views and reattaches click handlers,
 * which log an analytics event and open a teacher page, an article page, the login screen, a web
 * page or a link helper. Some targets depend on the ShowAcctAndroid preference, read when the tap
 * happens.
 */
package com.selrotec.zxgpcgb.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selrotec.zxgpcgb.CustomApplication;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityNeiCanData;
import com.selrotec.zxgpcgb.activity.ActivityTeamTeacher;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBigStar;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsRandomSelect;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 主页ListView适配器
 */
public class AdapterBigStarListView extends BaseAdapter {
    /**
     * These constants are also the ListView view types, so they must stay within 0 to
     * getViewTypeCount() - 1, which with a count of 3 is exactly 0, 1 and 2.
     */
    public static final int Type_R = 0; //Type是R
    public static final int Type_P = 1; //Type是P
    public static final int Type_AP = 2; //Type是AP
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's own list, so later changes to it
     * show once the ListView is notified.
     */
    private List<BeanBigStar.DataBean> fragmentHomeListData = new ArrayList<>();

    public AdapterBigStarListView(Context context, List<BeanBigStar.DataBean> data) {
        this.fragmentHomeListData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return fragmentHomeListData.size();
    }

    @Override
    public Object getItem(int position) {
        return fragmentHomeListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id does not follow its entry when the list is
        // reordered.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //得到的type值是哪一个就刷新哪个holder
        switch (getItemViewType(position)) {
            case Type_R:
                final ViewHolderR holderR;
                // ListView hands back a recycled view only for the same view type, so the tag cast
                // in the else branch matches this branch's holder class.
                if (convertView == null) {
                    holderR = new ViewHolderR();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_a, parent, false);
                    holderR.item_image = convertView.findViewById(R.id.item_image);
                    holderR.item_name = convertView.findViewById(R.id.item_name);
                    holderR.item_time = convertView.findViewById(R.id.item_time);
                    holderR.item_content = convertView.findViewById(R.id.item_content);
                    holderR.item_pic = convertView.findViewById(R.id.item_pic);
                    holderR.askAQuestion = convertView.findViewById(R.id.askAQuestion);
                    holderR.giveAMark = convertView.findViewById(R.id.giveAMark);
                    convertView.setTag(holderR);
                } else {
                    holderR = (AdapterBigStarListView.ViewHolderR) convertView.getTag();
                }
                // This repeats the type test from getItemViewType, since the R branch is reached
                // only for type "R".
                if (fragmentHomeListData.get(position).getType().equals("R")) {
                    // The placeholder drawable shows while the avatar loads.
                    Glide.with(mContext).load(fragmentHomeListData.get(position).getAvatar()).placeholder(R.drawable.fenxishi).into(holderR.item_pic);
                    holderR.item_image.setVisibility(View.VISIBLE);
                    // Visibility is set on every bind because rows are reused: a row that showed
                    // an image must hide it when its new entry has a null or empty image URL.
                    if ((fragmentHomeListData.get(position).getImage() != null)
                            && (!fragmentHomeListData.get(position).getImage().equals(""))) {
                        holderR.item_image.setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(fragmentHomeListData.get(position).getImage()).into(holderR.item_image);
                    } else {
                        holderR.item_image.setVisibility(View.GONE);
                    }
                    holderR.item_name.setText(fragmentHomeListData.get(position).getNickName() + "");
                    holderR.item_time.setText(fragmentHomeListData.get(position).getReleaseDate() + "");
                    holderR.item_content.setText(fragmentHomeListData.get(position).getContent() + "");
                    //机构图片点击事件
                    holderR.item_pic.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Avatar, name and time all open the same teacher page, passing the
                            // entry's AdminID as a string under "insID".
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    // Handlers are set again on each bind, so a reused row's listeners use the
                    // position just bound. The entry itself is looked up only when the click
                    // happens.
                    holderR.item_name.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    holderR.item_time.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ActivityTeamTeacher.class);
                            intent.putExtra("insID", fragmentHomeListData.get(position).getAdminID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    //内参正文文字点击事件
                    holderR.item_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Text and image taps log the same "newsneican" event and open the
                            // article page with the entry's ID under "docID".
                            MobclickAgent.onEvent(mContext, "newsneican");
                            Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                            intent.putExtra("docID", fragmentHomeListData.get(position).getID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    //内参正文图片点击事件
                    holderR.item_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent(mContext, "newsneican");
                            Intent intent = new Intent(mContext, ActivityNeiCanData.class);
                            intent.putExtra("docID", fragmentHomeListData.get(position).getID() + "");
                            mContext.startActivity(intent);
                        }
                    });
                    //如果开关是关，就显示学习操作
                    if (!String.valueOf(SharedPreferencesUtils.getParam(mContext, "ShowAcctAndroid", "false")).equals("true")) {
                        holderR.askAQuestion.setText("学习操作");
                    }
                    holderR.askAQuestion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent( mContext ,"newsneicana");
                            // The switch is read again when tapped, so a change made after binding
                            // takes effect on the next tap, and each branch resets the label to
                            // match.
                            if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "ShowAcctAndroid", "false")).equals("true")) {
                                holderR.askAQuestion.setText("今日荐股");
                                // With the switch on, the link helper gets an empty URL and an
                                // empty title.
                                UtilsWhereAreWeGoing.tryToDo(mContext, "", "");
                            } else {
                                holderR.askAQuestion.setText("学习操作");
                                Intent intent = new Intent(mContext, ActivityWebs.class);
                                Bundle bundle = new Bundle();
                                // Both the URL and the page title come from preferences, each with
                                // a built-in default when unset.
                                bundle.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://stock.example/Mobile/app/StockAccount?appid=YOUR_APP_ID")));
                                bundle.putString("Title", String.valueOf(SharedPreferencesUtils.getParam(mContext, "ADPicTitle", "我要领牛股")));
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }


                        }
                    });
                    holderR.giveAMark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MobclickAgent.onEvent( mContext ,"newsneicanb");
                            // Login is judged here by the ACCOUNT key, read straight from the
                            // "sp_ifuture.sp" preferences file in private mode, not by the
                            // UserID value the review list checks. An empty or missing ACCOUNT
                            // opens the login screen.
                            SharedPreferences share = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
                            if (share.getString("ACCOUNT", "").equals("")) {//没登录，welcome到login页面
                                UtilsToast.startToast(mContext,"您需要先登录才能给老师点赞哦~", 0, 0);
                                Intent intent = new Intent(mContext, ActivityLoginAccount.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("login", "");
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);//打开登陆界面
                            } else {
                                // A logged-in tap only shows a thank-you toast; nothing is sent or
                                // stored here.
                                UtilsToast.startToast(mContext,"感谢您的支持~", 0, 0);
                            }

                        }
                    });//holder赞的点击事件
                }

                break;
            case Type_P:
                final ViewHolderP holderP;
                if (convertView == null) {
                    holderP = new ViewHolderP();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_home_b, parent, false);
                    holderP.item_time_b = convertView.findViewById(R.id.item_time_b);
                    holderP.item_content_b = convertView.findViewById(R.id.item_content_b);
                    convertView.setTag(holderP);
                } else {
                    holderP = (ViewHolderP) convertView.getTag();
                }
                // As in the R branch, this test repeats the type check that sent the row here.
                if (fragmentHomeListData.get(position).getType().equals("P")) {
                    holderP.item_time_b.setText(fragmentHomeListData.get(position).getReleaseDate() + "");
                    holderP.item_content_b.setText(fragmentHomeListData.get(position).getTitle() + "");
                }
                //activity的ListView的item里面的点击事件
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext ,"newspush");
                        //如果开关为true，就跳转到条目的链接，否则随机打开一个banner
                        if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "ShowAcctAndroid", "false")).equals("true")) {
                            UtilsWhereAreWeGoing.tryToDo(mContext,  fragmentHomeListData.get(position).getActionUrlNative(), "我要领牛股");
                        } else {
                            // The banner URLs and titles are static fields on CustomApplication,
                            // so this branch relies on them being filled before the tap.
                            UtilsRandomSelect.startString(mContext, CustomApplication.bannerActionUrlNatives, CustomApplication.bannerTitles);
                        }
                    }
                });

                break;
            case Type_AP:
                final ViewHolderAP holderAP;
                // This branch also serves every unknown or null type, because getItemViewType
                // falls back to Type_AP.
                if (convertView == null) {
                    holderAP = new ViewHolderAP();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_level_up, parent, false);
                    holderAP.item_title = convertView.findViewById(R.id.item_level_content);
                    holderAP.item_image = convertView.findViewById(R.id.item_level_image);
                    convertView.setTag(holderAP);
                } else {
                    holderAP = (ViewHolderAP) convertView.getTag();
                }
                // A fallback row whose type is not exactly "AP" gets no new title or image here.
                // It keeps the layout defaults or what a recycled row last showed.
                if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("AP")) {
                    holderAP.item_title.setText(fragmentHomeListData.get(position).getTitle() + "");
                    // DiskCacheStrategy.ALL keeps both the downloaded source and the resized
                    // result on disk, so ad images reload from cache when scrolled back into view.
                    Glide.with(mContext).load(fragmentHomeListData.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holderAP.item_image);
                }
                //广告点击事件
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(mContext, "newsad");
                        // Ad taps always go to the link helper with the entry's native action URL
                        // and a fixed title, whatever the ShowAcctAndroid switch says.
                        UtilsWhereAreWeGoing.tryToDo(mContext,fragmentHomeListData.get(position).getActionUrlNative(), "我要领牛股");
                    }
                });

                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // String.valueOf turns a null type into "null", so a missing type falls through to Type_AP
        // instead of throwing. For example, "R" gives 0, "P" gives 1, and "AP", "X" or null give
        // 2.
        if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("R")) {
            return Type_R;
        } else if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("P")) {
            return Type_P;
        } else if (String.valueOf(fragmentHomeListData.get(position).getType()).equals("AP")) {
            return Type_AP;
        }
        return Type_AP;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType can return, which are 0, 1
        // and 2.
        return 3;
    }

    /**
     * Holds the seven looked-up views of the R layout, so rebinding skips findViewById.
     */
    class ViewHolderR {
        TextView item_name, item_time, item_content;
        TextView askAQuestion, giveAMark;
        ImageView item_pic;
        ImageView item_image;
    }

    /**
     * Holds the time and title text views of the P layout.
     */
    class ViewHolderP {
        TextView item_time_b, item_content_b;
    }

    /**
     * Holds the title and image views of the ad layout, which fallback types use too.
     */
    class ViewHolderAP {
        TextView item_title;
        ImageView item_image;
    }
}
