/*
 * Shows the user's notices in a paged list and acts on taps and deletes. Requests go through
 * action with a request code, and each reply comes back to onNext with the same code, which picks
 * how the reply is applied to the shared notices list. Paging uses op_type 1 for the first page
 * and op_type 3 with the ref_val of the last loaded notice for older ones. Tapping a row marks it
 * read, keeps the highest notice_score seen, and opens the notice as a web page or as plain text.
 * Closing the screen posts an event so the notice badge can refresh.
 */
package com.prisavan.alevel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.Notices;
import com.prisavan.alevel.ui.adapter.MessageAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseAlevelActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Request codes echoed back to onNext. Each delete code is 14 plus a positive multiple of 100,
     * so it never equals 11 or 12.
     */
    private static final int ACTION_GET_NOTICES = 11;
    private static final int ACTION_MARK_NOTICE_READ = 12;
    private static final int ACTION_DELETE_NOTICE = 14;

    @BindView(R.id.rv_subject)
    RecyclerView rv_notices;

    MessageAdapter mAdapter;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Page size. A reply with fewer items than this is taken as the last page.
     */
    int count = 10;
    int op_type = 1; // 1: first page, 3: older items after ref_val
    String ref_val;

    /**
     * Row of the latest mark-read request. onNext applies the result to this row, so it assumes
     * only one such request is pending.
     */
    int op_index ;
    /**
     * Id of the notice each pending delete removes, by the request code it was sent with (114,
     * 214, ...), so each reply removes its own row wherever it now is.
     */
    Map<Integer, String> del_ids = new HashMap<>();
    /**
     * Incremented before each delete, so the first delete is sent with code 114 and the second
     * with 214.
     */
    int del_seq = 0;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.notice);
    }

    @Override
    public void initData() {
        action.getNotices(ACTION_GET_NOTICES, op_type, count, ref_val);
    }

    /**
     * The rows the adapter shows. onNext appends pages to it, and delete replies remove from it.
     */
    List<Notices.Notice> notices = new ArrayList<>();

    @Override
    public void initView() {

        rv_notices.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MessageAdapter(mContext, notices);
        rv_notices.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(this, rv_notices);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_item) {
                    // has_read 0 means unread. The flag is set locally at once, so the row redraws
                    // before the server replies.
                    if (notices.get(position).has_read == 0){
                        action.markNoticeRead(ACTION_MARK_NOTICE_READ, notices.get(position).id);
                        notices.get(position).has_read = 1;
                        mAdapter.notifyItemChanged(position);
                        op_index = position;
                    }
                    // Scores are compared as integers, and the stored value defaults to "0" and is
                    // only ever raised. With "5" stored, a notice scoring "8" stores "8", while
                    // one scoring "3" leaves "5".
                    if (Integer.valueOf(MyApplication.sharedPreferences.getString("notice_score", "0")) <
                            Integer.valueOf(notices.get(position).notice_score)) {
                        MyAndroidUtil.editXmlByString("notice_score", notices.get(position).notice_score);
                    }
                    LogUtil.i("devuser RecommendMoreActivity   onNext   notices.get(position).html_url=" + notices.get(position).html_url);
                    // A notice with an html_url opens in WebViewActivity. Chat links get "&token="
                    // plus the token appended when the user is logged in. A notice without a URL
                    // shows its title and content in MsgTxtActivity.
                    if (notices.get(position).html_url != null && !TextUtils.isEmpty(notices.get(position).html_url)) {
                        LogUtil.i("devuser RecommendMoreActivity   onNext  !!!!!!!!!!!!!!!!!!!!!!! ");
                        if (notices.get(position).html_url.contains("www.school.example/chat?client=app")) {
                            if (Global.token != null) {
                                WebViewActivity.start(mContext, notices.get(position).html_url + "&token=" + Global.token, notices.get(position).title);
                            } else {
                                WebViewActivity.start(mContext, notices.get(position).html_url, notices.get(position).title);
                            }
                        } else {
                            WebViewActivity.start(mContext, notices.get(position).html_url, notices.get(position).title);
                        }
                    } else {
                        MsgTxtActivity.start(mContext, notices.get(position).title, notices.get(position).content);
                    }
                }
                if (view.getId() == R.id.btnDelete) {
                    // The id is recorded under the new code, so the reply is matched by id rather
                    // than by row position.
                    int code = ACTION_DELETE_NOTICE + 100 * ++del_seq;
                    del_ids.put(code, notices.get(position).id);
                    action.deleteNotice(code, notices.get(position).id);
                }
            }

        });


    }

    @Override
    public void onNext(int action_code, Object response) {
        super.onNext(action_code, response);
        if (action_code == ACTION_GET_NOTICES) {
            Notices data = (Notices) ((BaseTypeResponse) response).data;
            List<Notices.Notice> datas = data.notices;
            notices.addAll(datas);
            LogUtil.i("devuser RecommendMoreActivity   onNext   notices.size=" + notices.size());
            mAdapter.notifyDataSetChanged();
            // For an older-page request this clears the loading footer.
            if (op_type == 3) {
                mAdapter.loadMoreComplete();
            }
            // With count 10, a reply of 7 notices ends load-more and shows the no-more-data toast.
            if (datas.size() < count) {
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd(true);
               showToast(getString(R.string.no_more_data));
                return;
            }
        } else if (action_code == ACTION_MARK_NOTICE_READ) {
            Log.i("autolog", "ACTION_MARK_NOTICE_READ op_index: " + op_index);
            // Reapplies the read flag to the row of the latest mark-read request and redraws it.
            notices.get(op_index).has_read = 1;
            mAdapter.notifyItemChanged(op_index);
        } else if (del_ids.containsKey(action_code)){
            // Removes the row of the deleted notice; the whole list is redrawn.
            String del_id = del_ids.remove(action_code);
            // Stops at the first notice with the deleted id. If no row matches, nothing is
            // removed.
            for (int k = 0; k < notices.size(); k++) {
                if (del_id != null && del_id.equals(notices.get(k).id)) {
                    notices.remove(k);
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // If the list holds fewer than count notices, for example 6 of 10, the first page was
        // already short. Load-more is then closed without a request.
        if (mAdapter.getData().size() < count) {
            mAdapter.loadMoreComplete();
            mAdapter.loadMoreEnd(true);
            return;
        }
        if (notices.size() > 0) {
            pullUp();
        }

    }

    /**
     * op_type stays 3 from here on. ref_val is taken from the last loaded notice, so the next page
     * starts after it.
     */
    private void pullUp() {
        op_type = 3;
        ref_val = notices.get(notices.size() - 1).ref_val;
        action.getNotices(ACTION_GET_NOTICES, op_type, count, ref_val);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the screen closes, so listeners can refresh the notice badge.
        EventBus.getDefault().post(new FirstEvent("EVENT_NOTICE_BADGE"));
    }

}
