/*
 * Shows every skill from Global.skillsFilter in a three-column grid and preselects the user's
 * current skills. The user can then toggle picks, up to a limit of three. getSelectList returns
 * the adapter's current selection, or null when setAdapter has not run yet.
 */
package com.prisavan.alevel.ui.presenter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.user.GoldRecords;
import com.prisavan.alevel.ui.adapter.ChannelAdapter;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IGoodAtChannelAtView;
import com.prisavan.alevel.utils.ScreenUtil;
import com.prisavan.alevel.widget.viewpager.SpacingDecoration;
import com.zjh.mylibrary.utils.NToast;

import java.util.List;

public class GoodAtChannelAtPresenter extends BasePresenter<IGoodAtChannelAtView> {

    ChannelAdapter mAdapter;
    GoldRecords mGoldRecords = new GoldRecords();
    /**
     * Int	每页个数，默认为10
     */
    int count = 10;

    /**
     * Int	拉取类型
     */
    int op_type = 1;
    /**
     * String	参考值，用于加载时定位
     */
    String ref_val;

    public GoodAtChannelAtPresenter(BaseAlevelActivity mContext) {
        super(mContext);
    }

    public void setAdapter() {
        // Global.skillsFilter must already be loaded, because its skills list becomes the grid's
        // items.
        mAdapter = new ChannelAdapter(mContext, Global.skillsFilter.skills);
        mAdapter.openLoadAnimation(5);
        getView().getRecyclerView().setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));

        // 16dp of outer spacing and 12dp between items, converted to pixels for the decoration.
        int space = ScreenUtil.dip2px(16);
        int innerSpace = ScreenUtil.dip2px(12);
        SpacingDecoration settingDividerDecoration = new SpacingDecoration(space, innerSpace, false);
        getView().getRecyclerView().addItemDecoration(settingDividerDecoration);
        getView().getRecyclerView().setFocusable(false);
        getView().getRecyclerView().setAdapter(mAdapter);
        // Preselection runs after the adapter is attached, using the user's saved skills.
        mAdapter.setSelect(Global.userInfo.skills);
        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            ChannelAdapter channelAdapter = ((ChannelAdapter) adapter);
            // at most three skills may be selected
            if (channelAdapter.getSelect().size() >= 3) {
                // Only an unselected skill is refused once three are chosen; tapping one of the
                // three already chosen still reaches setSelect.
                if (!channelAdapter.getSelect().contains(Global.skillsFilter.skills.get(position))) {
                    NToast.shortToast(mContext, "最多三项");
                    return;
                }
            }
            channelAdapter.setSelect(position);
        });
    }

    public List<Filters.Skills> getSelectList() {
        if (mAdapter != null) {
            return mAdapter.getSelect();
        } else {
            // Null signals that setAdapter was never called, so callers must check before using
            // the list.
            return null;
        }
    }
}
