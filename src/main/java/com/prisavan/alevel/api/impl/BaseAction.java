/*
 * Wraps the app's backend calls so that an activity can fire a request and get the answer through
 * one callback. Each method builds its parameters, either as a string query map or as a JSON
 * request body, and calls the matching ConfigService endpoint on the no-cache Retrofit instance
 * from ServiceFactory. It applies RxUtils' default schedulers and subscribes a DefaultObserver
 * bound to the owning activity. Every forwarded result or error reaches the single
 * RetrofitCallbackListener, tagged with the requestCode the caller passed in. That listener must
 * be set before any response arrives. Besides its own two fields, the code reads Global.token,
 * Global.configs and a device id stored in shared preferences under "myuuid".
 */
package com.prisavan.alevel.api.impl;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.api.ConfigService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.ImageItem;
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
import com.prisavan.alevel.model.user.Transcript;
import com.prisavan.alevel.model.user.UserList;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One instance serves one activity: results of every request it starts go to the same listener,
 * and the requestCode is the only thing that tells them apart.
 */
public class BaseAction {

    /**
     * HTTP status code 502, Bad Gateway.
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * HTTP status code 404, Not Found.
     */
    private static final int NOT_FOUND = 404;
    // The request is forbidden.
    private static final int FORBIDDEN = 403;
    // The request is unauthorized.
    private static final int UNAUTHORIZED = 401;
    // Internal server error.
    private static final int INTERNAL_SERVER_ERROR = 500;
    // Service unavailable.
    private static final int SERVICE_UNAVAILABLE = 503;
    // Gateway timeout.
    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * HTTP status code 408, Request Timeout.
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * Handed to every DefaultObserver created below, so each subscription is tied to this
     * activity.
     */
    public BaseActivity mContext;
    /**
     * Stays null until setRetrofitCallbackListener is called. The forwarding observer callbacks
     * dereference it directly, so it must be set before a response or error comes back.
     */
    public RetrofitCallbackListener mRetrofitListener;

    /**
     * Only stores the activity. No request is made and no listener is set here.
     */
    public BaseAction(BaseActivity context) {
        this.mContext = context;
    }

    /**
     * Receives the outcome of every request made through this class. The payload comes in as a
     * plain Object, so the receiver casts it to the BaseTypeResponse type of the method it called,
     * chosen by requestCode.
     */
    public interface RetrofitCallbackListener {
        /**
         * Called with the parsed response. For checkToken this also covers responses that
         * DefaultObserver reports through onFail.
         */
        void onNext(int requestCode, Object o);

        /**
         * Called after DefaultObserver's own onError handling has run, with the same throwable.
         */
        void onError(int requestCode, Throwable throwable);

    }

    /**
     * Replaces any earlier listener, so only the most recent one gets results, including results
     * of requests started before the call.
     */
    public void setRetrofitCallbackListener(RetrofitCallbackListener retrofitCallbackListener) {
        this.mRetrofitListener = retrofitCallbackListener;
    }

    /**
     * Turns a throwable's full stack trace into text by printing it into an in-memory buffer. A
     * null throwable gives null and not an empty string.
     */
    public String exception(Throwable exception) throws IOException {
        if (exception == null) {
            return null;
        }
        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        try {
            // printStackTrace writes the exception, its frames and any cause chain into the buffer
            // through the PrintStream.
            exception.printStackTrace(new PrintStream(outBuffer));
        } finally {
            // Closing a ByteArrayOutputStream has no effect on its contents, so toString below
            // still returns everything written.
            outBuffer.close();
        }
        // Decodes the buffer with the platform default charset.
        return outBuffer.toString();
    }

    /**
     * 注销账号
     *
     * @param requestCode
     */
    public void purgeAccount(final int requestCode) {
        // Logs only whether a token is present: the token value itself is replaced by a mask so it
        // never reaches the log.
        LogUtil.i("jdoe   BaseAction   bindPushToken   Global.token==" + (Global.token == null ? "null" : "***"));
        // The map stays empty, so fastjson turns it into the body "{}". The request carries no
        // fields of its own.
        HashMap map = new HashMap<String, String>();
        String toJSONString = JSON.toJSONString(map);
        // The JSON is sent with an explicit UTF-8 charset. The other JSON-body methods below use
        // the same media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSONString);
        // Shared pattern: build the service on the no-cache instance, move the work onto the
        // default schedulers, then subscribe an observer that calls the listener.
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .purgeAccount( body)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext ,false) {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base handling runs first, then the caller is told. Leaving out
                        // either call would skip the base error handling or leave the caller
                        // waiting.
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        // The whole response wrapper is passed on, not just its data.
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });



    }







    /**
     * 验证token
     */
    public void checkToken(final int requestCode, String token) {
        // The token is sent in the JSON body under the key "token", not as a query parameter.
        Map map = new HashMap<String, String>();
        map.put("token", token);
        String toJSONString = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSONString);
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .checkToken( body)
                .compose(RxUtils.<BaseTypeResponse<CheckToken>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CheckToken>>(mContext ,false) {


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onFail(BaseTypeResponse<CheckToken> response) {
                        // onFail is overridden here so that a failed check still reaches the
                        // caller.
                        super.onFail(response);
                        // A failed check is sent to onNext, not onError, so the caller must read
                        // the response itself to tell a valid token from an invalid one.
                        mRetrofitListener.onNext(requestCode, response);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<CheckToken> response) {
                        mRetrofitListener.onNext(requestCode, response);

                    }
                });



    }




    /**
     * 获取配置信息
     *
     * @param requestCode
     */
    public void getConfig(final int requestCode) {
        // Reads the device id saved by an earlier call. bindPushToken reads and fills the same
        // "myuuid" key.
        String uuid = MyApplication.sharedPreferences.getString("myuuid", null);
        if (uuid == null) {
            // On first use a random UUID is created and saved, so later calls send the same id. If
            // the saved value is lost, a new id is created.
            uuid = UUID.randomUUID().toString();
            MyAndroidUtil.editXmlByString("myuuid", uuid);
        }
        Map<String, String> params = new HashMap<>();
        // The uuid is the only parameter and goes in a string map, not a JSON body.
        params.put("uuid", uuid);
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getConfig(params)
                .compose(RxUtils.<BaseTypeResponse<Configs>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Configs>>(mContext,false) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Configs> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Takes no parameters. Unlike getConfig, it uses the one-argument DefaultObserver constructor.
     */
    public void getOverView(final int requestCode) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getOverView( )
                .compose(RxUtils.<BaseTypeResponse<OverView>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OverView>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<OverView> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Pages through recommendations. op_type and count are turned to strings, for example op_type
     * 1, count 20 and ref_val null give the params {op_type:"1", count:"20"}.
     */
    public void moreRecommends(final int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", String.valueOf(op_type));
        params.put("count", String.valueOf(count));
        // A null ref_val leaves the key out altogether instead of sending an empty value.
        // getMyGoldRecords, getMyFollowings, getMyFollowers and getNotices handle it the same way.
        if (ref_val != null) {
            params.put("ref_val", ref_val);
        }
        // It goes through the same getOverView response type as getOverView, so both results have
        // the OverView shape.
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .moreRecommends( params)
                .compose(RxUtils.<BaseTypeResponse<OverView>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<OverView>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<OverView> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Fetches the study summary. It passes false as the observer's second argument, as getConfig
     * does.
     */
    public void getStudyOverView(final int requestCode) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getStudyOverView()
                .compose(RxUtils.<BaseTypeResponse<SubjectOverView>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubjectOverView>>(mContext,false) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SubjectOverView> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Fetches the school list without parameters and forwards the SchoolResponse wrapper.
     */
    public void getShoolList(final int requestCode) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getShoolList()
                .compose(RxUtils.<BaseTypeResponse<SchoolResponse>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SchoolResponse>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SchoolResponse> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Registers a push token with the server. Its result never reaches the listener, so
     * requestCode plays no part in the outcome.
     */
    public void bindPushToken(final int requestCode, String token_type, String token) {
        LogUtil.i("jdoe   BaseAction   bindPushToken   Global.token==" + (Global.token == null ? "null" : "***"));
        // With no logged-in token it returns before any request is built, so the listener is not
        // called at all.
        if (Global.token == null) {
            return;
        }
        // Makes sure the shared "myuuid" device id exists, creating and saving one just as
        // getConfig does.
        String uuid = MyApplication.sharedPreferences.getString("myuuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            MyAndroidUtil.editXmlByString("myuuid", uuid);
        }
        // token_type and token go into the JSON body under those exact keys. A null value from the
        // caller is passed to fastjson as it is.
        Map map = new HashMap<String, String>();
        map.put("token_type", token_type);
        map.put("token", token);
        String toJSONString = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSONString);
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .bindPushToken( body)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext ,false) {


                    // Errors go only to DefaultObserver's own handling and are not sent to
                    // mRetrofitListener.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // An empty success handler: the response is thrown away.
                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                    }
                });
    }

    /**
     * Uploads the images as one multipart request and forwards the server's UploadImgResponse.
     */
    public void uploadImgs(final int requestCode, List<ImageItem> imgFiles) {
        // An IdentityHashMap compares keys by reference, not by equals. That is what lets parts
        // with the same key text sit side by side.
        Map map = new IdentityHashMap<String, RequestBody>();
        // Each ImageItem's image path is read as it is. An empty list sends a request with no file
        // parts.
        for (int i = 0; i < imgFiles.size(); i++) {
            File file = new File(imgFiles.get(i).getImagePath());
            // Each part is built straight from the File with a multipart/form-data media type, and
            // the file is read when the request body is written.
            RequestBody uri = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The map key is spliced into the part's Content-Disposition header, and its embedded
            // quotes turn it into name="file"; filename="<name>", for example name="file";
            // filename="a.jpg". Two images with the same file name produce equal key text, but each
            // key is a separate String object, so the IdentityHashMap keeps both parts.
            map.put("file\"; filename=\"" + file.getName(), uri);
        }
        // The upload target is the full URL in Global.configs.upload_api_url, read at call time,
        // so Global.configs must already be filled before this runs.
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .uploadFiles(Global.configs.upload_api_url, map)
                .compose(RxUtils.<BaseTypeResponse<UploadImgResponse>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UploadImgResponse>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UploadImgResponse> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Fetches contact details and forwards the Contact wrapper.
     */
    public void getContact(final int requestCode) {
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .getContact()
                .compose(RxUtils.<BaseTypeResponse<Contact>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Contact>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Contact> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Fetches grade and subject filter data, typed as GradeSubject.
     */
    public void getFilterPins(final int requestCode) {
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .getFilterPins()
                .compose(RxUtils.<BaseTypeResponse<GradeSubject>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<GradeSubject>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<GradeSubject> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Passes tags straight to the service method with no checking or encoding here.
     */
    public void getSkillsFilter(final int requestCode, String tags) {
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .getSkillsFilter(tags)
                .compose(RxUtils.<BaseTypeResponse<Filters>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Filters>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Filters> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * topic_id picks the target through the service call, and only the action string goes in the
     * JSON body.
     */
    public void commentsOp(final int requestCode, String topic_id, String action) {
        // The body has exactly one key, for example action "like" becomes {"action":"like"}.
        Map map = new HashMap<String, String>();
        map.put("action", action);
        String toJSONString = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toJSONString);
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .commentsOp(topic_id, body)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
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
     * Submits a teacher's certification data. teacher_id is sent apart from the body, and the
     * other arguments become one JSON object.
     */
    public void teacherCertification(final int requestCode, String teacher_id, String name, String school, String major, String degree, String introduction_files,
                                     List<String> licenses, List<String> awards, List<String> certificates, List<String> activity_photos, List<Transcript> transcripts) {
        // The arguments go to Certification in the same order as this method's signature, with
        // teacher_id left out.
        Certification certification = new Certification(name, school, major, degree, introduction_files,
                licenses, awards, certificates, activity_photos, transcripts);
        // Uses JsonUtils instead of fastjson, so the field names come from how that library maps
        // the Certification bean.
        String json = JsonUtils.beanToJson(certification);
        // Logs the full JSON body before it is sent.
        LogUtil.i("jdoe  AlevelAction    teacherCertification json==" + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .teacherCertification(teacher_id, body)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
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
     * Pages through gold records with the same op_type, count and optional ref_val scheme as
     * moreRecommends.
     */
    public void getMyGoldRecords(final int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", String.valueOf(op_type));
        params.put("count", String.valueOf(count));
        if (ref_val != null) {
            params.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getMyGoldRecords( params)
                .compose(RxUtils.<BaseTypeResponse<GoldRecords>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<GoldRecords>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<GoldRecords> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Pages through the users this account follows and returns a UserList.
     */
    public void getMyFollowings(final int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", String.valueOf(op_type));
        params.put("count", String.valueOf(count));
        if (ref_val != null) {
            params.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getMyFollowings( params)
                .compose(RxUtils.<BaseTypeResponse<UserList>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserList>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserList> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Pages through this account's followers with the same parameters and UserList type as
     * getMyFollowings.
     */
    public void getMyFollowers(final int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", String.valueOf(op_type));
        params.put("count", String.valueOf(count));
        if (ref_val != null) {
            params.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getMyFollowers( params)
                .compose(RxUtils.<BaseTypeResponse<UserList>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserList>>(mContext) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<UserList> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Reads back a teacher's certification as a Certification, the same type teacherCertification
     * builds its body from.
     */
    public void getTeachersCertification(final int requestCode, String teacher_id) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getTeachersCertification(teacher_id)
                .compose(RxUtils.<BaseTypeResponse<Certification>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Certification>>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Certification> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Pages through notices. Like getConfig, it passes false as the observer's second argument.
     */
    public void getNotices(final int requestCode, int op_type, int count, String ref_val) {
        Map<String, String> params = new HashMap<>();
        params.put("op_type", String.valueOf(op_type));
        params.put("count", String.valueOf(count));
        if (ref_val != null) {
            params.put("ref_val", ref_val);
        }
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .getNotices(params)
                .compose(RxUtils.<BaseTypeResponse<Notices>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Notices>>(mContext ,false) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Notices> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * Sends the notice id as given. The response is forwarded untyped as a raw BaseTypeResponse.
     */
    public void markNoticeRead(final int requestCode, String rawId) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .markNoticeRead(rawId)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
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
     * Same shape as markNoticeRead, but calls the delete endpoint for the given id.
     */
    public void deleteNotice(final int requestCode, String rawId) {
        ServiceFactory.getNoCacheInstance().createService(ConfigService.class)
                .deleteNotice(rawId)
                .compose(RxUtils.<BaseTypeResponse>defaultSchedulers())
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
     * 通知角标
     *
     * @param requestCode
     */
    public void noticesBadge(final int requestCode) {
        // Fetches the notice badge with no parameters and forwards it as NoticeBadge.
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .noticesBadge()
                .compose(RxUtils.<BaseTypeResponse<NoticeBadge>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<NoticeBadge>>(mContext,false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<NoticeBadge> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }

    /**
     * 客服信息
     *
     * @param requestCode
     */
    public void configConsult(final int requestCode) {
        // Fetches consult details as Consult, built the same way as noticesBadge.
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .configConsult()
                .compose(RxUtils.<BaseTypeResponse<Consult>>defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<Consult>>(mContext,false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRetrofitListener.onError(requestCode, e);
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<Consult> response) {
                        mRetrofitListener.onNext(requestCode, response);
                    }
                });
    }


}
