/*
 * Runs a timed mock exam. On start it requests the exam detail, turns the returned bank into the
 * question list the adapter shows, and starts a one-second countdown from the time left. A submit
 * tap first gathers image answers from every question's type-4 options and uploads them one entry
 * at a time, in a chain driven by a Handler. It then builds the answer map and calls examSubmit.
 * Replies come back through onNext, keyed by the ACTION_ constants, and a submit reply grades each
 * question into its t field and hands the list to StudyExamResultActivity.start. The list field is
 * shared by the adapter, the upload callbacks and the grading loop.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.callback.JsonCallback;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.study.DatiAnswer;
import com.prisavan.alevel.model.study.ExercisesBank;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.MockDetailAdpter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.EasyDividerItemDecoration;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns on the ParallaxBack library's swipe-back gesture, started from the screen edge.
 */
@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class StudyMockDetailActivity extends BaseAlevelActivity {

    /**
     * Request ids are passed to the action calls and matched again in onNext to tell which reply
     * arrived, so the three values must stay distinct.
     */
    public static final int ACTION_GET_EXAM_DETAIL = 1;
    public static final int ACTION_SUBMIT_ANSWER = 2;
    public static final int ACTION_EXERCISE_OP=3;

    @BindView(R.id.tv_countdown_time)
    TextView tv_countdown_time;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_addto)
    TextView btnAddto;
    @BindView(R.id.rl_addto)
    RelativeLayout rlAddto;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.iv_backbtn)
    ImageView ivBackbtn;
    @BindView(R.id.tv_back_title)
    TextView tvBackTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    @BindView(R.id.tv_cooldown)
    TextView tvCooldown;


    /**
     * Holds the answer map read at submit time and the flage selection mode toggled by tv_add.
     */
    MockDetailAdpter mPracticeAdapter;
    int op_type = 1;
    int count = 10;
    String ref_val = null;

    /**
     * Questions shown by the adapter. The same objects are later graded in place and passed to the
     * result screen.
     */
    List<RevisionQuestion> list = new ArrayList<RevisionQuestion>();

    boolean isShowExplainDirect = false;

    /**
     * Read from the intent and sent unchanged with both getExamDetail and examSubmit.
     */
    String exam_id;
    /**
     * Sent as the exam type with every submit.
     */
    int exam_type = 2;
    /**
     * Created once, on the first detail reply, and cancelled in onDestroy.
     */
    private MyCount mc;
    /**
     * Latest exam detail. Its total_time is read again at submit time to work out the seconds
     * spent.
     */
    ExercisesBank temp = new ExercisesBank();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; requests go through the inherited action object instead.
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_mock_detail;
    }

    @Override
    public void initIntent() {
        // If the extra is absent, exam_id stays null and is passed on as is.
        exam_id = getIntent().getStringExtra("exam_id");
        LogUtil.i("devlog    StudyMockDetailActivity initIntent  exam_id==" + exam_id);
    }

    @Override
    public void initData() {
        // The reply is delivered to onNext with id ACTION_GET_EXAM_DETAIL.
        action.getExamDetail(ACTION_GET_EXAM_DETAIL, exam_id);
    }

    @Override
    public void init() {

    }

    @Override
    public void initTitle() {
        // Set here because submit and the toasts use mContext.
        mContext = this;
        // Hides the base header because this layout has its own back button and title.
        setHeadVisibility(View.GONE);
    }

    @Override
    public void initView() {

        tvBackTitle.setText(getString(R.string.mock));

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setFocusable(false);
        mPracticeAdapter = new MockDetailAdpter(this, list);
        // Answer explanations stay hidden while the exam is in progress.
        mPracticeAdapter.setNeedExplainView(false);
        mPracticeAdapter.setExplainShow(false);
        mPracticeAdapter.openLoadAnimation();
        rvList.setAdapter(mPracticeAdapter);
        rvList.addItemDecoration(new EasyDividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_mileage));
        mPracticeAdapter.openLoadAnimation(3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from writing to the view after the activity is
        // gone.
        if (mc != null)
            mc.cancel();
    }

    /**
     * Writes the time left into tv_countdown_time. submit later parses that text back with
     * TimeUtils.returnSeconde, so the tick format and that parser have to agree.
     */
    private class MyCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tv_countdown_time.setText("考试结束");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the partial second: 3599500 ms left shows as 3599 seconds,
            // formatted by secToTime.
            tv_countdown_time.setText(TimeUtils.secToTime((int) (millisUntilFinished / 1000)));
        }
    }


    @Override
    public void onNext(int id, Object data) {
        if (id == ACTION_GET_EXAM_DETAIL) {
            BaseTypeResponse<ExercisesBank> resp = (BaseTypeResponse<ExercisesBank>) data;
            temp = resp.data;
            LogUtil.i("devlog StudyMockDetailActivity   onNext temp.results==" + temp.results.size());
            List<RevisionQuestion> temp_listT = new ArrayList<RevisionQuestion>();

            // The converted questions are appended, not swapped in, and the current size is passed
            // to the converter.
            temp_listT = StudyHelper.exercisesBank2RevisionQuestionList(temp, list.size());
            list.addAll(temp_listT);
            LogUtil.i("devlog StudyMockDetailActivity   onNext1  list.size==" + list.size());
            mPracticeAdapter.notifyDataSetChanged();
            // Only the first reply creates the timer. Each reply then calls start(), which runs
            // the same timer again from its full original span.
            if (mc == null) {
                int recomeTime = 0;
                if (temp.used_time != null) {
                    // Seconds left = total_time − used_time. For example, "3600" and "600" give
                    // 3000 s, which becomes 3,000,000 ms below. Integer.valueOf throws
                    // NumberFormatException on non-numeric text.
                    recomeTime = Integer.valueOf(temp.total_time) - Integer.valueOf(temp.used_time);
                } else {
                    recomeTime = Integer.valueOf(temp.total_time);
                }
                mc = new StudyMockDetailActivity.MyCount(recomeTime * 1000, 1000);
            }

            mc.start();


        } else if (id == ACTION_SUBMIT_ANSWER) {
            // Entries from the adapter, keyed by question id, replace each question's stored
            // user_answer before grading.
            Map<String, PreAnswer> answer_map = mPracticeAdapter.getAnswerMap();
            Log.i("autolog", "list.size: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                Log.i("autolog", "initView  list.get(i).user_answer: " + list.get(i).user_answer);
                Log.i("autolog", "initView  list.get(i).answer_option: " + list.get(i).answer_option);
                if (answer_map.containsKey(list.get(i).id)) {
                    list.get(i).user_answer = answer_map.get(list.get(i).id);
                }
                // Grades: 3 means no answer; 1 means the chosen option equals answer_option; 2
                // covers everything else, including answers whose answer_option is null.
                if (list.get(i).user_answer == null) {
                    list.get(i).t = 3;
                } else if (list.get(i).user_answer.answer_option != null && list.get(i).user_answer.answer_option.equals(list.get(i).answer_option)) {
                    list.get(i).t = 1;
                } else {
                    list.get(i).t = 2;
                }
                Log.i("autolog", "list.get(i).t: " + list.get(i).t);
            }
            // Passes the graded list to the result screen.
            StudyExamResultActivity.start(mContext, list);
        }else if (ACTION_EXERCISE_OP==id){
            // A batch favourite reply only shows a success toast.
            showToast(getString(R.string.fav_suc));
        }
    }


    @OnClick({R.id.tv_add, R.id.rl_addto, R.id.iv_backbtn, R.id.tv_back_title, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Flips the adapter's selection mode. The add-to bar is only made visible here;
                // this branch never hides it.
                mPracticeAdapter.flage = !mPracticeAdapter.flage;
                if (mPracticeAdapter.flage)
                    rlAddto.setVisibility(View.VISIBLE);
                mPracticeAdapter.notifyDataSetChanged();
                LogUtil.i("devlog QuestionBankActivity   mBtnRight2  list.size==" + list.size());

                break;
            case R.id.rl_addto:
                LogUtil.i("devlog QuestionBankActivity   onViewClicked  list.size==" + list.size());
                ArrayList<String> clist = new ArrayList<>();
                // With selection mode off, clist stays empty, yet the request below is still sent
                // with the empty list.
                if (mPracticeAdapter.flage) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck) {
                            clist.add(list.get(i).id);
                        }
                    }
                }
                action.exercisesBatchOp(ACTION_EXERCISE_OP,"2",clist,"add_favorite");
                break;
            case R.id.iv_backbtn:
            case R.id.tv_back_title:
                finish();
                break;
            case R.id.tv_submit:
                // Without a token, a login prompt is shown and nothing is uploaded or submitted.
                if (Global.token == null) {
                    showLoginTipWin();
                    return;
                }
                // Resets the upload chain. Raising submit_nr makes the handler ignore messages
                // still arriving from an earlier tap's chain.
                id_urls.clear();
                index = 0;
                submit_nr++;
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).options.size(); j++) {
                        // Adds one DatiAnswer per type-4 option that holds images, so a question
                        // with two such options yields two entries.
                        if (list.get(i).options.get(j).getItemType() == 4
                                && list.get(i).options.get(j).user_answer.img_urls!=null && list.get(i).options.get(j).user_answer.img_urls.size()>0){
                            LogUtil.i("devlog QuestionBankActivity   tv_submit  list.get(i).options.get(j).user_answer.img_urls="+list.get(i).options.get(j).user_answer.img_urls.toString());
                            DatiAnswer ba=new DatiAnswer();
                            ba.id=list.get(i).id;
                            ba.img_urls.addAll(list.get(i).options.get(j).user_answer.img_urls);
                            id_urls.add(ba);
                        }
                    }
                }
                // The first entry starts the chain and the handler moves through the rest. With
                // nothing to upload, the answers are sent right away.
                if (id_urls.size()>0)
                    uploadImg(id_urls.get(index).id,id_urls.get(index).img_urls);
                else
                    submit();
                break;
        }
    }

    /**
     * Sends only the adapter's answer map, without folding in the image answers that submit adds.
     */
    public void submit2(){
        Map<String, PreAnswer> answer_map = mPracticeAdapter.getAnswerMap();

        if (answer_map.size() > 0) {
            String spendtime = tv_countdown_time.getText().toString();
            // Seconds spent = total_time − seconds left, read back from the countdown text. For
            // example, 3600 with 2950 s showing sends 650.
            int date = Integer.valueOf(temp.total_time) - TimeUtils.returnSeconde(spendtime);
            action.examSubmit(ACTION_SUBMIT_ANSWER, exam_id, exam_type, answer_map, date);
            LogUtil.i("devlog StudyMockDetailActivity   answer==" + answer_map.toString());
        } else {
            NToast.shortToast(mContext, "尚未做题");
        }
    }

    /**
     * Sends the answers once every upload step is done. Image answers from type-4 options are put
     * into the map under the option's q_id, replacing any adapter entry with the same key.
     */
    public void submit() {
        Map<String, PreAnswer> answer_map = mPracticeAdapter.getAnswerMap();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).options.size(); j++) {
                if (list.get(i).options.get(j).getItemType() == 4 && list.get(i).options.get(j).user_answer!=null &&
                        list.get(i).options.get(j).user_answer.img_urls.size() > 0) {
                    for (int k = 0; k < list.get(i).options.get(j).user_answer.img_urls.size(); k++) {
                        String image_url = list.get(i).options.get(j).user_answer.img_urls.get(k);
                        // Strips the configured prefix so the server receives the path part. With
                        // prefix P, "P/img/a.jpg" becomes "/img/a.jpg". String.replace removes
                        // every occurrence.
                        image_url = image_url.replace(Global.configs.img_url_prefix, "");
                        list.get(i).options.get(j).user_answer.img_urls.set(k, image_url);
                    }
                    answer_map.put(list.get(i).options.get(j).q_id, list.get(i).options.get(j).user_answer);
                }
            }
        }

        // An empty map shows a toast and sends no request.
        if (answer_map.size() > 0) {
            String spendtime = tv_countdown_time.getText().toString();
            int date = Integer.valueOf(temp.total_time) - TimeUtils.returnSeconde(spendtime);
            action.examSubmit(ACTION_SUBMIT_ANSWER, exam_id, exam_type, answer_map, date);
            LogUtil.i("devlog StudyMockDetailActivity   answer==" + answer_map.toString());
        } else {
            NToast.shortToast(mContext, "尚未做题");
        }
    }
    /**
     * Results arriving with any other request code are ignored by onActivityResult.
     */
    private int REQUEST_CODE = 120;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // "result" carries the picked paths and "qid" names the question whose type-4
                    // options receive them.
                    ArrayList<String> pathList = data.getStringArrayListExtra("result");
                    String id = data.getStringExtra("qid");
                    LogUtil.i("devlog QuestionBankActivity   onActivityResult  pathList==" + pathList.toString());
                    for (int i = 0; i < list.size(); i++) {
                        if (id != null) {
                            if (list.get(i).id.equals(id)) {
                                for (int j = 0; j < list.get(i).options.size(); j++) {
                                    if (list.get(i).options.get(j).getItemType() == 4) {
                                        // Clearing first makes the pick replace the earlier images
                                        // instead of adding to them.
                                        list.get(i).options.get(j).user_answer.img_urls.clear();
                                        list.get(i).options.get(j).user_answer.img_urls.addAll(pathList);
                                        LogUtil.i("devlog QuestionBankActivity   onActivityResult  list.get(i).options.get(j).user_answer.img_urls=" + list.get(i).options.get(j).user_answer.img_urls.toString());
                                    }
                                }
                                mPracticeAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Posted after each upload step, with arg1 set to the submit number that step was started
     * under.
     */
    public static final int MSG_UPLOAD_IMG_SUCCESS = 1000;
    /**
     * Position in id_urls of the upload step currently running.
     */
    public int index=0;
    /**
     * Number of the latest submit tap. Each upload step's message carries the number it was
     * started under, so a chain that a later tap started again goes no further.
     */
    int submit_nr = 0;
    /**
     * Pending uploads, rebuilt on each submit tap: a question id plus its image paths, one per
     * type-4 option with images.
     */
    List<DatiAnswer> id_urls=new ArrayList<>();

    /**
     * Each matching message moves index on and uploads the next entry. Once the entries run out it
     * calls submit, so the answers go out only after the last step reports back.
     */
    private Handler handler = new Handler() {
        // 该方法运行在主线程中
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("devlog   SplashActivity  handler==" + msg.what);
            if (msg.what == MSG_UPLOAD_IMG_SUCCESS && msg.arg1 == submit_nr) {
                index++;
                if (index<id_urls.size()){
                    uploadImg(id_urls.get(index).id,id_urls.get(index).img_urls);
                }else{
                    submit();
                }
            }
        }
    };

    /**
     * Uploads the local images of one entry in a single request, then swaps each local path for
     * the path the server returns. Entries beginning with "/img/", "http:" or "www" count as
     * already uploaded and are skipped.
     */
    public void uploadImg(String id,List<String> files) {
        LogUtil.i("devlog  uploadImg uploadImg   files==" + files.toString());
        List<String> loclist=new ArrayList<>();
        List<File> fileList = new ArrayList<>();
        // Captured now so the message this step posts carries the tap it belongs to, even if the
        // user taps submit again mid-upload.
        int nr = submit_nr;


        if (files != null) {
            if (files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    if (!files.get(i).startsWith("/img/") && !files.get(i).startsWith("http:") && !files.get(i).startsWith("www")) {
                        loclist.add(files.get(i));
                        //存入LIST准备上传文件
                        File file = new File(files.get(i));
                        fileList.add(file);
                    }
                }
            }
        }
        // Nothing left to upload: the success message is posted straight away so the chain keeps
        // moving.
        if (fileList.size() == 0) {
            handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_IMG_SUCCESS, nr, 0));
            return;
        }
        LogUtil.i("devlog  uploadImg uploadImg   files==" + fileList.toString());
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(final ObservableEmitter<Progress> e) throws Exception {
                // All of the entry's files go in one POST under the "file" key.
                PostRequest<BaseTypeResponse<UploadImgResponse>> request = OkGo.<BaseTypeResponse<UploadImgResponse>>post("http://app.example/api/app/v1/upload")//
                        .tag(this)//
                        .addFileParams("file", fileList);// 这里支持一个key传多个文件
                request.execute(
                        new JsonCallback<BaseTypeResponse<UploadImgResponse>>() {
                            @Override
                            public void onSuccess(Response<BaseTypeResponse<UploadImgResponse>> response) {
                                // Completes the stream first; the observer's onComplete does
                                // nothing, so no further work waits on it.
                                e.onComplete();
                                LogUtil.i("devlog  onSuccess response: " + response.body());
                                UploadImgResponse temp = response.body().data;
                                LogUtil.i("devlog  onSuccess response: " + temp.toString());
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).id.equals(id))
                                       for (int j = 0; j < list.get(i).options.size(); j++)
                                        if (list.get(i).options.get(j).getItemType() == 4)
                                            if (list.get(i).options.get(j).user_answer.img_urls.containsAll(loclist)) {
                                                list.get(i).options.get(j).user_answer.img_urls.removeAll(loclist);
                                                for (int k = 0; k < temp.files.size(); k++)
                                                    list.get(i).options.get(j).user_answer.img_urls.add(temp.files.get(k).path);
                                            }
                                }
                                // Posting this message is the only thing that advances the chain.
                                // On an error nothing is posted, so the remaining uploads and
                                // submit do not run.
                                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_IMG_SUCCESS, nr, 0));
                            }

                            @Override
                            public void onError(Response<BaseTypeResponse<UploadImgResponse>> response) {
                                // The failure reaches the observer's onError, which prints it and
                                // shows its message as a toast.
                                e.onError(response.getException());
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                // Progress is forwarded, but onNext only logs it and formats sizes
                                // that are never displayed.
                                e.onNext(progress);
                            }
                        }
                );
            }
        }).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Progress>() {
                    // observeOn routes these callbacks to the main thread. The subscription is
                    // handed to the base activity through addDisposable.
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Progress progress) {
                        LogUtil.i("devlog uploadProgress: " + progress);
                        LogUtil.i("devlog uploadProgress: " + progress.filePath);
                        String currentSize = Formatter.formatFileSize(getApplicationContext(), progress.currentSize);//当前已上传的大小
                        String totalSize = Formatter.formatFileSize(getApplicationContext(), progress.totalSize);//上传的总大小
                        String speed = Formatter.formatFileSize(getApplicationContext(), progress.speed);//当前上传速度

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
