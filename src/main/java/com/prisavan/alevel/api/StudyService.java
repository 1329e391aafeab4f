/*
 * Declares the app's study HTTP API as a Retrofit interface. Each method maps an endpoint path to
 * an RxJava Observable that emits the parsed reply wrapped in BaseTypeResponse, with path segments
 * and query maps filled from the method's arguments. The calls cover subject data, knowledge
 * points, notes and their PDFs, exercise banks, favourites and recent-study records, platform and
 * user-built exam sets, purchases, and flashcard groups. Relative paths resolve against the base
 * URL of the Retrofit instance. The search and note-URL calls give absolute URLs on another host,
 * which Retrofit uses as they stand. No request is sent until the returned Observable is
 * subscribed.
 */
package com.prisavan.alevel.api;

import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.flashcard.CardDetail;
import com.prisavan.alevel.model.flashcard.CardGroup;
import com.prisavan.alevel.model.flashcard.CardGroups;
import com.prisavan.alevel.model.flashcard.CardGroupsDetail;
import com.prisavan.alevel.model.study.AddPaperResult;
import com.prisavan.alevel.model.study.Exams;
import com.prisavan.alevel.model.study.ExerciseExplain;
import com.prisavan.alevel.model.study.Exercises;
import com.prisavan.alevel.model.study.ExercisesBank;
import com.prisavan.alevel.model.study.FavExercises;
import com.prisavan.alevel.model.study.FavKpoints;
import com.prisavan.alevel.model.study.FavMyExams;
import com.prisavan.alevel.model.study.KPoints;
import com.prisavan.alevel.model.study.Knowledges;
import com.prisavan.alevel.model.study.KpointPdf;
import com.prisavan.alevel.model.study.MyExams;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.SubUnitStatus;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.model.study.SubmitExamResult;
import com.prisavan.alevel.model.study.UnitPdf;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation of this interface at runtime. Each method's HTTP annotation
 * fixes the verb and path, and its parameter annotations fix how arguments fill the request. A
 * grade and subject pair is joined into one path segment: grade "3" with subject "12" in
 * getKPoints gives pins/3-12/kpoints. Write calls take an OkHttp RequestBody that the caller
 * builds, so the body's content type and field names are set outside this interface. Several
 * methods return BaseTypeResponse without a type argument, so they carry no typed payload. Their
 * callers can read only the wrapper's own fields, such as its status code and message.
 */
public interface StudyService {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant. The
     * trailing slash matters when the string is used as a Retrofit base URL, because Retrofit
     * resolves relative endpoint paths against it. A path like "pins/..." is appended after
     * "app/". A path that began with "/" would replace everything after the host. Absolute URLs in
     * an annotation, as in search, ignore the base entirely.
     */
    String BASE_URL = "https://app.study.example/api/app/";

    /**
     * 搜索功能
     */
    @GET("https://www.search.example/api/search")
    Observable<BaseTypeResponse<SearchResult>> search(@QueryMap Map<String, String> map);

    /**
     * 获得某一科目信息
     */
    @GET("pins/{grade_id}-{subject_id}")
    Observable<BaseTypeResponse<SubjectInfo>> getSubjectData(@Path("grade_id") String grade_id, @Path("subject_id") String subject_id);


    /**
     * 获得知识点参数
     */
    @GET("learn/pins/{pin_id}/toc_status")
    Observable<BaseTypeResponse<SubUnitStatus>> getSubUnitStatus(@Path("pin_id") String pin_id, @QueryMap Map<String, String> map);

    /**
     * 获得知识点
     */
    @GET("pins/{grade_id}-{subject_id}/kpoints")
    Observable<BaseTypeResponse<KPoints>> getKPoints(@Path("grade_id") String grade_id, @Path("subject_id") String subject_id);


    /**
     * 获得笔记
     */
    @GET("learn/pins/{pin_id}/notes")
    Observable<BaseTypeResponse<KPoints>> getNotes(@Path("pin_id") String pin_id);


    /**
     * 根据unit_id获得练习题
     */
    @GET("units/{unit_id}/exercises")
    Observable<BaseTypeResponse<Exercises>> getUnitExercises(@Path("unit_id") String unit_id);


    /**
     * 根据topic_id 获得Knowledge详情
     */
    @GET("topics/{topic_id}/snippets")
    Observable<BaseTypeResponse<Knowledges>> getKnowledges(@Path("topic_id") int topic_id);


    /**
     * 根据pin_id和topic_id 获得Knowledge详情
     */
    @GET("learn/pins/{pin_id}/kpoints/{topic_id}")
    Observable<BaseTypeResponse<Knowledges>> getKnowledgesUrl(@Path("pin_id") String pin_id, @Path("topic_id") int topic_id);


    /**
     * 获取所有练习题
     */
    @GET("exercises")
    Observable<BaseTypeResponse<ExercisesBank>> getExercises(@QueryMap Map<String, String> map);


    /**
     * 根据Note_id获得PDF Url
     */
    @GET("learn/notes/{note_id}")
    Observable<BaseTypeResponse<KpointPdf>> getPdfByNote_id(@Path("note_id") String note_id);

    /**
     * 根据Note_id获得PDF Url
     */
    @GET("https://www.search.example/api/search/note/get_url")
    Observable<BaseTypeResponse<KpointPdf>> getPdfByNote_id_ae(@QueryMap Map<String, String> map);


    /**
     * 根据kpoint_id获得PDF Url
     */
    @GET("kpoints/{kpoint_id}")
    Observable<BaseTypeResponse<KpointPdf>> getPdfByKpoint_id(@Path("kpoint_id") String kpoint_id);

    /**
     * 根据Unit_id获得PDF Url
     */
    @GET("units/{unit_id}/pdf")
    Observable<BaseTypeResponse<UnitPdf>> getPdfByUnit_id(@Path("unit_id") String unit_id);


    /**
     * 根据Unit_id获得讲义 Url
     */
    @GET("learn/handouts/{unit_id}")
    Observable<BaseTypeResponse<UnitPdf>> getHandoutPdf(@Path("unit_id") String unit_id);


    /**
     * 根据Exercise_id 获得Exercise详情
     */
    @GET("exercises/{exercise_id}")
    Observable<BaseTypeResponse<RevisionExamQuestion>> getExercisesDetail(@Path("exercise_id") String exercise_id);

    /**
     * 根据Exercise_id 获得Exercise解答
     */
    @GET("exercises/{exercise_id}/explain")
    Observable<BaseTypeResponse<ExerciseExplain>> getExercisesExplain(@Path("exercise_id") String exercise_id);


    /**
     * Posts a caller-built operation body for one exercise, whose id goes into the path. The reply
     * is read only as the untyped wrapper, so success or failure shows through its status fields
     * alone. Retrofit matches parameters by annotation, not position. The body coming before the
     * path here, while myExamsOp puts the path first, does not change the request.
     */
    @POST("exercises/{exercise_id}/op")
    Observable<BaseTypeResponse> exercisesOp(@Body RequestBody request, @Path("exercise_id") String exercise_id);


    /**
     * The batch form of exercisesOp. Its path has no id placeholder, so any exercise ids the
     * server needs have to travel inside the request body. snippets/batch_op, cards/move and
     * card_groups/del follow the same pattern.
     */
    @POST("exercises/batch_op")
    Observable<BaseTypeResponse> exercisesBatchOp(@Body RequestBody request);


    /**
     * 获取个人练习题集合Exercise
     */
    @GET("my/fav/exercises")
    Observable<BaseTypeResponse<FavExercises>> getMyFavExercises(@QueryMap Map<String, String> map);


    /**
     * 批量对集合操作
     */
    @POST("snippets/batch_op")
    Observable<BaseTypeResponse> kpointsFavOp(@Body RequestBody request);


    /**
     * 获取个人集合Knowledge
     */
    @GET("user_favs/app_kpoints")
    Observable<BaseTypeResponse<FavKpoints>> getMyFavKpoints(@QueryMap Map<String, String> map);

    /**
     * 获取最近学习的Knowledge
     */
    @GET("learn_records/app_kpoints")
    Observable<BaseTypeResponse<FavKpoints>> getMyRecentKpoints(@QueryMap Map<String, String> map);

    /**
     * 获取收藏的笔记
     */
    @GET("user_favs/app_notes")
    Observable<BaseTypeResponse<KPoints>> getMyFavNotes(@QueryMap Map<String, String> map);

    /**
     * 获取最近学习的笔记
     */
    @GET("learn_records/app_notes")
    Observable<BaseTypeResponse<KPoints>> getMyRecentNotes(@QueryMap Map<String, String> map);


    /**
     * get shopping cart of Tutor appointment
     */
    @GET("orders/badge")
    Observable<BaseTypeResponse<AppointmentOrder>> getOrdersBadge();

    /**
     * get shopping cart of Tutor appointment lessons
     */
    @GET("orders/badges")
    Observable<BaseTypeResponse<AppointmentOrderList>> getOrdersBadges();


    /**
     * 获取个人集合Exams
     */
    @GET("my/fav/exams")
    Observable<BaseTypeResponse<FavExercises>> getMyFavExams(@QueryMap Map<String, String> map);

    /**
     * 获取个人集合MyExams
     */
    @GET("my/fav/my_exams")
    Observable<BaseTypeResponse<FavMyExams>> getMyFavMyExams(@QueryMap Map<String, String> map);


    /**
     * 获取平台试卷
     */
    @GET("pins/{grade_id}-{subject_id}/exams")
    Observable<BaseTypeResponse<Exams>> getMockExams(@Path("grade_id") String grade_id, @Path("subject_id") String subject_id);

    /**
     * 获取我的错题本列表
     */
    @GET("pins/{grade_id}-{subject_id}/my_exams")
    Observable<BaseTypeResponse<MyExams>> getMyExams(@Path("grade_id") String grade_id, @Path("subject_id") String subject_id);

    /**
     * 创建新的错题本
     */
    @POST("pins/{grade_id}-{subject_id}/my_exams")
    Observable<BaseTypeResponse<AddPaperResult>> addMyExams(@Body RequestBody request, @Path("grade_id") String grade_id, @Path("subject_id") String subject_id);


    /**
     * 获取我的错题本中试卷
     */
    @GET("pins/{grade_id}-{subject_id}/my_mock_exams")
    Observable<BaseTypeResponse<Exams>> getMyMockExams(@Path("grade_id") String grade_id, @Path("subject_id") String subject_id);


    /**
     * 根据exam_id获取试卷
     */
    @GET("exams/{exam_id}")
    Observable<BaseTypeResponse<ExercisesBank>> getExamDetail(@Path("exam_id") String exam_id);


    /**
     * 操作试卷
     */
    @POST("my_exams/{exam_id}/op")
    Observable<BaseTypeResponse> myExamsOp(@Path("exam_id") String exam_id, @Body RequestBody request);


    /**
     * 重命名一份试卷
     */
    @PUT("my_exams/{exam_id}")
    Observable<BaseTypeResponse> renameMyExam(@Path("exam_id") String exam_id, @Body RequestBody request);


    /**
     * 添加试卷中的题目
     */
    @POST("my_exams/{exam_id}/add_exercises")
    Observable<BaseTypeResponse> addExercises(@Body RequestBody request, @Path("exam_id") String exam_id);


    /**
     * 删除试卷的题目
     */
    @POST("my_exams/{exam_id}/del_exercises")
    Observable<BaseTypeResponse> delExercises(@Body RequestBody request, @Path("exam_id") String exam_id);


    /**
     * 删除试卷
     */
    @DELETE("my_exams/{exam_id}")
    Observable<BaseTypeResponse> delMyExams(@Path("exam_id") String exam_id);


    /**
     * 提交一份试卷
     */
    @POST("exams/{exam_id}/submit")
    Observable<BaseTypeResponse<SubmitExamResult>> examSubmit(@Body RequestBody request, @Path("exam_id") String exam_id);



    /**
     * 购买note
     */
    @POST("learn/notes/{note_id}/buy")
    Observable<BaseTypeResponse> kpointsBuy(@Path("note_id") String note_id);


    /**
     * 购买练习题
     */
    @POST("exercises/buy")
    Observable<BaseTypeResponse> exercisesBuy(@Body RequestBody request);


    /**
     * 批量对集合操作cards
     */
    @POST("cards/move")
    Observable<BaseTypeResponse> moveObjCards(@Body RequestBody request);


    /**
     * 获取flashCards组
     */
    @GET("card_groups")
    Observable<BaseTypeResponse<CardGroups>> getCards(@QueryMap Map<String, String> map);


    /**
     * 获取flashCards中的cards
     */
    @GET("card_groups/{card_group_id}")
    Observable<BaseTypeResponse<CardGroupsDetail>> getCardGroupsByID(@Path("card_group_id") String card_group_id);


    /**
     * 获取单个卡片
     */
    @GET("cards/{card_id}")
    Observable<BaseTypeResponse<CardDetail>> getCardDetailByID(@Path("card_id") String card_id);


    /**
     * 修改flashCards组名字
     */
    @PUT("card_groups/{card_group_id}")
    Observable<BaseTypeResponse> modCardsGroupName(@Body RequestBody request, @Path("card_group_id") String my_exam_id);


    /**
     * 删除flashCards组
     */
    @POST("card_groups/del")
    Observable<BaseTypeResponse> delCardsGroups(@Body RequestBody request);


    /**
     * 创建flashCards组
     */
    @POST("card_groups")
    Observable<BaseTypeResponse<CardGroup>> addCardsGroup(@Body RequestBody request);


    /**
     * 在flashCards中添加cards
     */
    @POST("card_groups/add_objs")
    Observable<BaseTypeResponse> addObjCardsGroup(@Body RequestBody request);


    /**
     * 在flashCards中删除cards
     */
    @POST("card_groups/{card_group_id}/del_cards")
    Observable<BaseTypeResponse> delObjCards(@Body RequestBody request, @Path("card_group_id") String my_exam_id);

}
