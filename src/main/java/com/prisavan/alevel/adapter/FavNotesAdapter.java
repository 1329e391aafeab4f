/*
 * Binds KPoint rows for a favourites list. Each row gets a subject image picked by its pin_id, a
 * title, a swipe menu that can be switched on or off, and a favourite button whose selected state
 * follows is_favorited. The three flags are shared by every row. setSelectId and setSwipeEnable
 * request a full rebind, while showFavbtn only stores its value, so it shows on rows bound
 * afterwards. Taps on the delete button, the left area and the favourite button go to the caller's
 * item-child click listener.
 */
package com.prisavan.alevel.adapter;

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

public class FavNotesAdapter extends BaseQuickAdapter<KPoint, BaseViewHolder> {


    /**
     * Starts at -1; it can be changed directly through this public field or through setSelectId.
     */
    public int selectId = -1;//选中项
    /**
     * Read by convert for each row's SwipeMenuLayout; false by default, so swiping stays off until
     * setSwipeEnable(true) is called.
     */
    boolean isSwipeEnable = false;
    boolean showFavbtn = true;

    /**
     * Rows inflate item_fav_notes, and the given list becomes the adapter's data.
     */
    public FavNotesAdapter(Context context, List<KPoint> data) {
        super(R.layout.item_fav_notes, data);
    }

    /**
     * 个性点击之后属性设置
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        // notifyDataSetChanged rebinds every visible row, so convert runs again for each of them.
        this.notifyDataSetChanged();
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
        // A full rebind is needed because the flag is only read inside convert; rows already on
        // screen would otherwise keep the old swipe setting.
        this.notifyDataSetChanged();
    }

    public void showFavbtn(boolean showFavbtn) {
        // No rebind is requested here, so rows already on screen keep their button visibility
        // until they are bound again; call this before setting data, or follow it with
        // notifyDataSetChanged.
        this.showFavbtn = showFavbtn;
    }

    @Override
    protected void convert(BaseViewHolder helper, KPoint item) {
        // pin_id is matched as an exact string and must be non-null, or this throws. Each known id
        // picks one mipmap image, and an unknown id sets resource 0, which clears the background
        // so a recycled row keeps no earlier image. Example: "1-2" sets alevel_physics, while
        // "1-10" matches nothing and clears it.
        if (item.pin_id.equals("2-10")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_mathmetics);
        } else if (item.pin_id.equals("2-11")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_physics);
        } else if (item.pin_id.equals("2-12")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_chemistry);
        } else if (item.pin_id.equals("2-13")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_biology);
        } else if (item.pin_id.equals("2-14")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_economics);
        } else if (item.pin_id.equals("2-15")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_business);
        } else if (item.pin_id.equals("2-16")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_geography);
        } else if (item.pin_id.equals("2-17")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_history);
        } else if (item.pin_id.equals("2-18")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ig_sociology);
        } else if (item.pin_id.equals("1-1")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_mathmetics);
        } else if (item.pin_id.equals("1-2")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_physics);
        } else if (item.pin_id.equals("1-3")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_chemistry);
        } else if (item.pin_id.equals("1-4")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_biology);
        } else if (item.pin_id.equals("1-5")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_economics);
        } else if (item.pin_id.equals("1-6")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_business);
        } else if (item.pin_id.equals("1-7")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_geography);
        } else if (item.pin_id.equals("1-8")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_history);
        } else if (item.pin_id.equals("1-9")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.al_sociology);
        } else if (item.pin_id.equals("3-19")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_microecon_omics);
        } else if (item.pin_id.equals("3-20")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_physics);
        } else if (item.pin_id.equals("3-21")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_chemistry);
        } else if (item.pin_id.equals("3-22")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_biology);
        } else if (item.pin_id.equals("3-23")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_calculus);
        } else if (item.pin_id.equals("3-24")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_microecon_omics);
        } else if (item.pin_id.equals("3-25")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_human_geo);
        } else if (item.pin_id.equals("3-26")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_world_history);
        } else if (item.pin_id.equals("3-27")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_environment);
        } else {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(0);
        }

        helper.setText(R.id.tv_unitname, item.title);
        SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.sml_root);
        swipeMenuLayout.setSwipeEnable(isSwipeEnable);
        // Both branches set visibility because a recycled view may carry the other state; GONE
        // also takes the button out of the layout.
        if (showFavbtn) {
            helper.getView(R.id.favbtn).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.favbtn).setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.favbtn);
        // Writes one log line for every row bound.
        LogUtil.i("devtester   StudyFragment4    item.is_favorited==" + item.is_favorited);
        // Only the value 1 marks the button selected; 0 or any other number leaves it unselected.
        // Both cases are set so that recycled views are reset.
        if (item.is_favorited == 1) {
            imageView.setSelected(true);
        } else {
            imageView.setSelected(false);
        }
        // Clicks on these registered child ids are passed, with the row position, to the
        // item-child click listener that the caller sets on the adapter.
        helper.addOnClickListener(R.id.btnDelete)
                .addOnClickListener(R.id.rl_left)
                .addOnClickListener(R.id.favbtn);
    }
}
