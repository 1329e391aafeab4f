/*
 * Declares Retrofit endpoints for accounts and social data: login, registration, phone checks,
 * verification codes, password reset, profiles, gold and credit, feedback, friend search and
 * friend changes, per-user lists, and VIP groups. Each method returns an Observable of a
 * BaseTypeResponse and sends its request only when subscribed. Only login carries @Headers, which
 * pins Content-Type and Accept to application/json. register, resetPwd, sendCode and the other
 * POST and PUT bodies go out with whatever media type the caller set on the RequestBody.
 */
package com.prisavan.alevel.api;

import com.prisavan.alevel.model.VipGroupDetail;
import com.prisavan.alevel.model.VipGroups;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckPhone;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.model.user.Credit;
import com.prisavan.alevel.model.user.Gold;
import com.prisavan.alevel.model.user.SearchFriensResult;
import com.prisavan.alevel.model.user.Trend;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The per-user lists put uid in the path and take paging or filter values through a query map.
 * Each map entry becomes a query parameter, and a null key or value makes Retrofit fail the call
 * when it builds the request. getMyProfile reads the caller's own profile with no id. getUserInfo
 * looks a user up by path id and decodes UserInfo, while getOtherUserInfo uses a query map and
 * decodes User. getRecentQuestionBank reads user_favs/app_questions, which HotQuestionService
 * decodes as FavQuestion, and decodes it here as HotQuestion.
 */
public interface LoginService {
    /**
     * Must end in a slash for Retrofit to accept it as a base URL. The annotation paths have no
     * leading slash, so users/{uid}/trend with uid 123 becomes .../api/app/users/123/trend. An
     * annotation path starting with a slash would resolve from the host root and lose the api/app
     * segment.
     */
    String BASE_URL = "https://app.edu.example/api/app/";

    /**
     * 登录接口
     * users/login
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json"})
    @POST("users/login")
    Observable<BaseTypeResponse<UserInfo>> login(@Body RequestBody body);

    /**
     * 注册接口
     * users/register
     */
    @POST("users/register")
    Observable<BaseTypeResponse<UserInfo>> register(@Body RequestBody body);


    /**
     * 检测手机号是否已注册
     * is_phone_registered
     */
    @GET("is_phone_registered")
    Observable<BaseTypeResponse<CheckPhone>> checkPhoneAvailable(@QueryMap Map<String, String> params);

    /**
     * 密码重置接口
     * users/reset_pwd
     */
    @POST("users/reset_pwd")
    Observable<BaseTypeResponse> resetPwd(@Body RequestBody body);

    /**
     * 发送验证码
     * send_vcode
     */
    @POST("send_vcode")
    Observable<BaseTypeResponse> sendCode(@Body RequestBody body);

    /**
     * 获取用户信息
     * /users/:user_id
     */
    @GET("users/{user_id}")
    Observable<BaseTypeResponse<UserInfo>> getUserInfo(@Path("user_id") String userId);

    /**
     * 获取我的资料
     * /my/profile
     */
    @GET("my/profile")
    Observable<BaseTypeResponse<UserInfo>> getMyProfile();

    /**
     * 获取我的朋友
     * /my/firends
     */
    @GET("my/firends")
    Observable<BaseTypeResponse<UserInfo>> getMyFriends();

    /**
     * 更新用户信息
     * /my/profile
     */
    @PUT("my/profile")
    Observable<BaseTypeResponse> updateUserInfo(@Body RequestBody body);

    /**
     * 获取我的金币
     * /my/gold
     */
    @GET("my/gold")
    Observable<BaseTypeResponse<Gold>> getMyGold();

    /**
     * 获取我的诚信度
     * /my/credit
     */
    @GET("my/credit")
    Observable<BaseTypeResponse<Credit>> getMyCredit();

    /**
     * 提交问题反馈
     * /issues
     */
    @POST("issues")
    Observable<BaseTypeResponse> issues(@Body RequestBody body);

    /**
     * 获取其他用户信息
     * users/view
     */
    @GET("users/view")
    Observable<BaseTypeResponse<User>> getOtherUserInfo(@QueryMap Map<String, String> params);

    /**
     * 搜索朋友
     * users/search
     */
    @GET("users/search")
    Observable<BaseTypeResponse<SearchFriensResult>> searchFriends(@QueryMap Map<String, String> params);

    /**
     * 朋友操作
     * /users/friends/op
     */
    @POST("users/friends/op")
    Observable<BaseTypeResponse> friendsOp(@Body RequestBody body);

    /**
     * 添加朋友
     * /users/add_friend
     */
    @POST("users/add_friend")
    Observable<BaseTypeResponse> addFriends(@Body RequestBody body);
    /**
     * 删除朋友
     * /users/del_friend
     */
    @POST("users/del_friend")
    Observable<BaseTypeResponse> delFriends(@Body RequestBody body);


    /**
     * 用户的预约订单列表
     * /users/:uid/orders
     */
    @GET("users/{uid}/orders")
    Observable<BaseTypeResponse<AppointmentOrderList>> getUserOrder(@Path("uid") String uid, @QueryMap Map<String, String> params);

    /**
     * 用户提的问题
     * /users/:uid/questions
     */
    @GET("users/{uid}/questions")
    Observable<BaseTypeResponse<HotQuestion>> getUserQuestions(@Path("uid") String uid, @QueryMap Map<String, String> params);

    /**
     * 用户回答的问题
     * /users/:uid/answers
     */
    @GET("users/{uid}/answers")
    Observable<BaseTypeResponse<HotQuestion>> getUserAnswers(@Path("uid") String uid, @QueryMap Map<String, String> params);


    /**
     * 用户被@的问题
     * /users/:uid/at_questions
     */
    @GET("users/{uid}/at_questions")
    Observable<BaseTypeResponse<HotQuestion>> getUserAtQuestion(@Path("uid") String uid, @QueryMap Map<String, String> params);

    /**
     * 用户的开放课
     * /users/:uid/opencourses
     */
    @GET("users/{uid}/opencourses")
    Observable<BaseTypeResponse<OpenCoursesList>> getUserOpencourses(@Path("uid") String uid, @QueryMap Map<String, String> params);

    /**
     * 用户动态
     * /users/:uid/trend
     */
    @GET("users/{uid}/trend")
    Observable<BaseTypeResponse<Trend>> getUserTrend(@Path("uid") String uid);

    /**
     * 试题列表
     * /user_favs/app_questions
     */
    @GET("user_favs/app_questions")
    Observable<BaseTypeResponse<HotQuestion>> getRecentQuestionBank(@QueryMap Map<String, String> params);


    /**
     * Vip组列表
     * /vip_groups
     */
    @GET("vip_groups")
    Observable<BaseTypeResponse<VipGroups>> getVipGroups();

    /**
     * Vip组单个组详情
     * /vip_groups/:group_id
     */
    @GET("vip_groups/{group_id}")
    Observable<BaseTypeResponse<VipGroupDetail>> getVipGroupDetail(@Path("group_id") String group_id);

    /**
     * 加入Vip组
     * /vip_groups/:vip_group_id/join
     */
    @POST("vip_groups/{vip_group_id}/join")
    Observable<BaseTypeResponse> joinVipGroup(@Path("vip_group_id") String vip_group_id);

}
