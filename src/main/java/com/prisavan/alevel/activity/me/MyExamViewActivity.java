/*
 * Shows the questions of one exam (its id comes from the "exam_id" extra) in a list, lets the user
 * delete a question by swipe and attach pictures to type-4 options, then submits. initData
 * requests the paper and onNext appends the converted questions. A submit tap queues each type-4
 * option holding images in id_urls and uploads them one entry at a time: uploadImg posts message
 * 1000 when an entry is done, and the handler moves index on and either starts the next upload or,
 * after the last one, calls submit. The submit reply grades each row and opens the result screen.
 */
package com.prisavan.alevel.activity.me;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.callback.JsonCallback;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.UploadImgResponse;
import com.prisavan.alevel.model.study.DatiAnswer;
import com.prisavan.alevel.model.study.ExercisesBank;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.activity.StudyExamResultActivity;
import com.prisavan.alevel.ui.adapter.MyPracticeAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyExamViewActivity extends BaseAlevelActivity {

    /**
     * Request codes passed to action calls and matched in onNext; delete requests use codes
     * derived from ACTION_DEL_EXERCISES (see onDel).
     */
    public static final int ACTION_GET_EXAM = 1;//学生获取考试试卷
    public static final int ACTION_DEL_EXERCISES = 2;//删除题目
    public static final int ACTION_SUBMIT_ANSWER = 3;//提交答案
    String exam_id;
    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    MyPracticeAdapter mAdapter;
    List<RevisionQuestion> list = new ArrayList<>();
    TextView mHeadRightText;
    /**
     * Id of the question each pending delete removes, by the request code it was sent with. A
     * reply removes the row of its own id wherever it now is; a delete that fails (its reply never
     * reaches onNext) leaves an entry that is never asked for.
     */
    Map<Integer, String> del_ids = new HashMap<>();
    /**
     * Raised before each delete and never reset. Since 2 + 100·n is always even, a delete code can
     * never equal ACTION_GET_EXAM or ACTION_SUBMIT_ANSWER, even after int overflow.
     */
    int del_seq = 0;

    /**
     * Sent unchanged as the exam type with every submit.
     */
    int exam_type = 3;

    /**
     * Upload queue rebuilt on each submit tap: one entry per type-4 option that holds images, with
     * its question id and its urls added to the entry's own img_urls.
     */
    List<DatiAnswer> id_urls = new ArrayList<>();
    /**
     * Only activity results with this code are read as picked image paths in onActivityResult.
     */
    private int REQUEST_CODE = 120;
    /**
     * Position in id_urls of the upload in progress; set to 0 on each tap and raised by the
     * handler.
     */
    public int index = 0;
    /**
     * Number of the latest submit tap. Each upload step's message carries the number it was
     * started under, so a chain that a later tap started again goes no further.
     */
    int submit_nr = 0;


    @Override
    public void initData() {
        // The reply arrives in onNext under ACTION_GET_EXAM.
        action.getExamDetail(ACTION_GET_EXAM, exam_id);
    }

    @Override
    public void initIntent() {
        // Null when the extra is missing; it is sent as is in the exam, delete and submit
        // requests.
        exam_id = getIntent().getStringExtra("exam_id");
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_exam;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initTitle() {
        mContext = this;

        setBackTitle(R.string.my_paper);
        setTitle(R.string.paper);

        mHeadRightText = getHeadRightTextView();
        setHeadRightTextViewVisibility(View.VISIBLE);
        mHeadRightText.setText(R.string.submit);
        mHeadRightText.setOnClickListener(view -> {
            // Without a token the login prompt appears and nothing is queued or sent.
            if (Global.token == null) {
                showLoginTipWin();
                return;
            }

            // Clearing the queue and cursor and raising submit_nr starts a fresh chain; messages
            // still in flight from an earlier tap carry the old number and are dropped by the
            // handler.
            id_urls.clear();
            index = 0;
            submit_nr++;
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).options.size(); j++) {
                    // A question with two type-4 options that both hold images yields two entries
                    // with the same question id; options whose img_urls is null or empty are not
                    // queued. An entry holding only server paths is still queued, and uploadImg
                    // passes it straight on.
                    if (list.get(i).options.get(j).getItemType() == 4 && list.get(i).options.get(j).user_answer.img_urls != null && list.get(i).options.get(j).user_answer.img_urls.size() > 0) {
                        LogUtil.i("wangwu QuestionBankActivity   tv_submit  list.get(i).options.get(j).user_answer.img_urls=" + list.get(i).options.get(j).user_answer.img_urls.toString());

                        DatiAnswer datiAnswer = new DatiAnswer();
                        datiAnswer.id = list.get(i).id;
                        datiAnswer.img_urls.addAll(list.get(i).options.get(j).user_answer.img_urls);

                        id_urls.add(datiAnswer);


                    }
                }
            }

            // upload the local images one question at a time, then submit
            if (id_urls.size() > index) {

                // Only the first upload starts here; the handler starts the rest after each one
                // finishes. When the queue is empty, answers go out directly.
                uploadImg(id_urls.get(index).id, id_urls.get(index).img_urls);
            } else {
                submit();
            }


        });
    }

    /**
     * Starts from the adapter's answer map, then for each type-4 option with images strips the
     * image prefix from each url in place and puts that answer under the option's q_id, replacing
     * any entry with the same key. With nothing to send it closes the loading dialog and shows a
     * toast instead of calling the server.
     */
    public void submit() {

        Map<String, PreAnswer> answer = mAdapter.getAnswerMap();

        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).options.size(); j++) {
                if (list.get(i).options.get(j).getItemType() == 4) {
                    if (list.get(i).options.get(j).user_answer != null && list.get(i).options.get(j).user_answer.img_urls.size() > 0) {
                        for (int u = 0; u < list.get(i).options.get(j).user_answer.img_urls.size(); u++) {
                            String img_url = list.get(i).options.get(j).user_answer.img_urls.get(u);
                            // replace drops every occurrence of the prefix, so with prefix P the
                            // url P + "/img/a.jpg" becomes "/img/a.jpg"; the stripped form stays
                            // in the row, so a second submit finds no prefix left.
                            img_url = img_url.replace(Global.configs.img_url_prefix, "");
                            list.get(i).options.get(j).user_answer.img_urls.set(u, img_url);
                        }

                        answer.put(list.get(i).options.get(j).q_id, list.get(i).options.get(j).user_answer);
                    }
                }
            }
        }

        if (answer.size() > 0) {
            action.examSubmit(ACTION_SUBMIT_ANSWER, exam_id, exam_type, answer, 0);
            LogUtil.i("wangwu MockDetailActivity   answer==" + answer.toString());
        } else {
            dismisLoadingDialog();
            NToast.shortToast(mContext, "尚未做题");
        }
    }

    @Override
    public void initView() {
        rvQuestion.setLayoutManager(new LinearLayoutManager(this));
        rvQuestion.setFocusable(false);
        mAdapter = new MyPracticeAdapter(mContext, list);
        mAdapter.openLoadAnimation();
        mAdapter.setNeedExplainView(false);
        mAdapter.setExplainShow(false);
        rvQuestion.setAdapter(mAdapter);
        rvQuestion.addItemDecoration(new EasyDividerItemDecoration(this, 1, R.drawable.divider_mileage));
        mAdapter.openLoadAnimation(3);
        mAdapter.setOnDelListener(new MyPracticeAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Ignores positions outside the list. Each delete gets its own request code
                // (102, 202, ...), so its reply finds its own question through del_ids.
                if (pos >= 0 && pos < list.size()) {
                    ArrayList<String> ids = new ArrayList<>();
                    ids.add(list.get(pos).id);
                    int code = ACTION_DEL_EXERCISES + 100 * ++del_seq;
                    // Recorded before the request goes out, so the reply can look up the id it
                    // removes.
                    del_ids.put(code, list.get(pos).id);
                    action.delExercises(code, exam_id, ids);
                }
            }
        });
    }

    @Override
    public void onNext(int method, Object o) {
        // super.onNext runs first for every reply; the branches below then dispatch on the request
        // code.
        super.onNext(method, o);
        LogUtil.i("wangwu QuestionBankActivity   onNext  response==" + o);
        if (method == ACTION_GET_EXAM) {
            BaseTypeResponse<ExercisesBank> response = (BaseTypeResponse<ExercisesBank>) o;
            ExercisesBank data = response.data;
            // Appends rather than replaces, so each ACTION_GET_EXAM reply adds its questions after
            // the rows already shown.
            list.addAll(StudyHelper.exercisesBank2RevisionQuestionList(data, list.size()));
            LogUtil.i("wangwu QuestionBankActivity   onNext  list.size==" + list.size());
            mAdapter.notifyDataSetChanged();
        } else if (del_ids.containsKey(method)) {
            // Only err_code 0 reaches here (DefaultObserver sends other codes to onFail).
            String del_id = del_ids.remove(method);
            // The entry was removed just above, so each code is handled once; a row already gone
            // is simply not found.
            for (int k = 0; k < list.size(); k++) {
                if (del_id != null && del_id.equals(list.get(k).id)) {
                    // The question's entry in the adapter's answer map goes with the row, so a
                    // later submit does not send it.
                    mAdapter.getAnswerMap().remove(del_id);
                    mAdapter.remove(k);
                    break;
                }
            }
        } else if (method == ACTION_SUBMIT_ANSWER) {
            // Grades locally: each row takes its answer from the adapter's map when one exists,
            // then t becomes 3 with no answer, 1 when answer_option equals the row's
            // answer_option, else 2. Example: "B" chosen against "B" gives 1; an answer whose
            // answer_option is null gives 2.
            Map<String, PreAnswer> answer = mAdapter.getAnswerMap();
            for (int j = 0; j < list.size(); j++) {
                if (answer.containsKey(list.get(j).id)) {
                    list.get(j).user_answer = answer.get(list.get(j).id);
                }

                if (list.get(j).user_answer == null) {
                    list.get(j).t = 3;//未作答
                } else if (list.get(j).user_answer.answer_option != null && list.get(j).user_answer.answer_option.equals(list.get(j).answer_option)) {
                    list.get(j).t = 1;//正确
                } else {
                    list.get(j).t = 2;//错误
                }
            }
            // The graded list itself is passed to the result screen.
            StudyExamResultActivity.start(mContext, list);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on results for REQUEST_CODE that came back OK with data; the "result" extra
        // holds the picked paths and "qid" the question they belong to.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> pathList = data.getStringArrayListExtra("result");
            String qid = data.getStringExtra("qid");
            LogUtil.i("wangwu QuestionBankActivity   onActivityResult  pathList==" + pathList.toString());

            // A null qid matches no row, so nothing changes.
            for (int i = 0; i < list.size(); i++) {
                //大题类型的答案
                if (qid != null && list.get(i).id.equals(qid)) {
                    for (int j = 0; j < list.get(i).options.size(); j++) {
                        if (list.get(i).options.get(j).getItemType() == 4) {
                            // The new picks replace the option's images rather than adding to
                            // them.
                            list.get(i).options.get(j).user_answer.img_urls.clear();
                            list.get(i).options.get(j).user_answer.img_urls.addAll(pathList);
                            LogUtil.i("wangwu QuestionBankActivity   onActivityResult  list.get(i).options.get(j).user_answer.img_urls=" + list.get(i).options.get(j).user_answer.img_urls.toString());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }


    /**
     * Uploads the local files among one queue entry's urls, then posts message 1000 tagged with
     * the submit number current at the call, which lets the handler start the next entry. When
     * none are local the message is posted at once. On success the local paths in the matching
     * question's type-4 options are swapped for the returned server paths before the message goes
     * out; on failure no message is posted, so the chain stops there.
     */
    public void uploadImg(String id, List<String> files) {
        LogUtil.i("wangwu  uploadImg uploadImg   files==" + files.toString());

        // only local paths need uploading; server paths and web urls are kept as they are
        List<String> loclist = new ArrayList<>();
        List<File> files2 = new ArrayList<>();
        // Taken now, not when the reply arrives, so the message names the tap that started this
        // upload.
        int nr = submit_nr;
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                if (!files.get(i).startsWith("/img/") && !files.get(i).startsWith("http:") && !files.get(i).startsWith("www")) {
                    loclist.add(files.get(i));
                    files2.add(new File(files.get(i)));
                }
            }
        }

        if (files2.size() == 0) {
            handler.sendMessage(handler.obtainMessage(1000, nr, 0));
            return;
        }

        LogUtil.i("wangwu  uploadImg uploadImg   files==" + files2.toString());

        // Upload progress is emitted as Progress items and observed on the main thread.
        Observable.create(new ObservableOnSubscribe<Progress>() {
            @Override
            public void subscribe(ObservableEmitter<Progress> e) throws Exception {
                OkGo.<BaseTypeResponse<UploadImgResponse>>post("http://app.example/api/app/v1/upload")
                        .tag(this)
                        .addFileParams("file", files2)
                        .execute(new JsonCallback<BaseTypeResponse<UploadImgResponse>>() {
                            @Override
                            public void onSuccess(Response<BaseTypeResponse<UploadImgResponse>> response) {
                                e.onComplete();
                                LogUtil.i("wangwu  onSuccess response: " + response.body());
                                UploadImgResponse data = response.body().data;
                                LogUtil.i("wangwu  onSuccess response: " + data.toString());

                                // replace the uploaded local paths with the server paths
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).id.equals(id)) {
                                        for (int j = 0; j < list.get(i).options.size(); j++) {
                                            if (list.get(i).options.get(j).getItemType() == 4) {
                                                // The swap happens only if every uploaded path is
                                                // still in the option; otherwise the list is left as
                                                // is but the chain still advances. Server paths go
                                                // to the end: ["/s/b.jpg", "/img/a.jpg"] becomes
                                                // ["/img/a.jpg", <server path of b>].
                                                if (list.get(i).options.get(j).user_answer.img_urls.containsAll(loclist)) {
                                                    list.get(i).options.get(j).user_answer.img_urls.removeAll(loclist);
                                                    for (int u = 0; u < data.files.size(); u++) {
                                                        list.get(i).options.get(j).user_answer.img_urls.add(data.files.get(u).path);
                                                    }

                                                }


                                            }
                                        }
                                    }

                                }
                                // Sent after the swap, so a submit started from the handler sees
                                // the server paths.
                                handler.sendMessage(handler.obtainMessage(1000, nr, 0));
                            }

                            @Override
                            public void onError(Response<BaseTypeResponse<UploadImgResponse>> response) {
                                // The error reaches the subscriber below, which shows its message
                                // as a toast.
                                e.onError(response.getException());
                                dismisLoadingDialog();
                            }

                            @Override
                            public void uploadProgress(Progress progress) {
                                e.onNext(progress);
                            }
                        });
            }
        })

                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Progress>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Progress progress) {
                        LogUtil.i("wangwu uploadProgress: " + progress);
                        LogUtil.i("wangwu uploadProgress: " + progress.filePath);
                        Formatter.formatFileSize(getApplicationContext(), progress.currentSize);
                        Formatter.formatFileSize(getApplicationContext(), progress.totalSize);
                        Formatter.formatFileSize(getApplicationContext(), progress.speed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismisLoadingDialog();
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Drives the upload chain: each 1000 message stands for one finished queue entry.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.i("wangwu   SplashActivity  handler==" + msg.what);
            switch (msg.what) {

                case MSG_UPLOAD_IMG_SUCCESS:
                    // A message whose arg1 differs from the current submit_nr comes from an older
                    // tap and is ignored, so two taps never advance index together.
                    if (msg.arg1 != submit_nr) {
                        break;
                    }
                    index++;
                    // With three queued entries: the tap uploads entry 0, the first message raises
                    // index to 1 and uploads entry 1, the second uploads entry 2, and the third
                    // finds index 3 and calls submit.
                    if (index < id_urls.size()) {
                        uploadImg(id_urls.get(index).id, id_urls.get(index).img_urls);
                    } else {
                        submit();
                    }

                    break;

            }
        }
    };

    /**
     * Message code posted by uploadImg; it must stay equal to the literal 1000 used there.
     */
    public static final int MSG_UPLOAD_IMG_SUCCESS = 1000;
}
