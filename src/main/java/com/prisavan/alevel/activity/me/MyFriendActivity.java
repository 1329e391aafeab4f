/*
 * Shows the friends screen. The header add button opens a bottom popup with three actions. The
 * search row and the popup's view with id tv_action1 both launch SearchActivity with 0 and null.
 * The popup is built on the first tap, kept in bottomPopupWindow and reused with the shared
 * onClickListener field. MyFriendActivity_ViewBinding fills the view fields, and mContext is set
 * to this in both onCreate and initTitle so the listeners can start activities from it.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.activity.SearchActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.widget.BottomPopupWindowNoTitle;

public class MyFriendActivity extends BaseAlevelActivity {

    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_chat_unread)
    TextView tvChatUnread;
    @BindView(R.id.ll_last_chat)
    LinearLayout llLastChat;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;


    Context mContext;
    private static final int REQUEST_CODE_NORMAL = 1;
    private static final int REQUEST_CODE_ADVANCED = 2;

    BottomPopupWindowNoTitle bottomPopupWindow;
    /**
     * Launches this screen from any Context with an explicit intent and no extras.
     */
    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_my_friends;
    }

    @Override
    public void initTitle() {
        setTitle(R.string.friends);
        // The listeners below start activities through mContext, so it must be non-null before any
        // tap.
        mContext = this;
        ImageView btnAdd = getHeadRightButton();
        btnAdd.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.add_friends));
        setHeadRightButtonVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is created once and reused. The field onClickListener is already set
                // by its initializer when the activity is constructed, so it is non-null here.
                if (bottomPopupWindow == null) {
                    bottomPopupWindow = new BottomPopupWindowNoTitle(MyFriendActivity.this,
                            onClickListener);
                }

                // The labels are set before every show, not only when the popup is first created.
                bottomPopupWindow.setActions(getString(R.string.add_friend),
                        getString(R.string.create_group_chat), getString(R.string.search_super_team));

                // Anchored to the root layout at the bottom of the window with no x or y offset.
                bottomPopupWindow.showAtLocation(llRoot, Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    /**
     * Handles taps inside the popup. Only the view with id tv_action1 opens search, and every tap
     * dismisses the popup whatever its id. bottomPopupWindow is non-null here because this
     * listener is only handed to the popup created above.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bottomPopupWindow.getType();
            if (view.getId() == R.id.tv_action1) {
                SearchActivity.start(mContext, 0, null);
            }
            bottomPopupWindow.dismiss();
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The view binding calls this through a debouncing listener. The search row opens
     * SearchActivity the same way the popup does, while the last-chat row is accepted and leaves
     * the screen unchanged.
     */
    @OnClick({R.id.ll_search, R.id.ll_last_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                SearchActivity.start(mContext, 0, null);
                break;
            case R.id.ll_last_chat:
                break;
        }
    }
}
