/*
 * Shows the hot-questions list and lets the user filter it with three drop-down menus for grade,
 * subject and status. The activity keeps the chosen filter ids in grade_id2, subject_id2 and
 * status and passes them to HotAnswerAtPresenter on first load, pull-to-refresh, load-more and
 * every filter pick. The presenter fills the RecyclerView it gets back through getRecyclerView and
 * getSwipeRefreshLayout. The filter options come from the shared Global.skillsFilter.questions.
 * The activity registers with EventBus in initTitle and unregisters in onDestroy, which also
 * clears the shared Global.mQuestions list.
 */
package com.prisavan.alevel.ui.hotanswer.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.model.study.GradeInfo;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.presenter.HotAnswerAtPresenter;
import com.prisavan.alevel.ui.view.IHotAnswerAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.yyydjk.library.DropDownMenu;
import com.yyydjk.library.GirdDropDownAdapter;
import com.yyydjk.library.ListDropDownAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ParallaxBack(edgeMode = ParallaxBack.EdgeMode.EDGE)
public class HotAnswerActivity extends BaseAlevelActivity<IHotAnswerAtView, HotAnswerAtPresenter> implements IHotAnswerAtView, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseAction.RetrofitCallbackListener {
    /**
     * Request code that onRequestPermissionsResult checks, so that only the storage result
     * triggers the denial toast.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 0x01;
    @BindView(R.id.dropDownMenu) DropDownMenu mDropDownMenu;
    @BindView(R.id.swipeLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tab titles in the order grade, subject, status, filled in initDropMenu; each index pairs
     * with the popup view at the same index in popupViews.
     */
    private String headers[] = new String[3];
    /**
     * One popup list per header, added in the same order as headers, because DropDownMenu matches
     * the two lists by position.
     */
    private List<View> popupViews = new ArrayList<>();



    private GirdDropDownAdapter gradeAdapter;
    private ListDropDownAdapter subjectAdapter;
    private ListDropDownAdapter unitAdapter;
    /**
     * Row labels behind the three popup adapters; grade is filled once, while subject is cleared
     * and refilled on each grade pick.
     */
    private List<String> grade = new ArrayList<>();
    private List<String> subject = new ArrayList<>();
    /**
     * Holds the status option names shown in the third menu.
     */
    private List<String> util = new ArrayList<>();
    RecyclerView listView;
    /**
     * Row position of the picked grade; it starts at -1, so the first click on any grade row
     * counts as a change.
     */
    private int grade_id = -1;
    /**
     * Row position of the picked subject; it is reset to -1 on each grade change, so the next
     * subject click always takes the id from the new grade's list.
     */
    private int subject_id = -1;
    /**
     * Filter ids sent to the presenter; null means that filter is not set, which is also the
     * starting state for all three.
     */
    private String subject_id2;
    private String grade_id2;
    private String status;


    /**
     * Opens this screen from any context without extras.
     */
    public static final void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, HotAnswerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.acti_hotanswer;
    }

    /**
     * Runs on the main thread: a newly added question reloads the list with the current filters,
     * while the comment and red-dot events only redraw the rows already loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FirstEvent event) {
        String msg = event.getMsg();
        LogUtil.i("tester2  HotAnswerActivity onEventMainThread  msg==" + msg);
        if(msg.equals("event_question_added")){
            mPresenter.initData(grade_id2, subject_id2, status);
        }else if(msg.equals("fefresh_hotanswer_comments") || msg.equals("fefresh_hotanswer_red_dot")){
            mPresenter.notifyDataSetChanged();
        }
    }

    EventBus eventBus;
    /**
     * Sets up the two header buttons and registers for events; both buttons show the login prompt
     * instead of opening a screen while Global.token is null.
     */
    @Override
    public void initTitle() {
        mContext = this;
        setBackTitle(R.string.discover);
        setTitle(R.string.wendaguangchang);

        ImageView img2 = getHeadRightButton2();
        img2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.photo_question));
        setHeadRightButtonVisibility2(View.VISIBLE);
        img2.setOnClickListener(v -> {
            if(Global.token == null){
                showLoginTipWin();
                return;
            }
            startActivity(new Intent(HotAnswerActivity.this,PhotoQuestionActivity.class));
        });
        ImageView img = getHeadRightButton();
        img.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.my_question));
        setHeadRightButtonVisibility(View.VISIBLE);
        img.setOnClickListener(v -> {
            if(Global.token == null){
                showLoginTipWin();
                return;
            }
            startActivity(new Intent(HotAnswerActivity.this,MyTiwenActivity.class));
        });
        eventBus = EventBus.getDefault();
        // This registration is matched by the unregister in onDestroy; without that, the bus would
        // keep delivering to a finished activity.
        eventBus.register(this);
    }

    @Override
    public void initData() {
        // First fetch; it sends null filters unless a menu pick has already set them.
        mPresenter.getHotQuestions(grade_id2,subject_id2,status);
    }

    @Override
    protected HotAnswerAtPresenter createPresenter() {
        return new HotAnswerAtPresenter(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback the presenter started, so audio does not keep playing after the
        // screen leaves the foreground.
        mPresenter.onStopPlaying();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        // Empties the shared question list so a later visit does not start with this screen's
        // rows.
        Global.mQuestions.clear();

        mPresenter.onStopPlaying();
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // The list is created in code rather than from the layout and given to DropDownMenu as its
        // content view; it must exist before setAdapter because the presenter reads it through
        // getRecyclerView.
        listView = new RecyclerView(mContext);
        listView.setFocusable(false);

        mPresenter.setAdapter(this);

        // Must come before setDropDownMenu, which reads headers and popupViews that initDropMenu
        // fills.
        initDropMenu();
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listView);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter menu first and leaves the screen only when no menu is
        // showing.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh and load-more both forward the current filter ids, so paging stays within the
        // active filters.
        mPresenter.onRefresh(grade_id2,subject_id2,status);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.onLoadMoreRequested(grade_id2,subject_id2,status);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast shows when the storage request returns with no results (a cancelled dialog) or
        // with the first permission not granted.
        if (requestCode == REQUEST_PERMISSION_STORAGE && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showToast("权限被禁止，无法下载文件！");
        }
    }

    private void initDropMenu() {
        headers[0] = mContext.getString(R.string.grade);
        headers[1] = mContext.getString(R.string.subject);
        headers[2] = mContext.getString(R.string.hot_answer_status);

        // When no question filters are loaded, grade and util stay empty and their menus show no
        // rows; subject is empty until a grade is picked.
        if(Global.skillsFilter.questions != null){
            LogUtil.i("tester   initDropMenu    Global.skillsFilter.questions.grades.size==="+Global.skillsFilter.questions.grades.size());
            for(int m = 0;m<Global.skillsFilter.questions.grades.size();m++){
                grade.add(Global.skillsFilter.questions.grades.get(m).name);
            }
            for(int i = 0;i<Global.skillsFilter.questions.statuses.size();i++){
                util.add(Global.skillsFilter.questions.statuses.get(i).name);
            }
        }
        //init gradeView
        ListView gradeListView = new ListView(this);
        gradeAdapter = new GirdDropDownAdapter(this, grade);
        gradeListView.setDividerHeight(0);
        gradeListView.setAdapter(gradeAdapter);

        //init subjectView
        ListView subjectListView = new ListView(this);
        subjectListView.setDividerHeight(0);
        subjectAdapter = new ListDropDownAdapter(this, subject);
        subjectListView.setAdapter(subjectAdapter);

        //init statusView
        ListView unitListView = new ListView(this);
        unitListView.setDividerHeight(0);
        unitAdapter = new ListDropDownAdapter(this, util);
        unitListView.setAdapter(unitAdapter);

        //init popupViews
        popupViews.add(gradeListView);
        popupViews.add(subjectListView);
        popupViews.add(unitListView);
        //add item click event
        gradeListView.setOnItemClickListener((parent, view, position, id) -> {
            if(grade_id != position){
                grade_id = 0;
                subject_id = -1;
                grade_id = position;
                grade_id2 = Global.skillsFilter.questions.grades.get(grade_id).id;
                subject_id2 =null;
                status = null;
                subject.clear();
                GradeInfo gradeInfo = Global.skillsFilter.questions.grades.get(grade_id);
                for (int i=0;i<gradeInfo.subjects.size();i++){
                    subject.add(gradeInfo.subjects.get(i).name);
                }
                subjectAdapter.setCheckItem(0);
                unitAdapter.setCheckItem(0);
                mDropDownMenu.setOtherTabText(2, headers[1]);
                mDropDownMenu.setOtherTabText(4, headers[2]);
            }
            gradeAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(grade.get(position));
            mDropDownMenu.closeMenu();
            mPresenter.initData(grade_id2,subject_id2,status);
        });

        // Reads the subject id through grade_id, which is safe only because subject rows exist
        // only after a grade pick has set grade_id to a valid row.
        subjectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(subject_id != position){
                    // Holds the subject row position, compared against the next pick.
                    subject_id = position;
                    subject_id2 = Global.skillsFilter.questions.grades.get(grade_id).subjects.get(position).id;
                    LogUtil.i("tester   initDropMenu  subject_id2 ===" + subject_id2);
                }
                subjectAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(subject.get(position));
                mDropDownMenu.closeMenu();
                mPresenter.initData(grade_id2,subject_id2,status);

            }
        });

        // A status pick always overwrites status, with no change check, and keeps the grade and
        // subject filters.
        unitListView.setOnItemClickListener((parent, view, position, id) -> {
            status = Global.skillsFilter.questions.statuses.get(position).id;
            unitAdapter.setCheckItem(position);
            mDropDownMenu.setTabText(util.get(position));
            mDropDownMenu.closeMenu();
            mPresenter.initData(grade_id2,subject_id2,status);
        });
    }

    @Override
    public RecyclerView getRecyclerView() {
        return listView;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }


}
