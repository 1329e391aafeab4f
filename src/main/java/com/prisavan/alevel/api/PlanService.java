/*
 * Declares Retrofit endpoints for open courses, orders, payment and withdrawal, and teacher pages.
 * They cover course lists, detail, recommendations, video URLs, comments, view-time reporting and
 * sharing, plus order submission, cancellation, deletion and status, payment items, two
 * payment-provider calls, and teacher info, comments, projects, answers, feedback and orders. Each
 * method returns an Observable of a BaseTypeResponse and sends nothing until subscribed.
 * Resubscribing repeats the request, which matters for POST calls that create orders, comments or
 * withdrawals. Some paths take two verbs: orders/simple, pay/withdraw, teachers/{uid}/comments and
 * orders/{order_id}/feedback are each written with POST and read with GET.
 */
package com.prisavan.alevel.api;

import com.prisavan.alevel.model.ShareInfo;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.MyOpenCourses;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.model.opencourse.OpenCourseCommentList;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.model.opencourse.OpenCourseVideoUrl;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.model.order.OrderStatus;
import com.prisavan.alevel.model.user.AliPay;
import com.prisavan.alevel.model.user.PayItems;
import com.prisavan.alevel.model.user.TeacherComments;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.model.user.WeiXinPay;
import com.prisavan.alevel.model.user.WithdrawItems;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.appointment.bean.Feedback;
import com.prisavan.alevel.ui.appointment.bean.TeacherProject;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PlanService {
    /**
     * Ends in a slash, as Retrofit requires of a base URL, so relative paths such as pay/items
     * resolve to .../api/app/pay/items. A path beginning with a slash would resolve from the host
     * root and lose the api/app segment. The literal matches the one in the other service
     * interfaces but is a separate constant, so a change must be made in each.
     */
    String BASE_URL = "https://app.edu.example/api/app/";

    /**
     * 开放课程列表
     * opencourses
     */
    @GET("opencourses")
    Observable<BaseTypeResponse<OpenCoursesList>> getOpenCourses(@QueryMap Map<String, String> params);

    /**
     * 我的开放课程列表
     * /my/opencourses
     */
    @GET("my/opencourses")
    Observable<BaseTypeResponse<OpenCoursesList>> getMyOpenCourses(@QueryMap Map<String, String> params);


    /**
     * 我收藏的开放课程列表
     * my/fav/opencourses
     */
    @GET("my/fav/opencourses")
    Observable<BaseTypeResponse<MyOpenCourses>> getMyFavOpenCourses(@QueryMap Map<String, String> params);

    /**
     * 开放课程详情
     * opencourses/:course_id
     */
    @GET("opencourses/{course_id}")
    Observable<BaseTypeResponse<OpenCourseDetail>> getOpenCoursesDetail(@Path("course_id") String courseId);

    /**
     * 开放课程相似课程
     * opencourses/:course_id/recommends
     */
    @GET("opencourses/{course_id}/recommends")
    Observable<BaseTypeResponse<OpenCoursesList>> getOpenCoursesRecommend(@Path("course_id") String courseId);

    /**
     * 获取开放课程视频地址
     * opencourses/get_video_url
     */
    @GET("opencourses/get_video_url")
    Observable<BaseTypeResponse<OpenCourseVideoUrl>> getOpencoursesVideoUrl(@QueryMap Map<String, String> params);

    /**
     * 订单直接支付
     * orders/simple
     */
    @POST("orders/simple")
    Observable<BaseTypeResponse<BaseTypeResponse>> submitOrdersSimple(@Body RequestBody requestBody);

    /**
     * 删除订单
     * orders/:order_id
     */
    @DELETE("orders/{order_id}")
    Observable<BaseTypeResponse> deleteOrder(@Path("order_id") String order_id);

    /**
     * 订单取消
     * orders/:order_id/cancel
     */
    @POST("orders/{order_id}/cancel")
    Observable<BaseTypeResponse> cancelAppointmentOrder(@Path("order_id") String orderId, @Body RequestBody requestBody);

    /**
     * 对于开放课程的操作
     * opencourses/:course_id/op
     */
    @POST("opencourses/{course_id}/op")
    Observable<BaseTypeResponse> opencoursesOp(@Path("course_id") String course_id, @Body RequestBody requestBody);

    /**
     * 报名开放课程
     * opencourses/:course_id/join
     */
    @POST("opencourses/{course_id}/join")
    Observable<BaseTypeResponse> opencoursesJoin(@Path("course_id") String course_id);

    /**
     * 开放课程评论详情
     * opencourses/:course_id/comments
     */
    @GET("opencourses/{course_id}/comments")
    Observable<BaseTypeResponse<OpenCourseCommentList>> getOpencoursesMoreComments(@Path("course_id") String course_id, @QueryMap Map<String, String> params);

    /**
     * 开放课程评论提交
     * opencourses/:course_id/comments
     */
    @POST("opencourses/{course_id}/comments")
    Observable<BaseTypeResponse<OpenCourseComment>> opencoursesComment(@Path("course_id") String course_id, @Body RequestBody requestBody);

    /**
     * 上传试听时间
     * opencourses/:course_id/update_view_time
     */
    @POST("opencourses/{course_id}/update_view_time")
    Observable<BaseTypeResponse> opencoursesUpdateViewTime(@Path("course_id") String course_id, @Body RequestBody requestBody);

    /**
     * 上传视频观看时间
     * opencourses/:course_id/view_time
     */
    @POST("opencourses/{course_id}/view_time")
    Observable<BaseTypeResponse> opencoursesView_time(@Path("course_id") String course_id, @Body RequestBody requestBody);

    /**
     * 呼叫助教
     * opencourses/:course_id/call_agent
     */
    @POST("opencourses/{course_id}/call_agent ")
    Observable<BaseTypeResponse> opencoursesCall(@Path("course_id") String course_id);

    /**
     * 分享开放课程
     * opencourses/:course_id/share
     */
    @GET("opencourses/{course_id}/share")
    Observable<BaseTypeResponse<ShareInfo>> opencoursesShare(@Path("course_id") String course_id);

    /**
     * 获取订单支付状态
     * orders/simple
     */
    @GET("orders/simple")
    Observable<BaseTypeResponse<OrderStatus>> ordersSimple(@QueryMap Map<String, String> params);

    /**
     * 订单支付相关
     * pay/items
     */
    @GET("pay/items")
    Observable<BaseTypeResponse<PayItems>> getPayItems();

    /**
     * 提现
     * pay/withdraw
     */
    @POST("pay/withdraw")
    Observable<BaseTypeResponse> withdraw(@Body RequestBody requestBody);

    /**
     * 支付宝支付
     * pay/alipay
     */
    @POST("pay/alipay")
    Observable<BaseTypeResponse<AliPay>> payAlipay(@Body RequestBody body);

    /**
     * 微信支付
     * pay/wxpay
     */
    @POST("pay/wxpay")
    Observable<BaseTypeResponse<WeiXinPay>> payWeiXin(@Body RequestBody body);

    /**
     * 提现列表
     * pay/withdraw
     */
    @GET("pay/withdraw")
    Observable<BaseTypeResponse<WithdrawItems>> getWithdrawItems();

    /**
     * 老师信息
     * teachers/:uid
     */
    @GET("teachers/{uid}")
    Observable<BaseTypeResponse<User>> getTeacherInfo(@Path("uid") String uid);

    /**
     * 老师开放课
     * teachers/:teacher_id/opencourses
     */
    @GET("teachers/{teacher_id}/opencourses")
    Observable<BaseTypeResponse<OpenCoursesList>> getTeacherOpenCourse(@Path("teacher_id") String uid, @QueryMap Map<String, String> params);

    /**
     * 老师评论
     * teachers/:uid/comments
     */
    @POST("teachers/{uid}/comments")
    Observable<BaseTypeResponse<OpenCourseComment>> teachersComments(@Path("uid") String uid, @Body RequestBody requestBody);

    /**
     * 对老师进行操作
     * users/:uid/op
     */
    @POST("users/{uid}/op")
    Observable<BaseTypeResponse> teachersOp(@Path("uid") String uid, @Body RequestBody requestBody);

    /**
     * 老师评论列表
     * teachers/:teacher_id/comments
     */
    @GET("teachers/{teacher_id}/comments")
    Observable<BaseTypeResponse<TeacherComments>> getTeacherComments(@Path("teacher_id") String teacher_id, @QueryMap Map<String, String> params);

    /**
     * 老师项目
     * teachers/:teacher_id/tab/projects
     */
    @GET("teachers/{teacher_id}/tab/projects")
    Observable<BaseTypeResponse<TeacherProject>> getTeacherProject(@Path("teacher_id") String teacher_id);

    /**
     * 老师评论
     * teachers/:teacher_id/tab/comments
     */
    @GET("teachers/{teacher_id}/tab/comments")
    Observable<BaseTypeResponse<TeacherComments>> getTeacherTabComments(@Path("teacher_id") String teacher_id);

    /**
     * 老师回答
     * teachers/:teacher_id/answers
     */
    @GET("teachers/{teacher_id}/answers")
    Observable<BaseTypeResponse<HotQuestion>> getTeacherAnswers(@Path("teacher_id") String teacher_id, @QueryMap Map<String, String> params);

    /**
     * 老师评测
     * orders/:order_id/feedback
     */
    @GET("orders/{order_id}/feedback")
    Observable<BaseTypeResponse<Feedback>> getTeacherFeedback(@Path("order_id") String order_id);

    /**
     * 提交老师评价
     * orders/:order_id/feedback
     */
    @POST("orders/{order_id}/feedback")
    Observable<BaseTypeResponse> setTeacherFeedback(@Path("order_id") String order_id, @Body RequestBody requestBody);

    /**
     * 预约老师订单列表
     * teachers/:teacher_id/orders
     */
    @GET("teachers/{teacher_id}/orders")
    Observable<BaseTypeResponse<AppointmentOrderList>> getTeacherOrders(@Path("teacher_id") String teacher_id, @QueryMap Map<String, String> params);

}
