/*
 * Shows a paged list of the user's recent question-bank entries and opens a study page for a
 * tapped row. The first request goes out once, when the view is first inflated, tagged
 * ACTION_GET_RECENT_QUESTIONBANK; later pages are asked for from onLoadMoreRequested through
 * pullUp. users is the list handed to QuestionBankAdapter, so rows shown are whatever that list
 * holds. Opening a row requires a login token.
 */
package com.prisavan.alevel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.StudyActivity;
import com.prisavan.alevel.adapter.QuestionBankAdapter;
import com.prisavan.alevel.model.QuestionBank;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.base.BaseFragment;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentQuestionBankFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    QuestionBankAdapter userAdapter;
    /**
     * Backing list of the adapter; the adapter is built on this same instance in initView.
     */
    public List<QuestionBank> users = new ArrayList<>();
    int count = 10;

    View view;

    private Context mContext;

    public static final int ACTION_GET_RECENT_QUESTIONBANK = 13;
    /**
     * 1 for the first request, switched to 3 by pullUp and never reset.
     */
    int op_type = 1;
    String ref_val;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because view is kept, inflation, adapter setup and the first request run only once per
        // fragment instance.
        if (view == null) {
            view = setContentView(inflater, R.layout.fragment_igcse);
            initView();
            action.getRecentQuestionBank(ACTION_GET_RECENT_QUESTIONBANK, op_type, count, ref_val);
        }
        return view;
    }



    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        userAdapter = new QuestionBankAdapter(mContext, users);
        rvSubject.setAdapter(userAdapter);
        rvSubject.setHasFixedSize(true);
        userAdapter.setOnLoadMoreListener(this, rvSubject);

        userAdapter.setOnItemClickListener((adapter, view1, position) ->
        {
            // No token sends the user to login instead of the study page.
            if (Global.token == null) {
                LoginActivity.start(mContext);
                return;
            }
            // The row's obj.id fills the id parameter of the detail URL; its first label is passed
            // along, or an empty string when the row has none.
            if(users.get(position).labels.size()>0) {
                StudyActivity.start(mContext, String.format("https://app.example/android/pages/question/questiondetail2?id=%s", users.get(position).obj.id), users.get(position).labels.get(0));
            }else{
                StudyActivity.start(mContext, String.format("https://app.example/android/pages/question/questiondetail2?id=%s", users.get(position).obj.id), "");
            }
        });

    }


    @Override
    public void onLoadMoreRequested() {
        LogUtil.i("devlog   onLoadMoreRequested!!!!!!!!!!!!!!!!!!!!!! ");
        // Fewer loaded rows than one page means the end was already reached, so load-more is
        // closed without a request.
        if (userAdapter.getData().size() < count) {
            userAdapter.loadMoreEnd(true);
        }else {
            if (users.size() > 0)    pullUp();
        }
    }

    // op_type 3 requests the next page
    private void pullUp() {
        op_type = 3;
        action.getRecentQuestionBank(ACTION_GET_RECENT_QUESTIONBANK, op_type, count, ref_val);
    }

    @Override
    public void onError(int mTag, Throwable e) {
        // Only failures after pullUp has run mark load-more failed; since op_type stays 3, every
        // later error does too.
        if (op_type == 3) {
            userAdapter.loadMoreFail();
        }
    }

    @Override
    public void onNext(int mTag, Object result) {

    }

}
