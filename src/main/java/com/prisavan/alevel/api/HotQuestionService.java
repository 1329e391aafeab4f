/*
 * Declares Retrofit endpoints for the question-and-answer area: question lists for several tabs,
 * question detail, comment paging, posting questions and answers, adopting an answer, and the op
 * endpoints for questions, notes and knowledge points. Each method returns an Observable of a
 * BaseTypeResponse that sends its request only when subscribed. Comments are read and answers are
 * posted on the same path, questions/{question_id}/comments. GET pages through the comments and
 * decodes them as Comments, while POST creates an answer and decodes it as Answer.
 */
package com.prisavan.alevel.api;

import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.hotanswer.bean.Answer;
import com.prisavan.alevel.ui.hotanswer.bean.Comments;
import com.prisavan.alevel.ui.hotanswer.bean.FavQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionDetail;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HotQuestionService {
    /**
     * Ends in a slash, as Retrofit requires, so relative paths like my/at_questions keep the
     * api/app prefix. The same literal is repeated in the other service interfaces, so each copy
     * must be changed separately.
     */
    String BASE_URL = "https://app.edu.example/api/app/";

    /**
     * 获取热门问题
     * questions
     */
    @GET("questions")
    Observable<BaseTypeResponse<HotQuestion>> getHotQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取我的问题
     * my/questions
     */
    @GET("my/questions")
    Observable<BaseTypeResponse<HotQuestion>> getMyQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取我回答的问题
     * my/answers
     */
    @GET("my/answers")
    Observable<BaseTypeResponse<HotQuestion>> getMyAnswered(@QueryMap Map<String, String> params);

    /**
     * 获取问题评论
     * questions/:question_id/comments
     */
    @GET("questions/{question_id}/comments")
    Observable<BaseTypeResponse<Comments>> getMoreComments(
            @Path("question_id") String question_id,
            @QueryMap Map<String, String> params);

    /**
     * 获取问题详情
     * questions/:question_id
     */
    @GET("questions/{question_id}")
    Observable<BaseTypeResponse<QuestionDetail>> getQuestionsDetail(
            @Path("question_id") String question_id);

    /**
     * 获取收藏的试题列表
     * user_favs/app_questions
     */
    @GET("user_favs/app_questions")
    Observable<BaseTypeResponse<FavQuestion>> getMyFavQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取最近的试题列表
     * learn_records/app_questions
     */
    @GET("learn_records/app_questions")
    Observable<BaseTypeResponse<FavQuestion>> getMyRecentQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取我的问题标签页
     * my/tab/questions
     */
    @GET("my/tab/questions")
    Observable<BaseTypeResponse<HotQuestion>> getMyTabQuestions(@QueryMap Map<String, String> params);

    /**
     * 获取@我的问题
     * my/at_questions
     */
    @GET("my/at_questions")
    Observable<BaseTypeResponse<HotQuestion>> getMyAtQuestions(@QueryMap Map<String, String> params);

    /**
     * 提交问题
     * questions
     */
    @POST("questions")
    Observable<BaseTypeResponse<QuestionResponse>> submitQuestion(@Body RequestBody body);

    /**
     * 提交回答
     * questions/:question_id/comments
     */
    @POST("questions/{question_id}/comments")
    Observable<BaseTypeResponse<Answer>> submitAnswer(@Path("question_id") String question_id, @Body RequestBody body);

    /**
     * 问题操作
     * questions/:question_id/op
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("questions/{question_id}/op")
    Observable<BaseTypeResponse> question_op(@Path("question_id") String question_id, @Body RequestBody body);

    /**
     * 采纳回答
     * questions/:question_id/adopt_answer
     */
    @POST("questions/{question_id}/adopt_answer")
    Observable<BaseTypeResponse> adoptAnswer(@Path("question_id") String question_id, @Body RequestBody body);

    /**
     * 笔记操作
     * learn/notes/:topic_id/op
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("learn/notes/{topic_id}/op")
    Observable<BaseTypeResponse> notes_op(@Path("topic_id") String topic_id, @Body RequestBody body);

    /**
     * 知识点操作
     * learn/pins/:pin_id/kpoints/:topic_id/op
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("learn/pins/{pin_id}/kpoints/{topic_id}/op")
    Observable<BaseTypeResponse> kpoints_op(@Path("pin_id") String pin_id, @Path("topic_id") int topic_id, @Body RequestBody body);

}
