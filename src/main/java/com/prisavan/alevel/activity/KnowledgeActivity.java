/*
 * Shows a subject's chapters as an expandable tree and keeps each topic's favourite flag in step
 * with the server. initIntent fills unitList from the SUB_UNITS JSON. If that yields nothing and
 * PIN_ID holds a course and subject joined by a dash, initData fetches the subject, stores it in
 * Global.subjectInfo and hands its table of contents to the adapter. Expanding a group asks the
 * inherited action for that unit's status. onNext then copies changed favourite flags into the
 * topics and refreshes the adapter. The expand listener indexes unitList by group position, so
 * whenever the list is replaced the adapter must get that same list, as getSubjectData does with
 * setGroups.
 */
package com.prisavan.alevel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.StudyService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.SubUnitStatus;
import com.prisavan.alevel.model.study.SubjectInfo;
import com.prisavan.alevel.model.study.Unit;
import com.prisavan.alevel.ui.adapter.SubjectExpAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.IphoneTreeView;
import com.zjh.mylibrary.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the units parsed from the SUB_UNITS extra, or loaded for PIN_ID, in an expandable tree,
 * with at most one unit expanded at a time.
 */
public class KnowledgeActivity extends BaseAlevelActivity {

    /**
     * Request code passed to getSubUnitStatus and matched in onNext to recognise the status reply.
     */
    public static final int ACTION_GET_KNOWLEDGES_URL = 14;

    @BindView(R.id.itv_knowledge)
    IphoneTreeView itvKnowledge;

    /**
     * Course and subject ids joined by a dash, for example "12-345". The same value goes to the
     * adapter and to every status request.
     */
    String pin_id ;
    RelativeLayout rlMoldTest;

    private Context mContext;
    /**
     * Groups of the tree. It is replaced in initIntent and again in getSubjectData, and the expand
     * listener indexes it by group position.
     */
    List<Unit> unitList = new ArrayList();
    String subUnits ;
    private Drawable mBtnBackDrawable;
    private SubjectExpAdapter adapter;
    @BindView(R.id.tv_total)
    TextView tvTotal;

    /**
     * Extras go under "PIN_ID" and "SUB_UNITS", the same keys initIntent reads; subUnits is a JSON
     * array of Unit, or anything else (goKnowledge's title) to load the units of pin_id.
     */
    public static final void start(Context context, String pin_id, String subUnits) {
        final Intent mIntent = new Intent();
        mIntent.setClass(context, KnowledgeActivity.class);
        mIntent.putExtra("PIN_ID", pin_id);
         mIntent.putExtra("SUB_UNITS", subUnits);
        context.startActivity(mIntent);
    }

    @Override
    public void initTitle() {
        mContext = this;

        setTitle(getString(R.string.knowledges));
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        pin_id = intent.getStringExtra("PIN_ID");
        subUnits = intent.getStringExtra("SUB_UNITS");

        // Replaces the empty list set at declaration. goKnowledge hands over the page's title
        // here, not units: the list then starts empty and initData loads the units of pin_id.
        unitList = JsonUtils.jsonToList(subUnits, Unit.class);
        // A null result becomes an empty list, so initView's size() call and initData's isEmpty()
        // check can run.
        if (unitList == null) {
            unitList = new ArrayList<>();
        }
    }

    @Override
    public void initView() {

        // The label reads 共N章 (N chapters). Any exception while building it shows 0 instead.
        try{
            tvTotal.setText("共"  + unitList.size() + "章" );
        }catch (Exception e){
            tvTotal.setText("共0章");
        }

        // Inflated against the tree so its layout params resolve, but not attached, since
        // setHeaderView takes it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.fragment_constact_head_view, itvKnowledge, false);
        itvKnowledge.setHeaderView(headerView);
        // 隐藏默认的 groupIndicator
        itvKnowledge.setGroupIndicator(null);
        adapter = new SubjectExpAdapter(mContext, pin_id, unitList, itvKnowledge);
        itvKnowledge.setAdapter(adapter);
        itvKnowledge.setOnGroupExpandListener(groupPosition -> {
            // groupPosition indexes unitList directly, which holds only while the adapter's groups
            // are this same list. The reply comes back through onNext under
            // ACTION_GET_KNOWLEDGES_URL.
            action.getSubUnitStatus(ACTION_GET_KNOWLEDGES_URL, pin_id, 2, unitList.get(groupPosition).id);
            // 展开的时候闭上其他的group
            int count = itvKnowledge.getExpandableListAdapter().getGroupCount();
            for (int i = 0; i < count; i++) {
                if (i != groupPosition) {
                    itvKnowledge.collapseGroup(i);
                    adapter.onHeadViewClick(i, 0);
                }
            }
        });
    }


    @Override
    public void initData() {
        // Fetches only when no units came with the intent. pin_id is split at its first dash:
        // "12-345" gives course "12" and subject "345", and "1-2-3" gives "1" and "2-3". Without a
        // dash nothing is loaded and the tree stays empty.
        if (unitList.isEmpty() && pin_id != null && pin_id.contains("-")) {
            getSubjectData(pin_id.substring(0, pin_id.indexOf('-')), pin_id.substring(pin_id.indexOf('-') + 1));
        }
    }

    public void getSubjectData(String courseId, String subjectId) {
        LogUtil.i("devlog  AlevelAction    getSubjectData ");

        ServiceFactory.getNoCacheInstance().createService(StudyService.class).getSubjectData(courseId, subjectId)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<SubjectInfo>>(KnowledgeActivity.this) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.i("devlog  AlevelAction    getUserInfo onError  e==" + e.toString());
                    }

                    @Override
                    public void onSuccess(BaseTypeResponse<SubjectInfo> response) {
                        LogUtil.i("devlog  AlevelAction    getUserInfo  onSuccess response.err_code==" + response.err_code);
                        // Stored in the shared Global.subjectInfo, replacing whatever subject was
                        // there before.
                        Global.subjectInfo = response.data;
                        // Copies every topic of each unit into that unit through addSubItem,
                        // keeping topic order.
                        for (int i = 0; i < Global.subjectInfo.toc.size(); i++) {
                            for (int j = 0; j < Global.subjectInfo.toc.get(i).topics.size(); j++) {
                                Global.subjectInfo.toc.get(i).addSubItem(Global.subjectInfo.toc.get(i).topics.get(j));
                            }
                        }
                        // The list and the adapter's groups are replaced together, so expand
                        // positions still index the right unit.
                        unitList = Global.subjectInfo.toc;
                        tvTotal.setText("共" + unitList.size() + "章");
                        adapter.setGroups(unitList);
                    }
                });
    }

    @Override
    public void onNext(int nWhat, Object response) {
        super.onNext(nWhat, response);

        // Compares every topic of every unit with every returned item by id, so the cost grows
        // with units × topics × items. A topic matching several items ends with the last matching
        // item's flag.
        if (ACTION_GET_KNOWLEDGES_URL == nWhat) {
            boolean changed = false;
            BaseTypeResponse<SubUnitStatus> data = (BaseTypeResponse<SubUnitStatus>) response;
            SubUnitStatus subUnitStatus = data.data;

            for (int i= 0 ; i < unitList.size(); i++){
                for (int j = 0; j< unitList.get(i).topics.size(); j ++ ){
                    for (int k = 0 ; k < subUnitStatus.items.size(); k ++ ){
                        if (unitList.get(i).topics.get(j).id == subUnitStatus.items.get(k).id){
                            if (unitList.get(i).topics.get(j).is_favorited != subUnitStatus.items.get(k).is_favorited){
                                unitList.get(i).topics.get(j).is_favorited = subUnitStatus.items.get(k).is_favorited ;
                                changed = true;
                            }
                        }
                    }
                }
            }

            // Redraws only when at least one flag actually changed.
            if (changed){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_knowledge_n;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }



}
