/*
 * Wraps the app's network calls for questions and answers, teacher profiles, appointment orders,
 * open courses, payments and withdrawals. Each method follows one path: it packs its arguments
 * into a string map of query values or a JSON request body, asks ServiceFactory for a
 * HotQuestionService or PlanService instance, applies RxUtils.defaultSchedulers(), and subscribes
 * a DefaultObserver. The observer passes results and throwables to the inherited
 * mRetrofitListener, tagged with the caller's requestCode, so one listener can tell apart many
 * requests in flight. No method returns a value; the outcome reaches the caller only through that
 * listener.
 */
package com.prisavan.alevel.api.impl;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.api.HotQuestionService;
import com.prisavan.alevel.api.PlanService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.ShareInfo;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.opencourse.MyOpenCourses;
import com.prisavan.alevel.model.opencourse.OpenCourseComment;
import com.prisavan.alevel.model.opencourse.OpenCourseCommentList;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.model.opencourse.OpenCourseVideoUrl;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.model.study.AnswerRequest;
import com.prisavan.alevel.model.study.OperationRequest;
import com.prisavan.alevel.model.study.QuestionRequest;
import com.prisavan.alevel.model.user.AliPay;
import com.prisavan.alevel.model.user.PayItems;
import com.prisavan.alevel.model.user.TeacherComments;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.model.user.WeiXinPay;
import com.prisavan.alevel.model.user.WithdrawItems;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.appointment.bean.Feedback;
import com.prisavan.alevel.ui.appointment.bean.TeacherProject;
import com.prisavan.alevel.ui.hotanswer.bean.Answer;
import com.prisavan.alevel.ui.hotanswer.bean.Comments;
import com.prisavan.alevel.ui.hotanswer.bean.FavQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.ui.hotanswer.bean.HotVoice;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionDetail;
import com.prisavan.alevel.ui.hotanswer.bean.QuestionResponse;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Declares no fields of its own. Every method reads mContext and mRetrofitListener, both
 * inherited, so all results from all methods go through a single listener and are told apart only
 * by the requestCode the caller supplies. Two methods that return the same response type must
 * therefore be given different requestCodes if the caller needs to know which one answered.
 */
public class HotAnswerAction extends BaseAction {
    /**
     * The activity goes straight to BaseAction, from which mContext and mRetrofitListener are
     * inherited and used by every request below.
     */
    public HotAnswerAction(BaseActivity activity) {
        super(activity);
    }

    /**
     * Posts a new question. All fields, including the image list, the voice list and qs, are
     * packed into one QuestionRequest and serialized to JSON by JsonUtils. This is one of only two
     * methods here, with opencoursesJoin, that forward a response handled by onFail to onNext, so
     * the listener receives both accepted and rejected submissions on the same callback and must
     * inspect the response to tell them apart.
     */
    public void submitQuestion(int requestCode, String content, List<String> q_img_list, List<HotVoice> q_voice_list, String subject, int grade, String q_title, String q_summary, List<String> qs) {
        // The constructor takes its arguments in a different order from this method's parameters:
        // title and summary come first here, content fifth. Most are Strings, so a swapped
        // position when editing would still compile but send values under the wrong fields.
        String json = JsonUtils.beanToJson(new QuestionRequest(q_title, q_summary, subject, grade, content, q_img_list, q_voice_list, qs));
        // OkHttp encodes the JSON string with the charset named in the media type, here UTF-8, so
        // non-ASCII question text keeps its characters.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // A fresh service object is requested from the factory on every call; this class keeps
        // none between calls. Almost every method uses getNoCacheInstance(); only
        // cancelAppointmentOrder and deleteOrder use getInstance().
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .submitQuestion(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<QuestionResponse>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        // DefaultObserver's own error handling runs first, then the listener gets
                        // the same throwable with this call's requestCode.
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse baseTypeResponse) {
                        super.onFail(baseTypeResponse);
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<QuestionResponse> baseTypeResponse) {
                        // The whole BaseTypeResponse wrapper is passed on, not only its payload,
                        // so the listener unwraps it.
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Fetches one page of hot questions, optionally filtered by grade, subject and status. A null
     * filter leaves its key out of the map entirely instead of sending an empty value. page and
     * per_page are always sent as decimal text. Example: grade "10", subject null, status null,
     * page 2, per_page 20 gives the map {grade=10, page=2, per_page=20}.
     */
    public void getHotQuestions(int requestCode, String grade, String subject, String status, int page, int per_page) {
        Map<String, String> paramMap = new HashMap<>();
        if (grade != null)
            paramMap.put("grade", grade);
        if (subject != null)
            paramMap.put("subject", subject);
        if (status != null)
            paramMap.put("status", status);
        // No range check is made here; zero, negative or very large page numbers go to the server
        // as they are, converted to text.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("per_page", String.valueOf(per_page));
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getHotQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Requests the user's questions for one tab, sent as the single map key tab. The key is put
     * even when tab is null, unlike the null-guarded filters in getHotQuestions. The reply uses
     * the same HotQuestion type as the question list calls.
     */
    public void getMyTabQuestions(int requestCode, String tab) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("tab", tab);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyTabQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Uses the same page and per_page scheme as getHotQuestions, but status has no null check and
     * is always put. Example: page 1, per_page 10, status "0" sends {page=1, per_page=10,
     * status=0}.
     */
    public void getMyQuestions(int requestCode, int page, int per_page, String status) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(page));
        paramMap.put("per_page", String.valueOf(per_page));
        paramMap.put("status", status);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Builds exactly the same map as getMyQuestions and expects the same HotQuestion type; only
     * the service method differs, so the listener can tell the two results apart only by
     * requestCode.
     */
    public void getMyAnswered(int requestCode, int page, int per_page, String status) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(page));
        paramMap.put("per_page", String.valueOf(per_page));
        paramMap.put("status", status);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyAnswered(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }
    /**
     * A third variant with the same page, per_page and status map; again only the
     * HotQuestionService method called changes.
     */
    public void getMyAtQuestions(int requestCode, int page, int per_page, String status) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", String.valueOf(page));
        paramMap.put("per_page", String.valueOf(per_page));
        paramMap.put("status", status);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyAtQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Loads one question by id. The id goes straight to the service method with no map or body,
     * and the reply is typed QuestionDetail.
     */
    public void getQuestionsDetail(int requestCode, String question_id) {
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getQuestionsDetail(question_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<QuestionDetail>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<QuestionDetail> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Applies an action string to one question. The action is wrapped in an OperationRequest,
     * serialized by JsonUtils and sent as a UTF-8 JSON body, while question_id is passed to the
     * service as a separate argument.
     */
    public void question_op(int requestCode, String question_id, String action) {
        String json = JsonUtils.beanToJson(new OperationRequest(action));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .question_op(question_id, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Same body shape as question_op, an OperationRequest holding only the action, but sent for
     * the item identified by kp_item_id.
     */
    public void notes_op(int requestCode, String kp_item_id, String action) {
        String json = JsonUtils.beanToJson(new OperationRequest(action));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .notes_op(kp_item_id, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Like notes_op, but type_id is also passed to the service as its own argument, outside the
     * JSON body, so the body still holds only the action.
     */
    public void kpoints_op(int requestCode, String kp_item_id, int type_id, String action) {
        String json = JsonUtils.beanToJson(new OperationRequest(action));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .kpoints_op(kp_item_id, type_id, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Uses the op_type/count/ref_val paging scheme shared by many methods below instead of page
     * numbers. op_type and count are always sent as decimal text; ref_val is added only when
     * non-null. Example: op_type 1, count 20, ref_val null gives {op_type=1, count=20}; with
     * ref_val "abc" the map also gains ref_val=abc.
     */
    public void getMyFavQuestions(int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        // A null ref_val omits the key rather than sending an empty or placeholder value.
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyFavQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<FavQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Builds the same map as getMyFavQuestions and even expects the same FavQuestion response
     * type; only the service method differs, so callers need distinct requestCodes to tell the two
     * results apart.
     */
    public void getMyRecentQuestions(int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMyRecentQuestions(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<FavQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Pages through the comments of one question. question_id goes to the service as its own
     * argument, while op_type, count and the optional ref_val form the query map, under the same
     * null rule as the other paging calls.
     */
    public void getMoreComments(int requestCode, String question_id, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .getMoreComments(question_id, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Comments>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<Comments> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }


    /**
     * Posts an answer to question_id. The text, image list and voice list are wrapped in an
     * AnswerRequest, serialized by JsonUtils and sent as UTF-8 JSON; the reply is typed Answer.
     * Unlike submitQuestion, this method adds no onFail override, so a rejected response is
     * handled only by DefaultObserver and nothing is forwarded to the listener for it.
     */
    public void submitAnswer(int requestCode, String question_id, String content, List<String> ans_img_list, List<HotVoice> ans_voice_list) {
        String json = JsonUtils.beanToJson(new AnswerRequest(content, ans_img_list, ans_voice_list));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .submitAnswer(question_id, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Answer>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<Answer> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * The first of the calls made on PlanService rather than HotQuestionService. It fetches one
     * user profile by userId, typed User, with no extra parameters.
     */
    public void getTeacherInfo(int requestCode, String userId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherInfo(userId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<User>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<User> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Pages through a teacher's appointment orders using the op_type/count/ref_val map; userId
     * travels as a separate argument, not inside the map.
     */
    public void getTeacherOrders(int requestCode, String userId, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherOrders(userId, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AppointmentOrderList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<AppointmentOrderList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Same paging map as getTeacherOrders, for the given teacher's open courses, typed
     * OpenCoursesList.
     */
    public void getTeacherOpenCourse(int requestCode, String userId, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherOpenCourse(userId, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Same paging map again. Results are typed HotQuestion, the same type as the question list
     * calls, so only requestCode separates them at the listener.
     */
    public void getTeacherAnswers(int requestCode, String userId, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherAnswers(userId, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Cancels an order with a reason code and optional text. The map is serialized with fastjson's
     * JSON.toJSONString rather than JsonUtils, and content is added only when non-null. This
     * method and deleteOrder are the only ones that call ServiceFactory.getInstance() instead of
     * getNoCacheInstance().
     */
    public void cancelAppointmentOrder(int requestCode, String orderId, String reason_code, String content) {
        Map<String, String>  paramMap = new HashMap<>();
        // reason_code is put without a null check, unlike content on the next lines.
        paramMap.put("reason_code", reason_code);
        if(content != null)
            paramMap.put("content", content);
        // Example: reason_code "2" with content null yields a JSON object holding only
        // reason_code, because the content key was never added to the map.
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getInstance().createService(PlanService.class)
                .cancelAppointmentOrder(orderId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Deletes an order by id with no body or query map, through ServiceFactory.getInstance() like
     * cancelAppointmentOrder. The reply is an untyped BaseTypeResponse.
     */
    public void deleteOrder(int requestCode, String orderId) {
        ServiceFactory.getInstance().createService(PlanService.class)
                .deleteOrder(orderId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Posts a rating and comment for a teacher, tied to an order. star_nr, order_id and content
     * are all put without null checks and serialized with fastjson, while userId goes to the
     * service separately. The star count stays a String, so the caller decides its format. The
     * reply is typed OpenCourseComment, the same type opencoursesComment uses.
     */
    public void teachersComments(int requestCode, String userId, String orderId, String star_nr, String content) {
        Map<String, String>  paramMap = new HashMap<>();
        paramMap.put("star_nr", star_nr);
        paramMap.put("order_id", orderId);
        paramMap.put("content", content);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .teachersComments(userId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCourseComment>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCourseComment> introduce) {
                        mRetrofitListener.onNext(requestCode, introduce);
                    }
                });
    }

    /**
     * Reads feedback for userId with no extra parameters; the reply is typed Feedback.
     */
    public void getTeacherFeedback(int requestCode, String userId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherFeedback(userId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Feedback>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<Feedback> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Sends p1 and p2 as a fastjson object for userId. Both keys are put without null checks, and
     * the reply is an untyped BaseTypeResponse.
     */
    public void setTeacherFeedback(int requestCode, String userId, String p1, String p2) {
        Map<String, String>  paramMap = new HashMap<>();
        paramMap.put("p1", p1);
        paramMap.put("p2", p2);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .setTeacherFeedback(userId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Fetches comments for userId without any paging keys. getTeacherComments below returns the
     * same TeacherComments type but pages with op_type, count and ref_val.
     */
    public void getTeacherTabComments(int requestCode, String userId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherTabComments(userId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<TeacherComments>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<TeacherComments> teacherComments) {
                        mRetrofitListener.onNext(requestCode, teacherComments);
                    }
                });
    }

    /**
     * Paged variant of getTeacherTabComments. ref_val is left out when null, as in the other
     * paging calls.
     */
    public void getTeacherComments(int requestCode, String userId, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherComments(userId, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<TeacherComments>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<TeacherComments> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Loads data for userId typed TeacherProject, with no parameters beyond the id.
     */
    public void getTeacherProject(int requestCode, String userId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getTeacherProject(userId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<TeacherProject>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<TeacherProject> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Applies an action to a teacher. The body is built from a one-key map serialized by fastjson,
     * not from an OperationRequest as in question_op, and the observer is created with false as
     * its second argument.
     */
    public void teachersOp(int requestCode, String userId, String action) {
        Map<String, String>  paramMap = new HashMap<>();
        paramMap.put("action", action);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .teachersOp(userId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }




    /**
     * Lists open courses with the op_type/count/ref_val map and no user or course filter.
     */
    public void getOpenCourses(int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getOpenCourses(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Fetches courses for courseId with no extra parameters. The reply uses the same
     * OpenCoursesList type as getOpenCourses, so requestCode is what separates the two results.
     */
    public void getOpenCoursesRecommend(int requestCode, String courseId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getOpenCoursesRecommend(courseId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Lists the user's open courses, filtered by status in addition to the usual paging keys.
     * ref_val keeps its null check, but status does not.
     */
    public void getMyOpenCourses(int requestCode, int op_type, String status, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        // String.valueOf with a String argument resolves to valueOf(Object), so a null status is
        // sent as the text "null" instead of being omitted the way a null ref_val is.
        paramMap.put("status", String.valueOf(status));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getMyOpenCourses(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Loads one course by id; the reply is typed OpenCourseDetail.
     */
    public void getOpenCoursesDetail(int requestCode, String courseId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getOpenCoursesDetail(courseId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCourseDetail>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCourseDetail> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Posts a star rating and text for a course. Both keys are put without null checks and
     * serialized with fastjson; the reply is typed OpenCourseComment.
     */
    public void opencoursesComment(int requestCode, String courseId, String star_nr, String content) {
        Map<String, String>  paramMap = new HashMap<>();
        paramMap.put("star_nr", star_nr);
        paramMap.put("content", content);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesComment(courseId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCourseComment>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCourseComment> introduce) {
                        mRetrofitListener.onNext(requestCode, introduce);
                    }
                });
    }

    /**
     * Joins a course by id, with no body or map. Like submitQuestion, it overrides onFail to
     * forward the rejected response through onNext, so the listener gets both outcomes on one
     * callback and must inspect the response.
     */
    public void opencoursesJoin(int requestCode, String courseId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesJoin(courseId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse baseTypeResponse) {
                        // The base failure handling runs before the response is forwarded with the
                        // caller's requestCode.
                        super.onFail(baseTypeResponse);
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Sends an action for a course as a one-key fastjson body, built the same way teachersOp
     * builds its body for teachers.
     */
    public void opencoursesOp(int requestCode, String courseId, String action) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("action", action);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesOp(courseId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Calls the service for courseId with no body or map; the reply is an untyped
     * BaseTypeResponse.
     */
    public void opencoursesCall(int requestCode, String courseId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesCall(courseId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Reports a viewing time for a course, with view_time sent as given in a one-key fastjson
     * body. Neither the success nor the error path calls mRetrofitListener, so the caller gets no
     * callback for this request; only DefaultObserver's own handling runs.
     */
    public void opencoursesView_time(int requestCode, String courseId, String view_time) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("view_time", view_time);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesView_time(courseId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                    }
                });
    }

    /**
     * Like opencoursesView_time, but also names item_id within the course, and the observer is
     * built with false as its second argument. Success, error and rejected responses all stop at
     * DefaultObserver's handling, so the listener is never called from here.
     */
    public void opencoursesUpdateViewTime(int requestCode, String courseId, String item_id, String view_time) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("item_id", item_id);
        paramMap.put("view_time", view_time);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesUpdateViewTime(courseId, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onFail(BaseTypeResponse baseTypeResponse) {
                        super.onFail(baseTypeResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                    }
                });
    }

    /**
     * Fetches share data for a course by id, typed ShareInfo, with no extra parameters.
     */
    public void opencoursesShare(int requestCode, String courseId) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .opencoursesShare(courseId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<ShareInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<ShareInfo> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Looks up the video for item_id, sent as a single-key query map. Errors and successes reach
     * the listener, but the onFail override only calls super, so this class forwards nothing to
     * the listener when a response is rejected.
     */
    public void getOpencoursesVideoUrl(int requestCode, String item_id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("item_id", item_id);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getOpencoursesVideoUrl(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCourseVideoUrl>>(mContext, false) {

                    @Override
                    public void onFail(BaseTypeResponse baseTypeResponse) {
                        super.onFail(baseTypeResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCourseVideoUrl> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Pages through the comments of one course. course_id is a separate argument; the rest follows
     * the shared op_type/count/ref_val map with ref_val omitted when null.
     */
    public void getOpencoursesMoreComments(int requestCode, String course_id, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getOpencoursesMoreComments(course_id, paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCourseCommentList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCourseCommentList> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Lists the user's saved courses with the same paging map. The reply is typed MyOpenCourses,
     * not OpenCoursesList as in the other course lists.
     */
    public void getMyFavOpenCourses(int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("op_type", String.valueOf(op_type));
        paramMap.put("count", String.valueOf(count));
        if(ref_val != null)
            paramMap.put("ref_val", ref_val);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getMyFavOpenCourses(paramMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<MyOpenCourses>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<MyOpenCourses> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Sends app_id and item_id in a fastjson body, with no id in the path; the reply is typed
     * WeiXinPay and handed to the listener unchanged.
     */
    public void payWeiXin(int requestCode, String app_id, String item_id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("app_id", app_id);
        paramMap.put("item_id", item_id);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .payWeiXin(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<WeiXinPay>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<WeiXinPay> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Builds exactly the same two-key body as payWeiXin; only the service method and the AliPay
     * reply type differ.
     */
    public void payAlipay(int requestCode, String app_id, String item_id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("app_id", app_id);
        paramMap.put("item_id", item_id);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .payAlipay(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AliPay>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<AliPay> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Submits a withdrawal with gold_nr, withdraw_type and memo. All three keys are put without
     * null checks, and the amount stays a String, so the caller decides its format. The reply is
     * an untyped BaseTypeResponse.
     */
    public void withdraw(int requestCode, String gold_nr, String withdraw_type, String memo) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("gold_nr", gold_nr);
        paramMap.put("withdraw_type", withdraw_type);
        paramMap.put("memo", memo);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .withdraw(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Sends answer_id for question qid through HotQuestionService. Unlike question_op and the
     * other question actions, its body is built from a map with fastjson rather than from an
     * OperationRequest with JsonUtils.
     */
    public void adoptAnswer(int requestCode, String qid, String answer_id) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("answer_id", answer_id);
        String json = JSON.toJSONString(paramMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(HotQuestionService.class)
                .adoptAnswer(qid, body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Fetches the item list with no parameters at all; the reply is typed PayItems.
     */
    public void getPayItems(int requestCode) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getPayItems()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<PayItems>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<PayItems> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }

    /**
     * Same shape as getPayItems, with no parameters, and the reply is typed WithdrawItems.
     */
    public void getWithdrawItems(int requestCode) {
        ServiceFactory.getNoCacheInstance().createService(PlanService.class)
                .getWithdrawItems()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<WithdrawItems>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }
                    @Override
                    public void onSuccess(BaseTypeResponse<WithdrawItems> baseTypeResponse) {
                        mRetrofitListener.onNext(requestCode, baseTypeResponse);
                    }
                });
    }
}
