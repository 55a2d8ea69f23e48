/*
 * Declares the app's HTTP API for Retrofit. Each method becomes one GET or POST request, and Gson
 * turns the JSON reply into the named bean. Methods returning Call are run by the caller with
 * enqueue or execute. Methods returning Observable depend on the RxJava2 call adapter that
 * RetrofitTool registers. No method uses the two URL constants: RetrofitTool reads one of them to
 * choose the host of a proxy, and either proxy exposes every method. Some paths are declared twice
 * with different result types, so one reply can fill either bean: ApplyAccount,
 * GetAdvertPositionList, SendPwdCodeV1 and GetReferenceList.
 */
package com.selrotec.zxgpcgb.retrofit.interfaces;

import com.selrotec.zxgpcgb.retrofit.bean.BeanAccountContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanActivityNeiCanDocument;
import com.selrotec.zxgpcgb.retrofit.bean.BeanActivityRegisterCode;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAppADPic;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAppSettings;
import com.selrotec.zxgpcgb.retrofit.bean.BeanApplyAccount;
import com.selrotec.zxgpcgb.retrofit.bean.BeanAskAQuestionCallBack;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBannerContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBannerPic;
import com.selrotec.zxgpcgb.retrofit.bean.BeanBigStar;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFive;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewFour;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewOne;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewSix;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewThree;
import com.selrotec.zxgpcgb.retrofit.bean.BeanFragmentNewsPageListViewTwo;
import com.selrotec.zxgpcgb.retrofit.bean.BeanGetNewPassWord;
import com.selrotec.zxgpcgb.retrofit.bean.BeanGetNewPassWordCode;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomeListData;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomePageFourIron;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomePageParities;
import com.selrotec.zxgpcgb.retrofit.bean.BeanHomePageProfitList;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLevelUp;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLevelUpClick;
import com.selrotec.zxgpcgb.retrofit.bean.BeanListViewOneDetail;
import com.selrotec.zxgpcgb.retrofit.bean.BeanLoginAccount;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewAccountContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsLeft;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsLeftContent;
import com.selrotec.zxgpcgb.retrofit.bean.BeanNewsRight;
import com.selrotec.zxgpcgb.retrofit.bean.BeanRegitAccount;
import com.selrotec.zxgpcgb.retrofit.bean.BeanSplash;
import com.selrotec.zxgpcgb.retrofit.bean.BeanTeacherList;
import com.selrotec.zxgpcgb.retrofit.bean.BeanTeamTeacher;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyGetAdvertPositionList;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyIndexData;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinZhong;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyMinsData;
import com.selrotec.zxgpcgb.retrofit.bean.EntiyReview;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit 接口
 */
public interface InterfacesRetrofit {
    //主接口地址（RetrofitTool 通过反射按字段名读取）
    String CHILDREN_DAY_BASE_URL = "https://api.service-one.example";
    //资讯接口地址（RetrofitTool 通过反射按字段名读取）
    String MINZHONG_URL = "http://app.service-two.example";

    /**
     * 版本更新信息
     */
    @GET("/api/Data/GetAppSetting?")
    Call<BeanAppSettings> getAppSettings(@Query("appid") String appid);

    /**
     * 获取首页列表数据
     */
    @GET("/api/Data/GetReferenceList?")
    Call<BeanHomeListData> getHomeListDatesCall(@Query("appid") String appid);

    /**
     * 获取广告位列表
     *
     * @param appid APPID
     */
    @GET("/api/Data/GetAdvertPositionList")
    Call<BeanBigStar> getAdvertPositionListDatesCall(@Query("appid") String appid);

    /**
     * 获取广告位列表
     *
     * @param appid APPID
     */
    @GET("/api/Data/GetAdvertPositionList")
    Observable<EntiyGetAdvertPositionList> getAdvertPositionList(@Query("appid") String appid);

    /**
     * 获取启动页内容
     */
    @GET("/api/Data/SyncPageUrls?")
    Call<BeanSplash> getSplashCall(@Query("appid") String appid);

    //================注册=================
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头参数
    @POST("/api/User/Register")
    Call<BeanRegitAccount> postRegisterCall(@Body RequestBody requestBody);
    //================注册=================


    //===========APPLY_A_问问=======
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头参数
    @POST("/api/User/ApplyAccount")
    Observable<BeanApplyAccount> postApplyAccount(@Body RequestBody requestBody);

    /**
     * Same path, headers and body type as postApplyAccount, but this one returns a Call and fills
     * a different bean. The caller builds the RequestBody, and it is sent unchanged.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头参数
    @POST("/api/User/ApplyAccount")
    Call<BeanAskAQuestionCallBack> postAskAQuestionCall(@Body RequestBody requestBody);
    //===========APPLY_A_问问=======

    //===============登录===============

    /**
     * 登录接口
     *
     * @param mobile    手机号
     * @param password  密码
     * @param signature 动态签名
     * @param timestamp 时间戳
     * @param nonce     唯一性字符串（用于防止请求重放）
     * @param appid     APPID
     * @return 返回登陆结果
     */
    @FormUrlEncoded
    @POST("/api/User/Login?")
    Call<BeanLoginAccount> getLoginCall(@Field("mobile") String mobile, @Field("password") String password,
                                        @Query("signature") String signature, @Query("timestamp") String timestamp,
                                        @Query("nonce") String nonce, @Query("appid") String appid);
    //===============登录===============


    //==============步骤 1 ==============

    /**
     * 步骤 1___获取动态密码
     *
     * @param mobile    手机号码
     * @param signature 动态签名
     * @param timestamp Unix时间戳
     * @param nonce     唯一性字符串（用于防止请求重放）
     * @param appid     APPID
     * @return 发送结果
     */
    @GET("/api/User/SendPwdCodeV1?")
    Call<BeanGetNewPassWordCode> getNewPassWordCode(@Query("mobile") String mobile, @Query("signature") String signature,
                                                    @Query("timestamp") String timestamp, @Query("nonce") String nonce,
                                                    @Query("appid") String appid);
    //==============步骤 1 ==============


    //==============步骤 2 ==============
//    说明：
//    根据动态密码重置密码
//    mobile	是	string	手机号码
//    password	是	string	密码
//    smsCode	是	string	短信验证码
    @FormUrlEncoded
    @POST("/api/User/ResetPassword?")
    Call<BeanGetNewPassWord> getNewPassWord(@Field("mobile") String mobile, @Field("password") String password, @Field("smsCode") String smsCode);
    //==============步骤 2 ==============


    //==========注册_获取验证码==========
    @GET("/api/User/SendPwdCodeV1?")
    Call<BeanActivityRegisterCode> getRegisterActivityCodeCall(@Query("mobile") String mobile, @Query("signature") String signature,
                                                               @Query("timestamp") String timestamp, @Query("nonce") String nonce,
                                                               @Query("appid") String appid);
    //==========注册_获取验证码==========


    //==========我的模块_获取用户信息_START==========
//    userId	是	auto	用户ID
//    token	是	auto	token
    @GET("/api/User/GetUserInfo?")
    Call<BeanAccountContent> getAccountContentCall(@Query("userId") String userId, @Query("token") String token);
    //==========我的模块_获取用户信息_END==========


    //===========我的模块_刷新口令_START===========
//    refreshToken	是	auto	refreshToken
    @GET("/api/User/RefreshToken?")
    Call<BeanNewAccountContent> getAccountNewContentCall(@Query("refreshToken") String refreshToken);
    //===========我的模块_刷新口令_END===========


    //==========首页_指数数据_START==========
    @GET("/api/Stock/GetIndexData")
    Observable<EntiyIndexData> getIndexData();
    //===========首页_指数数据_END===========


    /**
     * 分时数据
     *
     * @param scale 周期
     * @param code  代码
     */
    @GET("/api/Stock/GetMinsData")
    Observable<EntiyMinsData> getMinsData(@Query("scale") String scale, @Query("code") String code);

    /**
     * 资讯列表
     *
     * @param classify 分类
     * @param page     页码
     */
    @GET("/information/list")
    Observable<EntiyMinZhong> getMineZhongData(@Query("classify") String classify, @Query("page") String page);


    //===========APP投顾模块_内参文章_START================
//    docId	是	auto	文章ID
    @GET("/api/Data/GetReference?")
    Call<BeanActivityNeiCanDocument> getActivityNeiCanDocumentCall(@Query("docId") String docId, @Query("textOnly") String textOnly);
    //===========APP投顾模块_内参文章_END================


    //==============获取行情数据==========START==========
    @GET("/ifuture/getBatchFutures?ids=&exchange=#exchange#")
    Call<BeanHomePageFourIron> getHomePageFourIronCall();

    /**
     * Takes no arguments, so every call sends the identical request; the whole reply is parsed
     * into one BeanHomePageParities.
     */
    @GET("/ifuture/getExchangeRate")
    Call<BeanHomePageParities> getHomePageParitiesCall();
    //==============获取行情数据==========END==========

    @GET("/api/Data/GetRankingList")
    Call<BeanHomePageProfitList> getHomePageProfitListCall(@Query("appid") String appid);

    /**
     * Banner images for the given appid are parsed into BeanBannerPic; the notice list further
     * down uses BeanBannerContent, a separate type.
     */
    @GET("/api/Data/GetBanner?")
    Call<BeanBannerPic> getBannerPicCall(@Query("appid") String appid);


    @GET("/news/v2/newlist/?sourceId=9&page=1&count=15")
    Call<BeanFragmentNewsPageListViewOne> getNewsPageListViewOneCall();

    /**
     * Shares the /news/v2/ prefix with the list call above, but its reply is parsed into the
     * detail bean. Its single string argument is the only value added to the request.
     */
    @GET("/news/v2/")
    Call<BeanListViewOneDetail> getNewsPageListViewOneDetailCall(@Query("") String strList);


    /**
     * Needs only the appid, like the other /api/Data endpoints; the reply is parsed into the bean
     * for list four.
     */
    @GET("/api/Data/GetSuperData")
    Call<BeanFragmentNewsPageListViewFour> getNewsPageListViewFourCall(@Query("appid") String appid);

    /**
     * Fixed parameters are written into the path itself, so the date argument is the only part of
     * the request that changes from call to call.
     */
    @GET("/cjrl/getData?system=ios&version=5.3.2&idfv=777DA3E7-D346-4AEF-881F-36751D902972&date")
    Call<BeanFragmentNewsPageListViewTwo> getNewsPageListViewTwoCall(@Query("date") String date);

    /**
     * Same path and appid parameter as getHomeListDatesCall; only the target bean differs, so both
     * beans are filled from the same reply shape.
     */
    @GET("/api/Data/GetReferenceList?")
    Call<BeanFragmentNewsPageListViewThree> getNewsPageListViewThreeCall(@Query("appid") String appid);


    //=============每日公告START===============
    @GET("/api/Data/GetNoticeList?")
    Call<BeanBannerContent> getNoticeListContentCall(@Query("appid") String appid);
    //=============每日公告END===============


    @GET("/api/Data/GetReview")
    Call<BeanFragmentNewsPageListViewFive> getNewsPageListViewFiveCall(@Query("appid") String appid);

    /**
     * Reads the GetHold data for the given appid into the bean for list six; it works like the
     * other appid-only Data calls.
     */
    @GET("/api/Data/GetHold")
    Call<BeanFragmentNewsPageListViewSix> getNewsPageListViewSixCall(@Query("appid") String appid);


    //=========投顾列表START=========
    @GET("/api/Data/GetInstructors?")
    Call<BeanTeacherList> getTeacherListCall(@Query("appid") String appid);

    /**
     * The Java argument insId is sent under the key insID. The server sees the annotation's
     * spelling, so renaming the Java parameter changes nothing on the wire, but changing the key
     * does.
     */
    @GET("/api/Data/GetInstructor?")
    Call<BeanTeamTeacher> getTeamTeacherDatatCall(@Query("insID") String insId);
    //=========投顾列表END=========


    @GET("/api/Data/GetAD?")
    Call<BeanAppADPic> getAppADPicCall(@Query("appid") String appid);


    /**
     * Returns an Observable like getIndexData, so it relies on the RxJava2CallAdapterFactory added
     * in RetrofitTool. Without that adapter, Retrofit rejects this return type when the method is
     * first used.
     */
    @GET("/api/Stock/GetReview")
    Observable<EntiyReview> getReview();



    //=========新闻START=========
    @GET("/api/news/newsList.htm?")
    Call<BeanNewsLeft> getNewsLeft(@Query("type") String type, @Query("date") String date);

    /**
     * Fetches one item by id into BeanNewsLeftContent; unlike getNewsLeft, it takes neither type
     * nor date.
     */
    @GET("/api/news/newsDetail.htm?")
    Call<BeanNewsLeftContent> getNewsLeftContent(@Query("id") String id);

    /**
     * The caller drives paging: pageNo and pageSize are passed as strings and sent as given, with
     * no defaults applied here.
     */
    @GET("/app/news/detailList?")
    Call<BeanNewsRight> getNewsRight(@Query("pageNo") String pageNo, @Query("pageSize") String pageSize);
    //=========新闻END=========


    // 查询参数 "_" 为防缓存时间戳
    @GET("/user/weekendClass/queryIntroductionArticle.do?")
    Call<BeanLevelUp> getLevelUpLeftCall(@Query("_") String time, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Takes the same three parameters and fills the same bean as getLevelUpLeftCall; only the path
     * differs, so one BeanLevelUp type parses both article lists.
     */
    @GET("/user/weekendClass/queryAnalysisArticle.do?")
    Call<BeanLevelUp> getLevelUpRightCall(@Query("_") String time, @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * Takes the same leading time value as the two list calls, followed by the id of the single
     * article to load into BeanLevelUpClick.
     */
    @GET("/user/weekendClass/queryArticleById.do?")
    Call<BeanLevelUpClick> getLevelUpClickCall(@Query("_") String time, @Query("articleId") String articleId);

}
