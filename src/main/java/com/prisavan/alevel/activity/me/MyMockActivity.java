/*
 * Lists the user's mock exams for the subject in Global.subject and opens StudyMockDetailActivity
 * with the tapped exam's id. initView sets up a vertical RecyclerView with a MockAdapter over the
 * list of a default Exams. initData requests the exams by the subject's grade_id and id under
 * ACTION_GET_MY_MOCKEXAMS, and onNext adds the returned list to the adapter. The item click
 * indexes mExams.exams, which onNext replaces with the response's list.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.study.Exams;
import com.prisavan.alevel.ui.activity.StudyMockDetailActivity;
import com.prisavan.alevel.ui.adapter.MockAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

public class MyMockActivity extends BaseAlevelActivity {
    @BindView(R.id.rv_list)
    RecyclerView rv_mock;

    private MockAdapter mAdapter;
    Exams mExams = new Exams();

    ImageView mBtnRight;


    /**
     * Action code that routes this request's result to the matching case in onNext.
     */
    public static final int ACTION_GET_MY_MOCKEXAMS = 1;

    @Override
    protected int setContentViewId() {
        return R.layout.layout_unitlist;
    }

    @Override
    public void initTitle() {
        mContext = this;
        // Reads Global.subject, so a subject must be selected before this screen opens.
        setBackTitle(Global.subject.name);
        setTitle(R.string.mock);
    }

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyMockActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        rv_mock.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MockAdapter(mContext, mExams.exams);
        rv_mock.setAdapter(mAdapter);
        rv_mock.setHasFixedSize(true);

        rv_mock.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, StudyMockDetailActivity.class);
                // The position is looked up in mExams.exams, so the clicked row must exist in that
                // list. After onNext, that is the list that came back in the response.
                intent.putExtra("exam_id", mExams.exams.get(position).id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        action.getMyMockExams(ACTION_GET_MY_MOCKEXAMS, Global.subject.grade_id, Global.subject.id);
    }

    @Override
    public void onNext(int actionType, Object response) {
        super.onNext(actionType, response);
        switch (actionType) {
            case ACTION_GET_MY_MOCKEXAMS:
                // Casts the response to BaseTypeResponse and its data to Exams; any other shape
                // throws ClassCastException.
                mExams = (Exams) ((BaseTypeResponse)response).data;
                // addData appends the exams to whatever the adapter already holds.
                mAdapter.addData(mExams.exams);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
