/*
 * Shows the account page: on resume it reads the cached avatar from the "sp_ifuture.sp"
 * preferences and either shows the logged-out panel or asks the server for account details with
 * the stored UserID and Token. A successful answer caches avatar, level and nickname, resets the
 * JPush tags and fills the logged-in panel. An "EXPIRED" answer trades the stored refresh token
 * for a new token pair and retries, while "INVALID" clears the cached profile. A login finished
 * elsewhere reaches the fragment as an EventBus event between onStart and onStop, and
 * onViewClicked routes taps to login-gated screens, web pages or a logout dialog.
 */
package com.selrotec.zxgpcgb.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.activity.ActivityLoginAccount;
import com.selrotec.zxgpcgb.activity.ActivityRegisterAccount;
import com.selrotec.zxgpcgb.activity.ActivityStudent;
import com.selrotec.zxgpcgb.activity.ActivityWebs;
import com.selrotec.zxgpcgb.activity.EventBusLoginAccount;
import com.selrotec.zxgpcgb.activity.Gu.ReviewActivity;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAccountContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBannerContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewAccountContent;
import com.selrotec.zxgpcgb.retrofit.interfaces.InterfacesRetrofit;
import com.selrotec.zxgpcgb.utils.SharedPreferencesUtils;
import com.selrotec.zxgpcgb.utils.UtilsToast;
import com.selrotec.zxgpcgb.utils.UtilsWhereAreWeGoing;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 我的fragment
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class FragmentMine extends Fragment {


    @BindView(R.id.login_fragment_mine)
    Button loginFragmentMine;
    @BindView(R.id.register_fragment_mine)
    Button registerFragmentMine;
    @BindView(R.id.fragment_mine_register)
    CardView fragment_mine_register;
    @BindView(R.id.fragment_mine_register2)
    CardView fragmentMineRegister2;
    @BindView(R.id.userPic_fragment_mine)
    ImageView userPicFragmentMine;
    @BindView(R.id.userName_fragment_mine)
    TextView userNameFragmentMine;
    @BindView(R.id.userLV_fragment_mine)
    TextView userLVFragmentMine;
    // loginViewNo and loginViewYes act as a pair: every branch in this class that makes one
    // VISIBLE sets the other GONE.
    @BindView(R.id.login_view_no)
    LinearLayout loginViewNo;
    @BindView(R.id.login_view_yes)
    LinearLayout loginViewYes;
    // Set in onCreateView and released in onDestroyView, so the bound views are usable only
    // between those two calls; this is why the network callbacks check getView() before touching
    // them.
    Unbinder unbinder;
    // Text and tap target are filled by setBottomADData once the banner answer arrives.
    @BindView(R.id.mine_BottomAD)
    TextView mineBottomAD;
    @BindView(R.id.fragment_mine_theFour)
    CardView fragmentMineTheFour;
    @BindView(R.id.fragment_mine_newStudent)
    CardView fragmentMineNewStudent;
    @BindView(R.id.fragment_mine_theThree)
    CardView fragmentMineTheThree;
    @BindView(R.id.fragment_mine_theProfitList)
    CardView fragmentMineTheProfitList;
    // Stays null unless the one-argument constructor is used, yet every preference read, toast and
    // activity start in this class goes through it, so the fragment must be built with a Context.
    private Context mContext = null;

    public FragmentMine() {
    }

    public FragmentMine(Context context) {
        mContext = context;
    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means login events are delivered only while
        // the fragment is started; onResume, which follows onStart, rereads the cached avatar
        // instead.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing opened here is closed in onPause under the same page name.
        MobclickAgent.onPageStart("我的页面");
        // An empty avatar is the logged-out marker: logout and an "INVALID" answer both write ""
        // to this key.
        String avatar = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).getString("Avatar", "");
        if (avatar.equals("")) {
            loginViewNo.setVisibility(View.VISIBLE);
            loginViewYes.setVisibility(View.GONE);
        } else {
            // With a cached avatar the profile is refreshed from the server rather than shown from
            // the cache; the logged-in panel only appears once the answer arrives.
            getUserInfo((String) SharedPreferencesUtils.getParam(mContext, "UserID", ""),
                    (String) SharedPreferencesUtils.getParam(mContext, "Token", ""));
        }
    }

    // Fetches the account profile and acts on one of three outcomes: success fills the panel,
    // "EXPIRED" goes through getNewUserInfo which calls back here with the new token, and
    // "INVALID" clears the cache; any other message changes nothing.
    private void getUserInfo(String UserID, String token) {
        // A new Retrofit client is built on every call; no instance is shared between the three
        // request methods.
        Retrofit provider = new Retrofit.Builder()
                //设置路由
                .baseUrl("https://api.app-service.example")
                //解析工厂
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //获取账号信息
        Call<BeanAccountContent> accountCall = provider.create(InterfacesRetrofit.class).getAccountContentCall(UserID, token);
        //异步执行请求
        accountCall.enqueue(new Callback<BeanAccountContent>() {
            @Override
            public void onResponse(Call<BeanAccountContent> call, Response<BeanAccountContent> response) {
                // An HTTP error has no body, and a view destroyed before the answer has no views.
                if (response.body() == null || getView() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    // The profile is committed synchronously before the tags and views are
                    // updated, so the avatar test in onResume sees it on the next resume.
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                    editor.putString("Avatar", response.body().getData().getAvatar());
                    editor.putString("Level", response.body().getData().getLevel());
                    editor.putString("NickName", response.body().getData().getNickName());
                    editor.commit();
                    //重设Tag
                    SharedPreferencesUtils.setParam(mContext, "JPUSH_TAG", response.body().getData().getLevel()+"");
                    setTagAndAlias(response.body().getData().getLevel());

                    loginViewNo.setVisibility(View.GONE);
                    loginViewYes.setVisibility(View.VISIBLE);
                    // The placeholder is shown until the avatar image has loaded.
                    Glide.with(mContext).load(response.body().getData().getAvatar())
                            .placeholder(R.drawable.icon_main)
                            .into(userPicFragmentMine);
                    userNameFragmentMine.setText(response.body().getData().getNickName());
                    // Maps the four known level codes to display names, e.g. "DIAMOND" shows
                    // "钻石会员"; any other code leaves the label's previous text in place.
                    if (response.body().getData().getLevel().equals("NORMAL")) {
                        userLVFragmentMine.setText("普通会员");
                    } else if (response.body().getData().getLevel().equals("VIP")) {
                        userLVFragmentMine.setText("VIP会员");
                    } else if (response.body().getData().getLevel().equals("DIAMOND")) {
                        userLVFragmentMine.setText("钻石会员");
                    } else if (response.body().getData().getLevel().equals("PRIME")) {
                        userLVFragmentMine.setText("至尊会员");
                    }
                    // Binds the analytics profile to the nickname for this session.
                    MobclickAgent.onProfileSignIn(response.body().getData().getNickName());
                } else if (response.body().getMessage().equals("EXPIRED")) {//Token过期，刷新后重试
                    // Each expiry costs one token exchange plus one repeat of this request; this
                    // code keeps no retry count, so the cycle repeats for as long as the server
                    // answers "EXPIRED".
                    getNewUserInfo((String) SharedPreferencesUtils.getParam(mContext, "RefrenshToken", ""));
                } else if (response.body().getMessage().equals("INVALID")) {
                    Toast.makeText(mContext, "尊敬得会员您好，您的账号存在问题，请联系您得专属顾问，或重新申请账号登陆。", Toast.LENGTH_SHORT).show();
                    // Only the display cache is cleared; UserID and Token are left as they are, so
                    // the login-gated cards still treat the user as logged in.
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                    editor.putString("Avatar", "");
                    editor.putString("Level", "");
                    editor.putString("NickName", "");
                    editor.commit();
                    loginViewNo.setVisibility(View.VISIBLE);
                    loginViewYes.setVisibility(View.GONE);
                }
            }

            // A network failure leaves the panels exactly as they were before the request.
            @Override
            public void onFailure(Call<BeanAccountContent> call, Throwable t) {

            }

        });
    }

    //设置底部广告栏
    private void setBottomADData() {
        // Fetches the banner list for the "MineBottomAD" position and wires the bottom text to it.
        Retrofit provider = new Retrofit.Builder()
                //设置路由
                .baseUrl("https://api.app-service.example")
                //解析工厂
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //获取MineBottomAD内容
        Call<BeanBannerContent> noticeCall = provider.create(InterfacesRetrofit.class).getNoticeListContentCall("MineBottomAD");

        //异步执行请求
        noticeCall.enqueue(new Callback<BeanBannerContent>() {
            @Override
            public void onResponse(Call<BeanBannerContent> call, Response<BeanBannerContent> response) {
                if (getView() == null) {// the view was destroyed before the answer
                    return;
                }
                // Only the first entry is used; a null body, an unsuccessful answer or an empty
                // list all fall to the else branch.
                if (response.body() != null && response.body().isSuccess() && !response.body().getData().isEmpty()) {
                    mineBottomAD.setText(response.body().getData().get(0).getTitle());
                    mineBottomAD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MobclickAgent.onEvent(getActivity(),"minebottom");
                            // The tap reads the response captured when the answer arrived, passing
                            // its native action and title to tryToDo.
                            UtilsWhereAreWeGoing.tryToDo(getActivity(), response.body().getData().get(0).getActionUrlNative(), response.body().getData().get(0).getTitle());
                        }
                    });
                } else {
                    // In this branch the analytics event is sent when the answer arrives, and a
                    // tap passes empty action and title strings to tryToDo.
                    MobclickAgent.onEvent(getActivity(),"minebottom");
                    mineBottomAD.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UtilsWhereAreWeGoing.tryToDo(getActivity(), "", "");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BeanBannerContent> call, Throwable t) {

            }

        });
    }

    // Exchanges the stored refresh token for a new token pair, then repeats the profile request
    // with it.
    private void getNewUserInfo(String RefrenshToken) {
        Retrofit provider = new Retrofit.Builder()
                //设置路由
                .baseUrl("https://api.app-service.example")
                //解析工厂
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        //用RefrenshToken换取新Token
        Call<BeanNewAccountContent> tokenCall = provider.create(InterfacesRetrofit.class).getAccountNewContentCall(RefrenshToken);

        tokenCall.enqueue(new Callback<BeanNewAccountContent>() {
            @Override
            public void onResponse(Call<BeanNewAccountContent> call, Response<BeanNewAccountContent> response) {
                // There is no getView() check here because this callback only writes preferences
                // and shows a toast; the repeated getUserInfo does its own view check.
                if (response.body() != null && response.body().isSuccess()) {
                    SharedPreferencesUtils.setParam(mContext, "Token", response.body().getData().getToken());
                    // The new token replaces "Token" and the new refresh token "RefrenshToken", so
                    // the retry below and the next refresh use them.
                    SharedPreferencesUtils.setParam(mContext, "RefrenshToken", response.body().getData().getRefreshToken());
                    getUserInfo((String) SharedPreferencesUtils.getParam(mContext, "UserID", ""), (String) SharedPreferencesUtils.getParam(mContext, "Token", ""));
                } else {
                    // Only an unsuccessful answer shows this message; a transport failure lands in
                    // the empty onFailure and is silent.
                    Toast.makeText(mContext, "更新用户信息失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BeanNewAccountContent> call, Throwable t) {

            }

        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied against the container.
        View view = inflater.inflate(R.layout.fragment_layout_mine, null);
        // Binding must happen before setBottomADData, because its callback writes to mineBottomAD.
        unbinder = ButterKnife.bind(this, view);
        //获取底部广告条
        setBottomADData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, ButterKnife clears the bound fields, so late callbacks must not reach
        // them; they test getView() first.
        unbinder.unbind();
    }

    @OnClick({R.id.userPic_fragment_mine, R.id.register_fragment_mine, R.id.login_fragment_mine, R.id.fragment_mine_register, R.id.fragment_mine_newStudent, R.id.fragment_mine_theProfitList, R.id.fragment_mine_theThree, R.id.fragment_mine_theFour})
    public void onViewClicked(View view) {
        // The "newStudent", "theThree" and "theProfitList" cards test for a stored UserID and send
        // a logged-out user to the login screen with "login" set to "login"; the plain login
        // button sends an empty "login" value instead.
        switch (view.getId()) {
            case R.id.fragment_mine_newStudent://新手课程
                // An empty UserID means logged out; logout writes "" to this key. String.valueOf
                // turns the stored value into a String before the comparison.
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {//判断是否登陆
                    UtilsToast.startToast(mContext, "需要先登陆才可以进入查看进阶详情", 0, 0);
                    Intent intent_Login = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle mBundle_Login = new Bundle();
                    mBundle_Login.putString("login", "login");
                    intent_Login.putExtras(mBundle_Login);
                    mContext.startActivity(intent_Login);
                } else {
                    Intent intent = new Intent(mContext, ActivityStudent.class);
                    // A logged-in user goes straight to the course screen.
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_theThree://战绩回顾
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {//判断是否登陆
                    UtilsToast.startToast(mContext, "需要先登陆才可以查看战绩回顾", 0, 0);
                    Intent intent_Login = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle mBundle_Login = new Bundle();
                    mBundle_Login.putString("login", "login");
                    intent_Login.putExtras(mBundle_Login);
                    mContext.startActivity(intent_Login);
                } else {
                    Intent intent = new Intent(getActivity(), ReviewActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_mine_theFour://每日计划
                Intent intent_four = new Intent(mContext, ActivityWebs.class);
                Bundle bundle_four = new Bundle();
                // The daily-plan page needs no login; it opens the stored "StockLink" URL, or the
                // built-in default when none is stored.
                bundle_four.putString("Url", String.valueOf(SharedPreferencesUtils.getParam(mContext, "StockLink", "http://yjy.app-service.example/Mobile/app/StockAccount?appidSelroTecB")));
                bundle_four.putString("Title", "每日计划");
                intent_four.putExtras(bundle_four);
                mContext.startActivity(intent_four);
                break;
            case R.id.fragment_mine_theProfitList://直播间
                if (String.valueOf(SharedPreferencesUtils.getParam(mContext, "UserID", "")).equals("")) {//判断是否登陆
                    UtilsToast.startToast(mContext, "需要先登陆才可以进入直播间", 0, 0);
                    Intent intent_Login = new Intent(mContext, ActivityLoginAccount.class);
                    Bundle mBundle_Login = new Bundle();
                    mBundle_Login.putString("login", "login");
                    intent_Login.putExtras(mBundle_Login);
                    mContext.startActivity(intent_Login);
                } else {
                    Intent intent_five = new Intent(getActivity(), ActivityWebs.class);
                    Bundle bundle_five = new Bundle();
                    // Appending "" turns the stored value, or the default, into the String the
                    // extra expects.
                    bundle_five.putString("Url", SharedPreferencesUtils.getParam(getActivity(), "LiveUrl", "http://v.live-room.example/") + "");
                    bundle_five.putString("Title", "直播间");
                    intent_five.putExtras(bundle_five);
                    startActivity(intent_five);
                }
                break;
            case R.id.login_fragment_mine:
                Intent intent_login = new Intent(mContext, ActivityLoginAccount.class);
                Bundle mBundle_login = new Bundle();
                // An empty "login" value marks a plain login from this button, unlike the gated
                // cards above, which pass "login".
                mBundle_login.putString("login", "");
                intent_login.putExtras(mBundle_login);
                startActivity(intent_login);
                break;
            case R.id.register_fragment_mine:
                Intent intent_register = new Intent(mContext, ActivityRegisterAccount.class);
                Bundle mBundle_register = new Bundle();
                // Tells the register screen it was opened from this fragment.
                mBundle_register.putString("origin", "FragmentMine");
                intent_register.putExtras(mBundle_register);
                startActivity(intent_register);
                break;
            case R.id.userPic_fragment_mine:
                // Tapping the avatar asks for confirmation before logging out; cancelling only
                // dismisses the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("您确定要退出当前账号吗？")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logout clears ACCOUNT, UserID and the display cache. The empty
                                // UserID makes the gated cards ask for login, and the empty avatar
                                // makes onResume show the logged-out panel; Token and
                                // RefrenshToken are not touched.
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE).edit();
                                editor.putString("ACCOUNT", "");
                                editor.putString("UserID", "");
                                editor.putString("Avatar", "");
                                editor.putString("Level", "");
                                editor.putString("NickName", "");
                                editor.commit();
                                loginViewNo.setVisibility(View.VISIBLE);
                                loginViewYes.setVisibility(View.GONE);
                                Toast.makeText(mContext, "您已退出账号", Toast.LENGTH_SHORT).show();
                                // Only the stored tag value changes here; setTagAndAlias is not
                                // called, so the JPush registration itself is not updated by
                                // logout.
                                SharedPreferencesUtils.setParam(mContext, "JPUSH_TAG", "GUEST");
                            }
                        })
                        .create()
                        .show();
                break;
        }
    }

    // Each call sends the full tag set: the level plus "SelroTecB", and for any non-GUEST
    // level the stored mobile number too. The alias is always "SelroTecB". JPush results are
    // ignored.
    private void setTagAndAlias(String tag) {
        // The GUEST branch sends just two tags, {"GUEST", "SelroTecB"}, and leaves the mobile
        // number out.
        if (tag.equals("GUEST")) {
            Set<String> set = new HashSet<>();
            set.add(tag);
            set.add("SelroTecB");
            //调用JPush API设置Tag
            JPushInterface.setTags(mContext, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            JPushInterface.setAlias(mContext, "SelroTecB", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        } else {
            // For a member level the set holds three entries, e.g. "DIAMOND", "SelroTecB" and the
            // stored mobile number; a HashSet collapses any duplicates.
            Set<String> set = new HashSet<>();
            set.add(tag);
            set.add("SelroTecB");
            set.add((String) SharedPreferencesUtils.getParam(mContext, "Mobile", ""));
            //调用JPush API设置Tag
            JPushInterface.setTags(mContext, set, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
            JPushInterface.setAlias(mContext, "SelroTecB", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {

                }
            });
        }
    }


    /**
     * 打开应用市场
     *
     * @param packageName
     */
    private void openApplicationMarket(String packageName) {
        // Opens the store page for the package through the market: scheme. If starting it throws,
        // for example because no store app handles the scheme, the exception is caught, a toast is
        // shown and the fallback web page is opened through openLinkBySystem instead.
        try {
            String str = "market://details?id=" + packageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            mContext.startActivity(localIntent);
        } catch (Exception e) {
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            e.printStackTrace();
            Toast.makeText(mContext.getApplicationContext(), "打开应用商店失败",
                    Toast.LENGTH_SHORT).show();
            String url = "http://app.mi.com/detail/163525?ref=search";
            // This fallback call has no catch of its own, so an exception thrown by
            // openLinkBySystem propagates out of this method.
            openLinkBySystem(url);
        }
    }

    /**
     * 系统方式打开链接
     *
     * @param link
     */
    private void openLinkBySystem(String link) {
        // Sends an ACTION_VIEW intent and lets the system choose which app handles the link.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(link);
        intent.setData(content_url);
        mContext.startActivity(intent);
    }

    /**
     * 分享文字
     */
    public class ShareTextUrl implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Builds a plain-text ACTION_SEND intent carrying the recommendation text; the chooser
            // lets the user pick any app that accepts text/plain, and startActivity here is the
            // enclosing fragment's.
            Intent send = new Intent();
            send.setAction(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_TEXT, "为您推荐一款边学边赚钱的App ： http://www.app-service.example");
            send.setType("text/plain");
            startActivity(Intent.createChooser(send, "分享到"));
        }

    }


    public interface huiDiao {
        public void shuaXin();
    }

    // Runs on the main thread because it updates views; since delivery happens only between
    // onStart and onStop, the bound views exist when it runs. Unlike the success path of
    // getUserInfo, it writes no preferences and sets no push tags.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusLoginAccount event) {
        String Avatar = event.getAvatar();
        String Level = event.getLevel();
        String NickName = event.getNickName();

        loginViewNo.setVisibility(View.GONE);
        loginViewYes.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(Avatar)
                .placeholder(R.drawable.icon_main)
                .into(userPicFragmentMine);
        userNameFragmentMine.setText(NickName);
        // Uses the same level-to-label mapping as getUserInfo; an unknown level leaves the label's
        // previous text.
        if (Level.equals("NORMAL")) {
            userLVFragmentMine.setText("普通会员");
        } else if (Level.equals("VIP")) {
            userLVFragmentMine.setText("VIP会员");
        } else if (Level.equals("DIAMOND")) {
            userLVFragmentMine.setText("钻石会员");
        } else if (Level.equals("PRIME")) {
            userLVFragmentMine.setText("至尊会员");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the page timing opened in onResume.
        MobclickAgent.onPageEnd("我的页面");
    }

    @Override
    public void onDestroy() {
        // Nothing else needs releasing here, because EventBus is unregistered in onStop and the
        // views are unbound in onDestroyView.
        super.onDestroy();
    }
}
