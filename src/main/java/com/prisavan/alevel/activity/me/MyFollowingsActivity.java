/*
 * Shows a paged list of users fetched with getMyFollowings, at most count per request. initData
 * sends op_type 1 with no ref_val. After a full page, reaching the end calls pullUp with op_type 3
 * and the last row's ref_val. Tapping a row opens a teacher or user profile. Tapping its ll_focus
 * view sends a del_focus request, and the reply removes that row, posts a FirstEvent on EventBus
 * and shows a toast. All replies arrive in onNext and are told apart by request code.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.user.UserList;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.adapter.FlollowingAdapter;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyFollowingsActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private static final int ACTION_GET_MY_FOLLOWINGS = 11;
    private static final int ACTION_TEACHER_OP = 12;

    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;

    Context mContext;
    UserList mUserList = new UserList();
    FlollowingAdapter mAdapter;

    /**
     * Page size; a reply with fewer rows than this ends paging.
     */
    int count = 20;
    String ref_val;
    /**
     * 1 for the first request; pullUp sets it to 3 for every later one.
     */
    int op_type = 1;
    /**
     * User id of each pending unfollow, by the request code it was sent with. A reply removes that
     * user's row wherever it now is; a failed request (its reply never reaches onNext) blocks
     * nothing.
     */
    Map<Integer, String> op_ids = new HashMap<>();
    int op_seq = 0;

    public static final void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, MyFollowingsActivity.class);
        context.startActivity(i);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.my_followings);
    }

    @Override
    public void initView() {
        rvSubject.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new FlollowingAdapter(this, mUserList.users);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this, rvSubject);
        rvSubject.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(3);
        // Load-more stays off until onNext receives a full page.
        mAdapter.setEnableLoadMore(false);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // user_type "3" opens the teacher profile; any other value opens the plain user
            // profile.
            if (mUserList.users.get(position).user_type.equals("3")) {
                TeacherInfosActivity.start(mContext, mUserList.users.get(position).id);
            } else {
                UserInfoActivity.start(mContext, mUserList.users.get(position).id);
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, op_ind) -> {
            if (view.getId() == R.id.ll_focus) {
                // Each unfollow gets its own request code (112, 212, ...).
                int code = ACTION_TEACHER_OP + 100 * ++op_seq;
                op_ids.put(code, mUserList.users.get(op_ind).id);
                action.teachersOp(code, mUserList.users.get(op_ind).id, "del_focus");
            }
        });
    }

    @Override
    public void initData() {
        action.getMyFollowings(ACTION_GET_MY_FOLLOWINGS, op_type, count, ref_val);
    }


    @Override
    public void onError(int what, Throwable e) {
        // Drops the pending unfollow for a failed request so the map does not grow; for codes not
        // in the map the removal does nothing.
        op_ids.remove(what);
        super.onError(what, e);
    }

    @Override
    public void onNext(int what, Object result) {
        if (ACTION_GET_MY_FOLLOWINGS == what) {
            BaseTypeResponse<UserList> resp = (BaseTypeResponse<UserList>) result;
            UserList userList = resp.data;

            // Example with count 20: a reply of 5 rows ends paging and appends the 5, a reply of 0
            // ends paging and appends nothing, and exactly 20 enables the next load. A reply of
            // more than 20 changes no paging state but is still appended.
            if (userList.users.size() < count) {
                mAdapter.loadMoreEnd(true);
                if (userList.users.size() == 0) {
                    return;
                }
            } else if (userList.users.size() == count) {
                mAdapter.setEnableLoadMore(true);
                mAdapter.loadMoreComplete();
            }
            mUserList.users.addAll(userList.users);
            mAdapter.notifyDataSetChanged();
        } else if (op_ids.containsKey(what)) {
            // Only the first row with that id is removed; if none matches, the event and toast
            // still follow.
            String id = op_ids.remove(what);
            for (int k = 0; k < mUserList.users.size(); k++) {
                if (id != null && id.equals(mUserList.users.get(k).id)) {
                    mAdapter.remove(k);
                    break;
                }
            }
            // Posted on the default EventBus after each unfollow reply, whether or not a row was
            // removed, so subscribers elsewhere can react.
            EventBus.getDefault().post(new FirstEvent("fefresh_update_info"));
            showToast("取消成功");
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onLoadMoreRequested() {
        // Fewer rows in total than one page means the first reply was already short, so paging
        // ends without a request.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreEnd(true);
        } else {
            if (mUserList.users.size() > 0) {
                pullUp();
            }
        }
    }

    /**
     * Requests the page after the last loaded row; with 20 rows loaded, ref_val comes from the row
     * at index 19.
     */
    private void pullUp() {
        op_type = 3;
        ref_val = mUserList.users.get(mUserList.users.size() - 1).ref_val;
        action.getMyFollowings(ACTION_GET_MY_FOLLOWINGS, op_type, count, ref_val);
    }
}
