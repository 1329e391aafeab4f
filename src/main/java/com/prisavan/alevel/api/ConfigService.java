/*
 * Declares Retrofit endpoints for app-wide settings, the home feed, notices, follow lists, study
 * subjects, uploads and account upkeep. Each method returns an RxJava Observable of a
 * BaseTypeResponse envelope. Paths are relative and resolve against BASE_URL, so a Retrofit
 * instance built on that URL must create the proxy. Calling a method sends nothing: the request
 * runs when the Observable is subscribed, and each new subscription repeats it. Calls whose
 * payload is not read return the raw BaseTypeResponse, so only the envelope is decoded.
 */
package com.prisavan.alevel.api;

import com.prisavan.alevel.model.NoticeBadge;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckToken;
import com.prisavan.alevel.model.base.Configs;
import com.prisavan.alevel.model.base.Consult;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.base.Notices;
import com.prisavan.alevel.model.base.OverView;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.study.GradeSubject;
import com.prisavan.alevel.model.study.SubjectOverView;
import com.prisavan.alevel.model.user.Certification;
import com.prisavan.alevel.model.user.Contact;
import com.prisavan.alevel.model.user.GoldRecords;
import com.prisavan.alevel.model.user.SchoolResponse;
import com.prisavan.alevel.model.user.UserList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ConfigService {
    /**
     * Retrofit requires a base URL to end in a slash. The annotation paths have no leading slash,
     * so config/contact resolves to .../api/app/config/contact, while a path starting with a slash
     * would resolve from the host root and lose the api/app segment. The same literal is declared
     * separately in the other service interfaces, so each copy must be changed on its own.
     */
    String BASE_URL = "https://app.edu.example/api/app/";

    /**
     * 校验Token
     * check_token
     */
    @POST("check_token")
    Observable<BaseTypeResponse<CheckToken>> checkToken(@Body RequestBody body);

    /**
     * 首页接口
     * overview
     */
    @GET("overview")
    Observable<BaseTypeResponse<OverView>> getOverView();

    /**
     * 首页探索更多接口
     * recommends
     */
    @GET("recommends")
    Observable<BaseTypeResponse<OverView>> moreRecommends(@QueryMap Map<String, String> params);

    /**
     * 消息列表
     * notices
     */
    @GET("notices")
    Observable<BaseTypeResponse<Notices>> getNotices(@QueryMap Map<String, String> params);

    /**
     * 我的金币明细列表
     * my/gold/records
     */
    @GET("my/gold/records")
    Observable<BaseTypeResponse<GoldRecords>> getMyGoldRecords(@QueryMap Map<String, String> params);

    /**
     * 我的关注列表
     * my/followings
     */
    @GET("my/followings")
    Observable<BaseTypeResponse<UserList>> getMyFollowings(@QueryMap Map<String, String> params);

    /**
     * 我的粉丝列表
     * my/followers
     */
    @GET("my/followers")
    Observable<BaseTypeResponse<UserList>> getMyFollowers(@QueryMap Map<String, String> params);

    /**
     * 技能筛选项目
     * filter/pins
     */
    @GET("filter/pins")
    Observable<BaseTypeResponse<GradeSubject>> getFilterPins();

    /**
     * 学习—科目列表
     * pins/overview
     */
    @GET("pins/overview")
    Observable<BaseTypeResponse<SubjectOverView>> getStudyOverView();

    /**
     * 对评论进行操作
     * comments/:comment_id/op
     */
    @POST("comments/{comment_id}/op")
    Observable<BaseTypeResponse> commentsOp(@Path("comment_id") String commentId, @Body RequestBody body);

    /**
     * 获取配置信息
     * config
     */
    @GET("config")
    Observable<BaseTypeResponse<Configs>> getConfig(@QueryMap Map<String, String> params);

    /**
     * 获取联系配置信息
     * config/contact
     */
    @GET("config/contact")
    Observable<BaseTypeResponse<Contact>> getContact();

    /**
     * 获取咨询配置信息
     * config/consult
     */
    @GET("config/consult")
    Observable<BaseTypeResponse<Consult>> configConsult();

    /**
     * 消息角标
     * notices/badge
     */
    @GET("notices/badge")
    Observable<BaseTypeResponse<NoticeBadge>> noticesBadge();

    /**
     * 标记消息已读
     * notices/:notice_id/mark_as_read
     */
    @POST("notices/{notice_id}/mark_as_read")
    Observable<BaseTypeResponse> markNoticeRead(@Path("notice_id") String noticeId);

    /**
     * 删除消息
     * notices/:notice_id
     */
    @DELETE("notices/{notice_id}")
    Observable<BaseTypeResponse> deleteNotice(@Path("notice_id") String notice_id);

    /**
     * 注销账号
     * users/purge_account
     */
    @POST("users/purge_account")
    Observable<BaseTypeResponse> purgeAccount(@Body RequestBody body);

    /**
     * 筛选项目
     * filters
     */
    @GET("filters")
    Observable<BaseTypeResponse<Filters>> getSkillsFilter(@Header("X-Coursemo-Client") String gkey);

    /**
     * 绑定推送Token
     * bind_push_token
     */
    @POST("bind_push_token")
    Observable<BaseTypeResponse> bindPushToken(@Body RequestBody body);

    /**
     * 获取老师认证信息
     * teachers/:teacher_id/certification
     */
    @GET("teachers/{teacher_id}/certification")
    Observable<BaseTypeResponse<Certification>> getTeachersCertification(@Path("teacher_id") String teacher_id);

    /**
     * 老师认证
     * teachers/:teacher_id/certification
     */
    @POST("teachers/{teacher_id}/certification")
    Observable<BaseTypeResponse> teacherCertification(@Path("teacher_id") String teacher_id, @Body RequestBody body);

    /**
     * 上传文件
     */
    @POST()
    @Multipart
    Observable<BaseTypeResponse<UploadImgResponse>> uploadFiles(@Url() String url,
                                                                @PartMap Map<String, RequestBody> map);

    /**
     * 学校列表
     * config/schools
     */
    @GET("config/schools")
    Observable<BaseTypeResponse<SchoolResponse>> getShoolList();
}
