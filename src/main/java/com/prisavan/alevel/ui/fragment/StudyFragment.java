/*
 * Shows the study page with a grade spinner and keeps the user's pinned subjects in pins. The
 * first view creation requests the study overview with ACTION_GET_STUDY_OVERVIEW. Pin-change,
 * login and logout events arriving over EventBus request it again with
 * ACTION_REFRESH_STUDY_OVERVIEW. onNext tells the two replies apart by that code: the first load
 * appends pins and calls updateView, while a refresh replaces the list.
 */
package com.prisavan.alevel.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindView;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.SubjectOverView;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseFragment {
    public static final int ACTION_GET_STUDY_OVERVIEW = 11;
    public static final int ACTION_REFRESH_STUDY_OVERVIEW = 12;

    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;

    View view;

    EventBus eventBus;

    private Context mContext;
    String[] mTitles = new String[3];
    /**
     * Labels shown by the spinner, in this order.
     */
    private final static String[] grades = {"IGCSE",
            "A_Level", "AP"};

    @BindView(R.id.sp_grade)
    Spinner spGrade;
    private ArrayAdapter<String> adapter;
    public List<SubjectsInfo> pins = new ArrayList<SubjectsInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        // Pin changes, login and logout all trigger the same refresh request.
        if (msg.equals("event_pins_changed") || msg.equals("Login_success")) {
            action.getStudyOverView(ACTION_REFRESH_STUDY_OVERVIEW);
        } else if (msg.equals("Login_out")) {
            action.getStudyOverView(ACTION_REFRESH_STUDY_OVERVIEW);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is cached, so the spinner setup and the first overview request happen once per
        // fragment instance rather than on each onCreateView.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_subject4);
            initView();
            action.getStudyOverView(ACTION_GET_STUDY_OVERVIEW);
        }

        return view;

    }

    @Override
    protected void initView() {
        mTitles[0] = "IGCSE";
        mTitles[1] = "ALEVEL";
        mTitles[2] = "AP";

        //创建适配器
        adapter = new ArrayAdapter<String>(mContext,
                R.layout.simple_spinner_item, grades);
        //设置下拉列表框的下拉选项样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //为下拉列表框设置适配器

        spGrade.setAdapter(adapter);
        // The listener ignores both selection and no selection, so picking a grade does not change
        // what is loaded.
        spGrade.setOnItemSelectedListener(new SpinnerSelectedListener());
        //显示下拉列表框
        spGrade.setVisibility(View.VISIBLE);
    }

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The fragment is registered in onCreate, so it stops receiving refresh events here,
        // keeping them while only its view is recreated.
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNext(int actionID, Object obj) {
        if (actionID == ACTION_GET_STUDY_OVERVIEW) {
            BaseTypeResponse data2 = (BaseTypeResponse) obj;
            SubjectOverView response = (SubjectOverView) data2.data;
            // The initial load appends to pins, which starts out empty, and then refreshes the
            // view.
            pins.addAll(response.pins);
            updateView();
        } else if (actionID == ACTION_REFRESH_STUDY_OVERVIEW) {
            // A refresh clears pins first so it holds only the subjects from the latest reply.
            pins.clear();
            BaseTypeResponse data2 = (BaseTypeResponse) obj;
            SubjectOverView response = (SubjectOverView) data2.data;
            pins.addAll(response.pins);
        }
    }


    @Override
    public void onError(int actionID, Throwable obj) {
        // Any failed request, whether the initial load or a refresh, still runs updateView.
        updateView();
    }

    public void updateView() {

    }
}
