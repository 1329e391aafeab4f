/*
 * Sends one HTTP call per public method and reports its outcome to a listener instead of returning
 * it. Each method packs its arguments into a query map, plain service arguments or a JSON body,
 * then asks ServiceFactory's no-cache instance for a LoginService or StudyService proxy. It runs
 * that call through the transformer from RxUtils.defaultSchedulers() and subscribes a
 * DefaultObserver. The observers pass their result to the inherited mRetrofitListener with the
 * caller's requestCode: responses go through onNext and throwables through onError. JSON bodies
 * come either from a fastjson map or from a request bean via JsonUtils.beanToJson, and are wrapped
 * with the media type built from CONTENT_TYPE and ENCODING.
 */
package com.prisavan.alevel.api.impl;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.StudyService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.SearchResult;
import com.prisavan.alevel.model.VipGroupDetail;
import com.prisavan.alevel.model.VipGroups;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckPhone;
import com.prisavan.alevel.model.base.LoginRequest;
import com.prisavan.alevel.model.flashcard.AddObjCardGroup;
import com.prisavan.alevel.model.flashcard.CardDetail;
import com.prisavan.alevel.model.flashcard.CardGroup;
import com.prisavan.alevel.model.flashcard.CardGroups;
import com.prisavan.alevel.model.flashcard.CardGroupsDetail;
import com.prisavan.alevel.model.flashcard.DelCardGroup;
import com.prisavan.alevel.model.flashcard.DelObjCardGroup;
import com.prisavan.alevel.model.flashcard.MoveObjCardGroup;
import com.prisavan.alevel.model.opencourse.OpenCoursesList;
import com.prisavan.alevel.model.study.AddExercisesRequest;
import com.prisavan.alevel.model.study.AddFavIdsRequest;
import com.prisavan.alevel.model.study.AddPaperRequest;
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
import com.prisavan.alevel.model.study.KpointFav;
import com.prisavan.alevel.model.study.KpointPdf;
import com.prisavan.alevel.model.study.MyExams;
import com.prisavan.alevel.model.study.OperationRequest;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.SubUnitStatus;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.model.study.SubmitExamRequest;
import com.prisavan.alevel.model.study.SubmitExamResult;
import com.prisavan.alevel.model.study.UnitPdf;
import com.prisavan.alevel.model.user.Credit;
import com.prisavan.alevel.model.user.Gold;
import com.prisavan.alevel.model.user.Issues;
import com.prisavan.alevel.model.user.PinsRequest;
import com.prisavan.alevel.model.user.SearchFriensResult;
import com.prisavan.alevel.model.user.SkillsRequest;
import com.prisavan.alevel.model.user.Trend;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrder;
import com.prisavan.alevel.ui.appointment.bean.AppointmentOrderList;
import com.prisavan.alevel.ui.hotanswer.bean.HotQuestion;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds account, friend, study, flashcard, order and VIP group calls on top of HotAnswerAction.
 * mContext and mRetrofitListener, which every method here uses, are not declared in this class, so
 * they come from that superclass. Every method shares one contract: it returns nothing, and the
 * caller tells its answers apart only by the requestCode it passed in.
 */
public class AlevelAction extends HotAnswerAction {
    /**
     * Concatenated with ENCODING into application/json; charset=utf-8 in every RequestBody.create
     * call below. MediaType.parse reads the charset parameter from that text, and OkHttp's
     * RequestBody.create(MediaType, String) encodes the string with that charset.
     */
    private final String CONTENT_TYPE = "application/json";
    /**
     * Charset name placed after "; charset=". Changing it changes both the declared charset and
     * the bytes OkHttp writes for every JSON body this class sends.
     */
    private final String ENCODING = "utf-8";

    /**
     * Passes the activity to HotAnswerAction and sets no state of its own. The two fields above
     * are fixed constants, so every instance builds its requests the same way.
     */
    public AlevelAction(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 检查手机号是否可用
     *
     * @param dialling_code 区号
     * @param phone         手机号
     */
    public void checkPhoneAvailable(final int requestCode, String dialling_code, String phone) {
        // Unlike sendCode, phone and dialling_code are not serialized here. The map itself goes to
        // LoginService.checkPhoneAvailable, so how the pair is encoded depends on that service
        // method's declaration.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        map.put("dialling_code", dialling_code);
        // The request is built here but nothing reaches the listener until subscribe at the end of
        // the chain. The method then returns, and the outcome arrives only through callbacks
        // tagged with requestCode, so one listener can serve several requests at once.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .checkPhoneAvailable(map)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CheckPhone>>(mContext) {
                    // requestCode is declared final so this anonymous observer can capture it.
                    // Every callback in the class reuses it unchanged to route the result.
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs before the listener is told, so DefaultObserver's own
                        // error handling always finishes first. Reversing the two lines would
                        // change what the user sees before the screen reacts.
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CheckPhone> response) {
                        // The whole BaseTypeResponse is handed on unchanged. The listener reads
                        // the CheckPhone payload itself; this class never unwraps or stores it.
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 发送验证码
     *
     * @param dialling_code 区号
     * @param phone         手机号
     */
    public void sendCode(final int requestCode, String dialling_code, String phone) {
        // The raw Map is filled with two string entries and serialized by fastjson. For example,
        // phone 5550100 with dialling_code 44 gives a JSON object whose phone field is 5550100 and
        // whose dialling_code field is 44, both as strings.
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("dialling_code", dialling_code);

        String jsonStr = JSON.toJSONString(map);
        // MediaType.parse turns the joined header text into the body's content type. The same
        // expression is rebuilt in every method that sends a body.
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The observer is typed with the raw BaseTypeResponse because no payload class is declared
        // for this reply. The listener gets whatever the response object holds.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .sendCode(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 注册
     *
     * @param phone         手机号
     * @param pwd           密码
     * @param vcode         验证码
     * @param dialling_code 区号
     * @param version       版本号
     */
    public void register(final int requestCode, String phone, String pwd, int version, String vcode, String dialling_code) {
        // The body carries four string fields, phone, pwd, vcode and dialling_code, serialized by
        // fastjson in the same way as sendCode. A null value is still put into the map; it is
        // fastjson that decides whether a null field appears in the text.
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("vcode", vcode);
        map.put("dialling_code", dialling_code);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // On success the listener receives a BaseTypeResponse<UserInfo>. This class keeps none of
        // it, so anything that later needs the new account, such as the Global.userInfo read by
        // getUserInfo, must be set by the listener.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .register(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 重置密码
     *
     * @param phone         手机号
     * @param pwd           密码
     * @param vcode         验证码
     * @param dialling_code 区号
     */
    public void resetPwd(final int requestCode, String phone, String pwd, String vcode, String dialling_code) {
        // Builds a body of the same shape as register's. Only the endpoint and the untyped
        // response differ, so a change to the field names must be made in both places.
        Map map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", pwd);
        map.put("vcode", vcode);
        map.put("dialling_code", dialling_code);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The reply carries no declared payload type. Success or failure of the reset is known
        // only from the callback taken and from the response object itself.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .resetPwd(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 登录
     *
     * @param dialling_code 区号
     * @param phone         手机号
     * @param pwd           密码
     */
    public void login(final int requestCode, String phone, String pwd, String dialling_code) {
        // The body comes from a LoginRequest bean instead of a map, so the JSON field names are
        // whatever that bean serializes to. Its constructor takes dialling_code first, then phone,
        // then pwd, which is not this method's own parameter order; keep that order when editing
        // the call.
        String jsonStr = JsonUtils.beanToJson(new LoginRequest(dialling_code, phone, pwd));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The UserInfo reply is relayed as is. Nothing here records a session or fills
        // Global.userInfo, although getUserInfo reads that field and fails if it was never set.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .login(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取我的好友
     */
    public void getMyFriends(final int requestCode) {
        // Sends no argument besides the implicit call itself; unlike getOtherUserInfo, no uid is
        // passed from here.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getMyFriends()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> response) {
                        // The friends reply is parsed as UserInfo, the same payload type that
                        // login and register use.
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 查找好友
     */
    public void searchFriends(final int requestCode, String kw, int count, int scope) {
        // count and scope are turned into text with String.valueOf, so 20 and 1 become the strings
        // 20 and 1. kw is stored as given, and a null kw is kept as a null map value.
        Map<String, String> map = new HashMap<>();

        map.put("kw", kw);
        map.put("count", String.valueOf(count));
        map.put("scope", String.valueOf(scope));
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // LoginService.searchFriends receives the map itself, so the three entries are sent the
        // way that service method declares them.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .searchFriends(map)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SearchFriensResult>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SearchFriensResult> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 添加好友
     */
    public void addFriends(final int requestCode, String id) {

        // The target user's id goes under the key uid. The String is stored unchanged, so id 123
        // becomes a JSON string field uid with value 123, not a number.
        Map map = new HashMap<>();
        map.put("uid", id);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // No check happens before the call: an empty or null id still goes out. The server's reply
        // is the only place a rejection shows up.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .addFriends(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 删除好友
     */
    public void delFriends(final int requestCode, String id) {

        // Builds the same single-key uid body as addFriends; only the LoginService method differs.
        Map map = new HashMap<>();
        map.put("uid", id);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The untyped reply is forwarded through onNext. A delete the server refuses reaches the
        // listener only if DefaultObserver routes it to onSuccess or onError, because onFail is
        // not overridden here.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .delFriends(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 好友操作
     */
    public void friendsOp(final int requestCode, String id, String action) {

        // Adds an action string beside uid. The allowed action values are not checked here, so
        // whatever the caller passes goes out verbatim.
        Map map = new HashMap<>();
        map.put("uid", id);
        map.put("action", action);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .friendsOp(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(final int requestCode, String key, String value) {
        // One call changes one field. The map holds a single entry whose key is the caller's key,
        // so key nickname with value Ann gives an object with nickname set to Ann. Changing two
        // fields takes two calls, each with its own callback.
        Map map = new HashMap<>();
        map.put(key, value);
        String jsonStr = JSON.toJSONString(map);
        // Logs the complete JSON body at info level through LogUtil before the request is built.
        LogUtil.i("alexdoe  AlevelAction    updateUserInfo json==" + jsonStr);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" +
                ENCODING), jsonStr);
        // This LoginService.updateUserInfo endpoint is also used by updateUserPins and
        // updateUserSkills. The three methods differ only in how the body is produced.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .updateUserInfo(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 修改用户Profile Pins
     */
    public void updateUserPins(final int requestCode, String key, List<String> pins) {
        // The JSON is serialized from a PinsRequest built around the whole list. It goes to the
        // same updateUserInfo endpoint that single-field edits use.
        String jsonStr = JsonUtils.beanToJson(new PinsRequest(pins));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The pins list is serialized into the body before this chain starts. Changes the caller
        // makes to the list afterwards do not reach the request.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .updateUserInfo(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 修改用户skill
     */
    public void updateUserSkills(final int requestCode, String key, List<String> skills) {
        // Same route as updateUserPins, with a SkillsRequest bean wrapping the skill list as the
        // body.
        String jsonStr = JsonUtils.beanToJson(new SkillsRequest(skills));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // Replies from both the skills and pins updates are untyped and are relayed unchanged.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .updateUserInfo(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final int requestCode) {
        // Global.userInfo.id is read as this statement runs, before anything is subscribed.
        // Global.userInfo must therefore already be non-null; otherwise a NullPointerException is
        // thrown to the caller here and onError is never reached.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserInfo(Global.userInfo.id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void getMyProfile(final int requestCode) {
        // Fetches the same UserInfo payload as getUserInfo but sends no id. It uses the
        // two-argument DefaultObserver constructor with false; what that flag changes is defined
        // by DefaultObserver, and the forwarding below is identical.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getMyProfile()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    // 获取其他用户信息
    public void getOtherUserInfo(final int requestCode, String uid) {


        // The other user's id is the single map entry uid. The reply is parsed as User, not as the
        // UserInfo used for the signed-in user's own profile.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("uid", uid);

        // The map is handed straight to the service method, as in checkPhoneAvailable, rather than
        // being serialized into a body.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getOtherUserInfo(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<User>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<User> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取指定科目数据
     */
    public void getSubjectData(final int requestCode, String gradeId, String subjectId) {
        // Grade and subject go as two separate service arguments, in the same order as this
        // method's parameters. Swapping them at a call site would ask for the wrong subject
        // without any local error.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getSubjectData(gradeId, subjectId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubjectInfo>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SubjectInfo> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取unit的exercise列表
     */
    public void getUnitExercises(final int requestCode, String uintId) {
        // The unit id is passed through untouched. The reply is Exercises, a different type from
        // the ExercisesBank that getExercises and getExamDetail return.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getUnitExercises(uintId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Exercises>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Exercises> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取题目详情
     */
    public void getExercisesDetail(final int requestCode, String questionId) {
        // A single question id yields a RevisionExamQuestion payload, relayed as is.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getExercisesDetail(questionId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<RevisionExamQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<RevisionExamQuestion> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取题目列表
     */
    public void getExercises(final int requestCode, int page, int count, String grade_id, String subject_id,
                             String unit_id, String topic_id, String type) {

        // page and count become text, and count is sent under the key per_page. For example, page
        // 2 and count 20 give page 2 and per_page 20. grade_id and subject_id are always put, even
        // when null.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("page", String.valueOf(page));
        mMap.put("per_page", String.valueOf(count));
        mMap.put("grade_id", grade_id);
        mMap.put("subject_id", subject_id);
        // The three optional filters are added only when non-null. Passing null leaves the key out
        // entirely, while an empty string is still put in and sent.
        if (unit_id != null)
            mMap.put("unit_id", unit_id);
        if (topic_id != null)
            mMap.put("topic_id", topic_id);
        if (type != null)
            mMap.put("type", type);

        // Passes false to DefaultObserver and also overrides onFail, so this is one of the calls
        // whose listener can receive failed responses through onNext.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getExercises(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<ExercisesBank>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    // onFail is overridden so that a failed response is not handled by
                    // DefaultObserver alone.
                    @Override
                    public void onFail(BaseTypeResponse<ExercisesBank> ret) {

                        // super.onFail runs first, then the same response goes to onNext under the
                        // same requestCode. The listener gets onNext for both success and failure
                        // here and must inspect the response to tell them apart.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }


                    @Override
                    public void onSuccess(BaseTypeResponse<ExercisesBank> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取我的考试
     */
    public void getMyExams(final int requestCode, String grade_id, String subject_id) {
        // Grade and subject are passed as plain service arguments, as in getSubjectData. The reply
        // is MyExams.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyExams(grade_id, subject_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<MyExams>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<MyExams> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 添加到我的考试
     */
    public void addMyExams(final int requestCode, String grade_id, String subject_id, String name) {

        // Only the exam name goes into the JSON body, through AddPaperRequest. grade_id and
        // subject_id travel beside the body, and the service call takes the body first.
        String jsonStr = JsonUtils.beanToJson(new AddPaperRequest(name));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .addMyExams(requestBody, grade_id, subject_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AddPaperResult>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    // The AddPaperResult payload is relayed untouched. This is the only
                    // exam-editing call here that returns a typed payload.
                    @Override
                    public void onSuccess(BaseTypeResponse<AddPaperResult> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 根据ID删除考试
     */
    public void delMyExams(final int requestCode, String id) {
        // Deletes by id alone, with no body and an untyped reply.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .delMyExams(id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 往我的考试添加题目
     */
    public void addExercises(final int requestCode, String exam_id, ArrayList<String> question_ids) {

        // All question ids go in one request through AddExercisesRequest, with exam_id passed
        // after the body. An empty list is serialized and sent as is, since nothing checks its
        // size.
        String jsonStr = JsonUtils.beanToJson(new AddExercisesRequest(question_ids));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .addExercises(requestBody, exam_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 从我的考试中删除指定题目
     */
    public void delExercises(final int requestCode, String exam_id, ArrayList<String> question_ids) {

        // Reuses AddExercisesRequest, so the removal body has exactly the same shape as the one
        // addExercises sends. Only the StudyService method tells the two apart.
        String jsonStr = JsonUtils.beanToJson(new AddExercisesRequest(question_ids));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .delExercises(requestBody, exam_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 重命名我的考试
     */
    public void renameMyExam(final int requestCode, String exam_id, String name) {
        // Reuses AddPaperRequest, the bean addMyExams sends, so a rename body matches a creation
        // body. Here the exam id comes first in the service call and the body second.
        String jsonStr = JsonUtils.beanToJson(new AddPaperRequest(name));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The argument order differs from addExercises, which passes the body first. Follow the
        // service method's signature, not a neighbouring call, when editing.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .renameMyExam(exam_id, requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 我的考试操作
     */
    public void myExamsOp(final int requestCode, String id, String op_type) {
        // op_type is wrapped in OperationRequest, the bean exercisesOp also uses. Here the id
        // precedes the body in the service call, whereas exercisesOp passes the body first.
        String jsonStr = JsonUtils.beanToJson(new OperationRequest(op_type));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .myExamsOp(id, requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 根据ID获取笔记
     */
    public void getNotes(final int requestCode, String id) {

        // Passes false to DefaultObserver and parses the reply as KPoints, the same type
        // getKPoints returns for a topic.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getNotes(id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KPoints>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KPoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取知识点列表
     */
    public void getKPoints(final int requestCode, String topicId, String limit) {
        // limit is a String and is passed on unchanged, so no numeric check or conversion happens
        // before the request.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getKPoints(topicId, limit)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KPoints>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KPoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取知识点详情
     */
    public void getKnowledgesUrl(final int requestCode, String kpointId, int format) {
        // format is sent as an int beside the kpoint id. The reply is Knowledges, the type
        // getKnowledges also uses.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getKnowledgesUrl(kpointId, format)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Knowledges>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Knowledges> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取知识点列表
     */
    public void getKnowledges(final int requestCode, int opensource) {
        // Takes only the opensource int and returns the same Knowledges type as getKnowledgesUrl.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getKnowledges(opensource)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Knowledges>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Knowledges> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取某科目下Unit/Unit内各个sub的状态
     */
    public void getSubUnitStatus(final int requestCode, String subjectId, int comType, String unitId) {

        // comType 2 becomes the text 2 under comp_type. unitId is already a String, so
        // String.valueOf leaves a set value unchanged. There is no null guard, and String.valueOf
        // turns a null unitId into the four-letter text null.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("comp_type", String.valueOf(comType));
        mMap.put("unit_id", String.valueOf(unitId));
        // subjectId is a separate service argument, outside the map. The false flag is passed to
        // DefaultObserver.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getSubUnitStatus(subjectId, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubUnitStatus>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SubUnitStatus> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * Exercise 操作
     */
    public void exercisesOp(final int requestCode, String id, String op_type) {
        // The op_type string is wrapped in an OperationRequest body, and the target exercise id is
        // passed after the body.
        String jsonStr = JsonUtils.beanToJson(new OperationRequest(op_type));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .exercisesOp(requestBody, id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 批量操作
     */
    public void exercisesBatchOp(final int requestCode, String op_type, List<String> ids, String refVal) {
        // One request covers every id: AddFavIdsRequest bundles op_type, the id list and refVal,
        // so a batch of 10 ids costs one call, not 10.
        String jsonStr = JsonUtils.beanToJson(new AddFavIdsRequest(op_type, ids, refVal));

        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);

        // The reply is untyped. Any per-id result is not separated here and must be read from the
        // response by the listener.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .exercisesBatchOp(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取我收藏的题目列表
     */
    public void getMyFavExercises(final int requestCode, int op_type, int count, String refVal) {

        // Builds the paging map shared by most list calls below: op_type and count as text, plus
        // ref_val only when refVal is non-null. For example, op_type 1, count 20 and a null refVal
        // give just op_type 1 and count 20.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            // refVal is already a String, so String.valueOf returns the same text. The null check
            // above is what decides whether ref_val is sent.
            mMap.put("ref_val", String.valueOf(refVal));
        }
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyFavExercises(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavExercises>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<FavExercises> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取我收藏的考试列表
     */
    public void getMyFavExams(final int requestCode, int op_type, int count, String refVal) {

        // Same three-key paging map as getMyFavExercises, with ref_val left out for a null refVal.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        // The reply is parsed as FavExercises, the type getMyFavExercises also uses.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyFavExams(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavExercises>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<FavExercises> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户提交考试
     */
    public void examSubmit(final int requestCode, String id, int total_ms, Map<String, PreAnswer> your_answer_datas, int examResult) {


        // total_ms, the answer map keyed by String, and examResult all go into one
        // SubmitExamRequest body. The map is serialized at this line, so changes made to it after
        // the method returns are not sent.
        String jsonStr = JsonUtils.beanToJson(new SubmitExamRequest(total_ms, your_answer_datas, examResult));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        // The exam id travels beside the body, and the reply is a SubmitExamResult relayed
        // unchanged.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .examSubmit(requestBody, id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubmitExamResult>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SubmitExamResult> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取官方模拟考
     */
    public void getMockExams(final int requestCode, String grade_id, String subject_id) {

        // Takes the same grade and subject arguments as getMyMockExams and returns the same Exams
        // type; only the StudyService method differs.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMockExams(grade_id, subject_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Exams>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Exams> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取我的模拟考
     */
    public void getMyMockExams(final int requestCode, String grade_id, String subject_id) {

        // Mirrors getMockExams line for line apart from the service method called.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyMockExams(grade_id, subject_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Exams>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Exams> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取考试详情
     */
    public void getExamDetail(final int requestCode, String exam_id) {

        // Returns ExercisesBank, the type getExercises uses, but with the one-argument observer
        // and no onFail forwarding.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getExamDetail(exam_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<ExercisesBank>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<ExercisesBank> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 闪卡
     * 获取卡片集
     */
    public void getCards(final int requestCode, int op_type, int count, String ref_val) {

        // Uses the same op_type, count and optional ref_val paging map as the favourites lists.
        // The reply is CardGroups.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (ref_val != null) {
            mMap.put("ref_val", String.valueOf(ref_val));
        }

        // Passes false to DefaultObserver, as the other paged card and note queries with that flag
        // do.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getCards(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CardGroups>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CardGroups> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 根据ID获取卡片集
     */
    public void getCardGroupsByID(final int requestCode, String id) {

        // Fetches one deck's detail as CardGroupsDetail, keyed by the id alone.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getCardGroupsByID(id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CardGroupsDetail>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CardGroupsDetail> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 新建卡片集
     */
    public void addCardsGroup(final int requestCode, String title) {
        // The new deck's title is the body's only field. An empty or repeated title is not checked
        // here.
        Map map = new HashMap<>();
        map.put("title", title);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .addCardsGroup(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CardGroup>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CardGroup> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 修改卡片集标题
     */
    public void modCardsGroupName(final int requestCode, String id, String title) {
        // Same title-only body as addCardsGroup. The deck id is passed after the body in the
        // service call.
        Map map = new HashMap<>();
        map.put("title", title);
        String jsonStr = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .modCardsGroupName(requestBody, id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 删除卡片集
     */
    public void delCardsGroups(final int requestCode, List<String> ids) {
        // All deck ids are deleted in one call through a DelCardGroup body. An empty list is still
        // sent.
        String jsonStr = JsonUtils.beanToJson(new DelCardGroup(ids));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .delCardsGroups(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 向卡片集添加卡片
     */
    public void addObjCardsGroup(final int requestCode, String deck, List<String> obj_ids) {
        // The deck id travels inside the body together with the object ids, whereas delObjCards
        // passes its deck id outside the body.
        String jsonStr = JsonUtils.beanToJson(new AddObjCardGroup(deck, obj_ids));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .addObjCardsGroup(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 从卡片集删除卡片
     */
    public void delObjCards(final int requestCode, String group_id, List<String> card_ids) {
        // The DelObjCardGroup body holds only card_ids, and group_id is a separate service
        // argument after the body.
        String jsonStr = JsonUtils.beanToJson(new DelObjCardGroup(card_ids));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .delObjCards(requestBody, group_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 根据ID获取卡片详情
     */
    public void getCardDetailByID(final int requestCode, String int_id) {
        // The int_id string is passed through to the service as is, with no parsing despite its
        // name.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getCardDetailByID(int_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CardDetail>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CardDetail> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 在卡片集之间移动卡片
     */
    public void moveObjCards(final int requestCode, String src_deck_id, String dst_deck_id, List<String> obj_ids) {
        // MoveObjCardGroup takes obj_ids first, then source and destination, the reverse of this
        // method's parameter order. Swapping src_deck_id and dst_deck_id in that call would move
        // cards the opposite way without any local error.
        String jsonStr = JsonUtils.beanToJson(new MoveObjCardGroup(obj_ids, src_deck_id, dst_deck_id));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .moveObjCards(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 用户金币
     */
    public void getMyGold(final int requestCode) {
        // Sends nothing beyond the call itself and relays a Gold payload.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getMyGold()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Gold>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Gold> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户信用
     */
    public void getMyCredit(final int requestCode) {
        // Same shape as getMyGold with a Credit payload.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getMyCredit()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Credit>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Credit> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 用户反馈
     */
    public void issues(final int requestCode, int category, String title, String content, List<String> attachments) {
        // category, title, content and the attachment list all go into one Issues bean. An empty
        // attachment list is sent as is.
        String jsonStr = JsonUtils.beanToJson(new Issues(category, title, content, attachments));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .issues(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * fav知识点添加cards
     */
    public void kpointsFavOp(final int requestCode, String id, List<String> adds_id) {

        // KpointFav bundles the knowledge point id with the ids to add, sent to
        // StudyService.kpointsFavOp in a single request.
        String jsonStr = JsonUtils.beanToJson(new KpointFav(id, adds_id));
        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .kpointsFavOp(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 讲义PDF
     */
    public void getHandoutPdf(final int requestCode, String topic_id) {

        // Logs a fixed marker line, without the topic id, before the request is built.
        LogUtil.i("alexdoe  AlevelAction   getHandoutPdf   ");

        // Returns UnitPdf, the same type getPdfByUnit_id uses, but keyed here by topic_id.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getHandoutPdf(topic_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UnitPdf>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UnitPdf> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取单元PDF
     */
    public void getPdfByUnit_id(final int requestCode, String unit_id) {


        // The unit id is passed as a plain argument. Failures are not forwarded through onNext
        // here, unlike the note and kpoint PDF calls.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getPdfByUnit_id(unit_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UnitPdf>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UnitPdf> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 笔记PDF
     */
    public void getPdfByNote_id(final int requestCode, String note_id) {
        // The note id is a plain service argument. The KpointPdf reply type is shared with
        // getPdfByNote_id_ae and getPdfByKpoint_id.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getPdfByNote_id(note_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KpointPdf>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<KpointPdf> ret) {

                        // The failed KpointPdf response is relayed through onNext after
                        // DefaultObserver's own handling, so a missing PDF reaches the listener as
                        // a response rather than as an error.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KpointPdf> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 笔记PDF   ae版本
     */
    public void getPdfByNote_id_ae(final int requestCode, String note_id) {
        // Sends note_id as the single map entry note_id, whereas getPdfByNote_id passes the id as
        // a plain argument. Both parse KpointPdf and forward failures the same way.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("note_id", note_id);

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getPdfByNote_id_ae(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KpointPdf>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<KpointPdf> ret) {

                        // As in getPdfByNote_id, base handling runs first and then the listener
                        // receives the failed response through onNext.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KpointPdf> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 知识点PDF
     */
    public void getPdfByKpoint_id(final int requestCode, String kpoint_id) {
        // Same observer shape as the two note PDF calls, keyed by a knowledge point id.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getPdfByKpoint_id(kpoint_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KpointPdf>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<KpointPdf> ret) {

                        // Failures reach the listener through onNext, so callers must check the
                        // KpointPdf response before using its content.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KpointPdf> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 收藏知识点
     */
    public void getMyFavKpoints(final int requestCode, int op_type, int count, String refVal) {

        // Standard paging map again, sent to getMyFavKpoints, with a FavKpoints reply.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyFavKpoints(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavKpoints>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<FavKpoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 最近查看知识点
     */
    public void getMyRecentKpoints(final int requestCode, int op_type, int count, String refVal) {
        // Builds the same paging map as getMyFavKpoints and parses the reply as the same
        // FavKpoints type, so one listener path can handle both lists.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyRecentKpoints(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavKpoints>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<FavKpoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 收藏笔记
     */
    public void getMyFavNotes(final int requestCode, int op_type, int count, String refVal) {

        // Favourite notes come back as KPoints, the type getNotes and getKPoints also use.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyFavNotes(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KPoints>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KPoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 最近查看笔记
     */
    public void getMyRecentNotes(final int requestCode, int op_type, int count, String refVal) {

        // Recent notes share KPoints and the paging map with getMyFavNotes; only the service
        // method differs.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyRecentNotes(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<KPoints>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<KPoints> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 收藏的我的试卷
     */
    public void getMyFavMyExams(final int requestCode, int op_type, int count, String refVal) {


        // Same paging map, with a FavMyExams reply.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getMyFavMyExams(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<FavMyExams>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<FavMyExams> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 用户动态
     */
    public void getUserTrend(final int requestCode, String uid) {

        // The user id is passed as a plain argument, the false flag is given to DefaultObserver,
        // and the reply is Trend.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserTrend(uid)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Trend>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Trend> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户订单
     */
    public void getUserOrder(final int requestCode, String uid, int op_type, int count, String refVal) {
        // The paging map is built as elsewhere, and uid goes as a separate first argument to the
        // service method. The reply is AppointmentOrderList.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserOrder(uid, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AppointmentOrderList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<AppointmentOrderList> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户公开课
     */
    public void getUserOpencourses(final int requestCode, String uid, int op_type, int count, String refVal) {
        // Same uid-plus-paging-map pattern as getUserOrder, with an OpenCoursesList reply.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserOpencourses(uid, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OpenCoursesList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<OpenCoursesList> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户问题
     */
    public void getUserQuestions(final int requestCode, String uid, int op_type, int count, String refVal) {
        // The reply is HotQuestion, the type getUserAnswers, getUserAtQuestion and
        // getRecentQuestionBank also use.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserQuestions(uid, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 用户回答
     */
    public void getUserAnswers(final int requestCode, String uid, int op_type, int count, String refVal) {

        // Identical to getUserQuestions apart from the LoginService method called.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserAnswers(uid, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 用户@问题
     */
    public void getUserAtQuestion(final int requestCode, String uid, int op_type, int count, String refVal) {
        // Same uid-plus-paging-map request as the two calls above, also parsed as HotQuestion.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getUserAtQuestion(uid, mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 最近题库
     */
    public void getRecentQuestionBank(final int requestCode, int op_type, int count, String refVal) {
        // Unlike the user-scoped lists above, no uid is sent; only the paging map goes to
        // LoginService.getRecentQuestionBank.
        Map<String, String> mMap = new HashMap<>();

        mMap.put("op_type", String.valueOf(op_type));
        mMap.put("count", String.valueOf(count));
        if (refVal != null) {
            mMap.put("ref_val", String.valueOf(refVal));
        }

        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getRecentQuestionBank(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<HotQuestion>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<HotQuestion> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 全应用搜索
     */
    public void search(final int requestCode, String q, String _cat, int page) {
        // Only page is converted to text; q and _cat are put as given. A null q or _cat is kept as
        // a null value in the HashMap.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("q", q);
        mMap.put("_cat", _cat);
        mMap.put("page", String.valueOf(page));


        // Goes to StudyService.search with the false flag, and the reply is SearchResult.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .search(mMap)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SearchResult>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SearchResult> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * Buys by pin id: sends a one-key JSON body holding pin_id. Because onFail is overridden
     * below, a refused purchase reaches the listener through onNext just as a successful one does.
     */
    public void exercisesBuy(final int requestCode, String pin_id) {

        Map map = new HashMap<>();
        map.put("pin_id", pin_id);
        String jsonStr = JSON.toJSONString(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse(CONTENT_TYPE + "; charset=" + ENCODING),
                jsonStr);

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .exercisesBuy(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse ret) {

                        // Base failure handling runs first, then the listener gets the same
                        // untyped response and must decide from it whether the purchase went
                        // through.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * Buys a knowledge point by id, passed as a plain argument with no body. Failed responses are
     * forwarded through onNext; unlike exercisesBuy, this uses the one-argument DefaultObserver.
     */
    public void kpointsBuy(final int requestCode, String kpoints_id) {

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .kpointsBuy(kpoints_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse ret) {

                        // Forwards the failed response under the same requestCode, so one onNext
                        // handler covers both outcomes.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * Fetches an ExerciseExplain for a kpoint id. It passes false to DefaultObserver and forwards
     * onFail, so callers read success or failure from the response itself.
     */
    public void getExercisesExplain(final int requestCode, String kpoint_id) {

        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getExercisesExplain(kpoint_id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<ExerciseExplain>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<ExerciseExplain> ret) {
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<ExerciseExplain> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取最新订单
     */
    public void getOrdersBadge(final int requestCode) {

        // Returns a single AppointmentOrder, with the false flag passed to DefaultObserver.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getOrdersBadge()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AppointmentOrder>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<AppointmentOrder> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 获取订单
     */
    public void getOrdersBadges(final int requestCode) {

        // Returns AppointmentOrderList, the type getUserOrder also uses, and takes no paging
        // arguments.
        ServiceFactory.getNoCacheInstance().createService(StudyService.class)
                .getOrdersBadges()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<AppointmentOrderList>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<AppointmentOrderList> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取VIP组列表
     */
    public void getVipGroups(final int requestCode) {

        // Lists VIP groups with no arguments, using the false flag, and relays VipGroups.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getVipGroups()
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<VipGroups>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<VipGroups> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 获取VIP组详情
     */
    public void getVipGroupDetail(final int requestCode, String id) {

        // The group id is a plain argument. Because of the false flag and the onFail forwarding, a
        // refused detail request still arrives as onNext.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .getVipGroupDetail(id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<VipGroupDetail>>(mContext, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<VipGroupDetail> ret) {

                        // super.onFail first, then the failed VipGroupDetail response goes to the
                        // listener under the same requestCode.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<VipGroupDetail> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


    /**
     * 加入VIP组
     */
    public void joinVipGroup(final int requestCode, String id) {

        // Joins by group id with no body. The untyped reply comes through onNext whether the join
        // succeeded or failed, since onFail is forwarded below.
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .joinVipGroup(id)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse ret) {

                        // Forwards a failed join the same way getVipGroupDetail does, so the two
                        // VIP screens can share one response check.
                        super.onFail(ret);
                        mRetrofitListener.onNext(requestCode, ret);

                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


}
