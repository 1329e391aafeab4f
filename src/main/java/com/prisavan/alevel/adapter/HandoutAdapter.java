/*
 * Binds Unit rows with a 1-based number, the unit name and a swipe menu that can be turned on or
 * off. setSelectId and setSwipeEnable force a full rebind, while showFavbtn only stores its flag,
 * so it applies to rows bound later.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Unit;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class HandoutAdapter extends BaseQuickAdapter<Unit, BaseViewHolder> {


    public int selectId = -1;//选中项
    boolean isSwipeEnable = false;
    boolean showFavbtn = true;

    public HandoutAdapter(Context context, List<Unit> data) {
        super(R.layout.unit_item, data);
    }

    /**
     * 个性点击之后属性设置
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        this.notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
        this.notifyDataSetChanged();
    }

    public void showFavbtn(boolean showFavbtn) {
        this.showFavbtn = showFavbtn;
    }

    @Override
    protected void convert(BaseViewHolder helper, Unit item) {
        // The number is the holder's adapter position plus one: position 0 shows "1", and position
        // 4 shows "5".
        helper.setText(R.id.tv_num, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_unitname, item.name);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.sml_root);
        swipeMenuLayout.setSwipeEnable(isSwipeEnable);
        if (showFavbtn) {
            helper.getView(R.id.favbtn).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.favbtn).setVisibility(View.GONE);
        }

        // Only the delete button and the left area report child clicks here; the favourite
        // button's visibility is set, but its taps are not registered.
        helper.addOnClickListener(R.id.btnDelete)
                .addOnClickListener(R.id.rl_left);
    }
}
