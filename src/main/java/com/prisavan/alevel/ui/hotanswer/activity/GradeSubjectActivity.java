/*
 * Lets the user pick subjects grouped by grade, with a grade list and the selected grade's
 * subjects shown side by side, and acts on the pick according to the select_mode extra. In
 * multiple_choice mode the selection starts from the user's saved pins and is sent to the server
 * as the new pins. single_choice returns one SubjectsInfo and multiple_choice2 returns the
 * selected list, both under "subject_info". The grade tree comes from Global.skillsFilter, which
 * is fetched first when it holds no grades, and loadData builds both lists once the tree is
 * available.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.study.GradeInfo;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.adapter.GradeAdapter;
import com.prisavan.alevel.ui.adapter.SubjectSelectAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GradeSubjectActivity extends BaseAlevelActivity {
    /**
     * Request ids matched in onNext: one for the grade and subject fetch, one for saving pins.
     */
    private static final int ACTION_GET_GRADE_SUBJECT = 11;
    private static final int ACTION_UPDATE_USERINFO=12;
    /**
     * Backing list handed to the subject adapter on grade changes; it is cleared and refilled
     * rather than replaced.
     */
    private List<SubjectsInfo> subject=new ArrayList<>();
    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    private GradeAdapter gradeAdapter;
    private SubjectSelectAdapter subjectAdapter;
    public static final String SELECT_MODE_SINGLE="single_choice";
    public static final String SELECT_MODE_MULIT="multiple_choice";
    String select_mode;
    /**
     * Position of the selected grade; stays -1 until loadData selects the first grade.
     */
    int grade_id=-1;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_grade_subject;
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        // Callers must supply select_mode, because every mode check calls equals on it. An
        // unrecognised value makes the confirm button do nothing.
        select_mode = intent.getStringExtra("select_mode");
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.photo_subject);

        setBackTitle(R.string.cancel);
        TextView headRightTextView = getHeadRightTextView();
        headRightTextView.setText(R.string.ok);
        setHeadRightTextViewVisibility( View.VISIBLE);
        headRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (select_mode.equals(SELECT_MODE_MULIT)){
                    if (subjectAdapter!=null) {
                        List<SubjectsInfo> select = subjectAdapter.getSelectList();
                        List<String> pins=new ArrayList<>();
                        for (int i=0;i<select.size();i++){
                            pins.add(select.get(i).pin_id);
                        }
                        // The in-memory pins are replaced before the request, and the screen
                        // closes only when the update response reaches onNext.
                        Global.userInfo.pins=pins;
                        action.updateUserPins(ACTION_UPDATE_USERINFO,"pins",pins);
                    }
                }else if (select_mode.equals(SELECT_MODE_SINGLE)){
                    if (subjectAdapter!=null) {
                        List<SubjectsInfo> select = subjectAdapter.getSelectList();
                        // Single mode returns the first selected subject; with nothing selected, a
                        // toast is shown and the screen stays open.
                        if (select.size()>0) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("subject_info", select.get(0));   //序列化,要注意转化(Serializable)
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }else {
                            showToast("当前未选择一项");
                        }
                    }
                }else if (select_mode.equals("multiple_choice2")){
                    if (subjectAdapter != null) {
                        List<SubjectsInfo> select = subjectAdapter.getSelectList();
                        Intent intent = new Intent();
                        // Unlike single mode, this mode also returns an empty selection; the
                        // Serializable cast requires the list to be serialisable at runtime.
                        intent.putExtra("subject_info", (Serializable) select);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // Reuses the cached tree when it already has grades; otherwise loadData runs from onNext
        // once the fetch returns.
        if (Global.skillsFilter.pins.grades==null||Global.skillsFilter.pins.grades.size()==0) {
            action.getSkillsFilter(ACTION_GET_GRADE_SUBJECT, Global.Client_Info);
        }else{
            loadData();
        }
    }

    @Override
    public void initView() {
    }

    private void loadData() {
        gradeAdapter = new GradeAdapter(this, Global.skillsFilter.pins.grades);
        rvGrade.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvGrade.setAdapter(gradeAdapter);
        rvGrade.setHasFixedSize(true);

        // The first grade is preselected and its subjects fill the subject list below, so the tree
        // must hold at least one grade.
        grade_id=0;
        gradeAdapter.setSelectId(0);
        gradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the grade that is already selected keeps the current subjects and
                // selection.
                if (grade_id==position){
                    return;
                }
                grade_id=position;
                // In single mode the pick is dropped on a grade change; the multi modes do not
                // clear it here.
                if (select_mode.equals(SELECT_MODE_SINGLE)) {
                    subjectAdapter.clearSelectList();
                }
                ((GradeAdapter)adapter).setSelectId(position);
                subject.clear();
                subject.addAll(((GradeInfo)gradeAdapter.getItem(position)).subjects);
                LogUtil.i("devlog   GradeSubjectActivity  subject.toString=="+subject.toString());
                subjectAdapter.setNewData(subject);
            }
        });

        subjectAdapter = new SubjectSelectAdapter(this, Global.skillsFilter.pins.grades.get(0).subjects);
        if (select_mode.equals(SELECT_MODE_MULIT)) {
            subjectAdapter.setCanMultipleSelect(true);
            // Preselects the pins already stored on the user, so editing starts from the saved
            // set.
            subjectAdapter.setSelectList(Global.userInfo.pins);
        }else if (select_mode.equals("multiple_choice2")){
                subjectAdapter.setCanMultipleSelect(true);
        }else {
            subjectAdapter.setCanMultipleSelect(false);
        }
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rvSubject.setAdapter(subjectAdapter);
        rvSubject.setHasFixedSize(true);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtil.i("devlog   GradeSubjectActivity  subjectAdapter  setOnItemClickListener  !!!!!!!!!!!!!!!!!!!!!!");
                ((SubjectSelectAdapter)adapter).setSelectId(position);
            }
        });
    }


    @Override
    public void onNext(int actionId, Object in) {
        super.onNext(actionId, in);
        if (actionId == ACTION_GET_GRADE_SUBJECT) {
            Filters filters = ((BaseTypeResponse<Filters>) in).data;
            // The fetched filters replace the global cache, so later openings skip the fetch.
            Global.skillsFilter=filters;
            loadData();
        } else if (actionId == ACTION_UPDATE_USERINFO) {
            // Listeners on EventBus are told the pins changed, and then the screen closes.
            EventBus.getDefault().post(new FirstEvent("event_pins_changed"));
            finish();
        }
    }
}
