/*
 * Fills unit_item rows for a list of points, each with a 1-based number, a title and a favourite
 * icon whose selected state follows is_favorited, plus an optional swipe menu. setSelectId and
 * setSwipeEnable change shared flags and redraw every row at once, while showFavbtn takes effect
 * only when rows are next bound. Clicks on the delete button, the left area and the favourite icon
 * go to the base adapter's child-click listener.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.KPoint;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class KPointsAdapter extends BaseQuickAdapter<KPoint, BaseViewHolder> {

    public int selectId = -1;
    /**
     * Starts false, so rows cannot be swiped until setSwipeEnable(true) is called.
     */
    boolean isSwipeEnable = false;
    boolean showFavbtn = true;

    public KPointsAdapter(Context context, List<KPoint> list) {
        super(R.layout.unit_item, list);
    }

    public void setSelectId(int id) {
        selectId = id;
        notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
        notifyDataSetChanged();
    }

    public void showFavbtn(boolean showFavbtn) {
        // No redraw is requested here, so rows already on screen keep their old icon visibility
        // until they are rebound.
        this.showFavbtn = showFavbtn;
    }

    @Override
    protected void convert(BaseViewHolder helper, KPoint item) {

        // The number comes from the adapter position, so the first row shows 1; it changes when
        // rows above it are removed.
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_unitname, item.title);

        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) helper.getView(R.id.sml_root);
        swipeMenuLayout.setSwipeEnable(isSwipeEnable);


        if (showFavbtn) {
            helper.getView(R.id.favbtn).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.favbtn).setVisibility(View.GONE);
        }

        ImageView iv = (ImageView) helper.getView(R.id.favbtn);
        LogUtil.i("jdoe   StudyFragment4    item.is_favorited==" + item.is_favorited);
        // Only the value 1 marks the icon as selected; any other value shows it unselected.
        if (item.is_favorited == 1) {
            iv.setSelected(true);
        } else {
            iv.setSelected(false);
        }

        // BaseQuickAdapter reports these child clicks to its item child click listener with the
        // view and position, and the handling is left to the code that sets that listener.
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.rl_left);
        helper.addOnClickListener(R.id.favbtn);

    }
}
