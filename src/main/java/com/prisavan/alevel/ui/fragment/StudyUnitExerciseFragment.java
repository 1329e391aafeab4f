/*
 * Shows one exercise of a unit practice set. The position and the Exercises list arrive as
 * fragment arguments, and onCreateView asks AlevelAction for that exercise's detail. onNext
 * reshapes the reply into a flat Option list, which loadData hands to OptionAdapter. The list
 * holds the title first, then the answer choices, then the explanation, and the click listener
 * relies on that order to accept only a choice. The picked option is stored in the public answer
 * map under the exercise id.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Exercises;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.model.study.PreAnswer;
import com.prisavan.alevel.model.study.RevisionExamQuestion;
import com.prisavan.alevel.model.study.RevisionQuestion;
import com.prisavan.alevel.ui.adapter.OptionAdapter;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class StudyUnitExerciseFragment extends Fragment implements BaseAction.RetrofitCallbackListener {

    public AlevelAction action;
    View view;
    /**
     * onNext replaces this object entirely, so the adapter keeps the list it got in initView until
     * loadData passes it the new one.
     */
    RevisionQuestion curREQ = new RevisionQuestion();

    private Context mContext;
    boolean showExplain = false;
    OptionAdapter optionAdapter;
    RecyclerView optionlist;
    TextView numtip;
    CheckBox favbrn;
    int postion = 0;
    Exercises exercises = new Exercises();
    public static final int ACTION_GET_EXERCISE_DETAIL = 2;
    RelativeLayout answerCardCloseView;
    /**
     * Adapter position of the picked choice, where 0 means nothing has been picked. Nothing in
     * this class resets it, so only the first pick counts.
     */
    int answer_index = 0;
    /**
     * Answers keyed by exercise id, open to whoever holds this fragment.
     */
    public Map<String, PreAnswer> answer = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // Registering this fragment as the listener sends the detail reply to onNext with the same
        // request code.
        action = new AlevelAction((BaseActivity) getActivity());
        action.setRetrofitCallbackListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            postion = getArguments().getInt("postion");
            exercises = (Exercises) getArguments().getSerializable("exercises");
        }
        // The inflated view is cached, so a recreated view hierarchy reuses it and does not
        // request the exercise again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_unitlianxi, null);
            initView();
            action.getExercisesDetail(ACTION_GET_EXERCISE_DETAIL, exercises.exercise_ids.get(postion));
        }
        return view;
    }

    @Override
    public void onNext(int requestCode, Object tData) {
        if (requestCode == ACTION_GET_EXERCISE_DETAIL) {
            BaseTypeResponse<RevisionExamQuestion> response = (BaseTypeResponse) tData;
            RevisionExamQuestion rdata = response.data;
            // Index 0 of the list is the title (type 1), indexes 1 to n are the choices (type 2,
            // ids 1 to n), and the last entry is the explanation (type 3). With four choices the
            // list has six entries, and only positions 1 to 4 are selectable.
            curREQ = new RevisionQuestion();
            curREQ.id = rdata.id;
            curREQ.ref_val = rdata.ref_val;

            Option oquestion = new Option();
            oquestion.id = postion+1;
            oquestion.type = 1;
            oquestion.content = rdata.title;
            curREQ.options.add(oquestion);

            for (int i = 0; i < rdata.options.size(); i++) {
                Option option = new Option();
                option.answer = rdata.answer_option;
                option.id = i + 1;
                option.type = 2;
                option.content = rdata.options.get(i);
                curREQ.options.add(option);
            }

            Option option = new Option();
            option.answer = rdata.answer_option;
            option.type = 3;
            option.content = rdata.explain;
            curREQ.options.add(option);

            curREQ.is_favorited = rdata.is_favorited;

            LogUtil.i("devuser   UnitLianXiActivity   onNext curREQ.title==" + curREQ.options.get(0).content);
            loadData();
        }
    }

    @Override
    public void onError(int requestCode, Throwable throwable) {

    }

    public void initView() {
        optionlist = view.findViewById(R.id.rv_question);
        numtip = view.findViewById(R.id.numtip);
        favbrn = view.findViewById(R.id.favbrn);
        answerCardCloseView = view.findViewById(R.id.answer_card_close_view);

        optionlist.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        optionAdapter = new OptionAdapter(mContext, curREQ.options);
        optionAdapter.setExplainShow(true);
        optionlist.setAdapter(optionAdapter);

        optionlist.setHasFixedSize(true);
        optionlist.setAdapter(optionAdapter);
        // A click counts only on a choice row, between the title and the explanation, and only
        // while nothing has been picked. StudyHelper.getOptionNum turns the position into the
        // stored option label, which is recorded for the current exercise id.
        optionAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position > 0 && position < curREQ.options.size() - 1 && answer_index == 0) {
                ((OptionAdapter) adapter).setSelectItem(position);
                answer_index = position;
                PreAnswer mpre = new PreAnswer();
                mpre.answer_option = StudyHelper.getOptionNum(answer_index);
                answer.put(exercises.exercise_ids.get(postion), mpre);
            }
        });
    }

    private void loadData() {
        LogUtil.i("dev  ExamOptionAdapter.changData      postion==" + postion + ", numtip ===" + numtip);
        // The counter is one-based: postion 2 with ten exercise ids shows "3/10".
        numtip.setText((1 + postion) + "/" + exercises.exercise_ids.size());
        // Values other than 0 and 1 leave the checkbox as it was.
        if (curREQ.is_favorited == 0) {
            favbrn.setChecked(false);
        } else if (curREQ.is_favorited == 1) {
            favbrn.setChecked(true);
        }
        // Resets the selected row to none before the new options are shown.
        optionAdapter.setSelectItem(-1);
        optionAdapter.setNewData(curREQ.options);
    }
}
