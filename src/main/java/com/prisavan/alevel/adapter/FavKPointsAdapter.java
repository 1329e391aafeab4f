/*
 * Shows the user's favourite knowledge points as swipeable rows, each with a subject icon picked
 * from its pin_id, a unit name and a topic name. The swipe flag is held in the adapter and pushed
 * into each row's SwipeMenuLayout on every bind, so setSwipeEnable redraws the list to apply it.
 * Taps on the delete button, the left area and the favourite button reach the host through the
 * adapter's child-click callback.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.FavKpoints;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

public class FavKPointsAdapter extends BaseQuickAdapter<FavKpoints.FavKpoint, BaseViewHolder> {
    public int selectId=-1;
    /**
     * Starts false, so rows cannot be swiped open until setSwipeEnable(true) is called.
     */
    boolean isSwipeEnable=false;
    public FavKPointsAdapter(Context context, List<FavKpoints.FavKpoint> gradeInfo) {
        super(R.layout.item_fav_kpoint, gradeInfo);
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    /**
     * The flag only takes effect in convert, so notifyDataSetChanged is what makes visible rows
     * pick up the new setting.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        isSwipeEnable = swipeEnable;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FavKpoints.FavKpoint item) {
        // The icon comes from an exact string match on pin_id, which the chain treats as a group
        // prefix and a subject number: keys starting with 1- map to A-level images, 2- to IGCSE
        // images and 3- to AP images, so "1-3" shows alevel_chemistry. Keys 3-19 and 3-24 share
        // one image. Any other key sets resource 0, clearing the background so a recycled row does
        // not keep the previous item's icon. pin_id itself must not be null, since equals is
        // called on it.
        if(item.pin_id.equals("2-10")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_mathmetics);
        }else if(item.pin_id.equals("2-11")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_physics);
        }else if(item.pin_id.equals("2-12")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_chemistry);
        }else if(item.pin_id.equals("2-13")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_biology);
        }else if(item.pin_id.equals("2-14")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_economics);
        }else if(item.pin_id.equals("2-15")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_business);
        }else if(item.pin_id.equals("2-16")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_geography);
        }else if(item.pin_id.equals("2-17")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_history);
        }else if(item.pin_id.equals("2-18")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ig_sociology);
        }else if(item.pin_id.equals("1-1")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_mathmetics);
        }else if(item.pin_id.equals("1-2")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_physics);
        }else if(item.pin_id.equals("1-3")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_chemistry);
        }else if(item.pin_id.equals("1-4")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_biology);
        }else if(item.pin_id.equals("1-5")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_economics);
        }else if(item.pin_id.equals("1-6")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_business);
        }else if(item.pin_id.equals("1-7")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_geography);
        }else if(item.pin_id.equals("1-8")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_history);
        }else if(item.pin_id.equals("1-9")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.al_sociology);
        }else if(item.pin_id.equals("3-19")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_microecon_omics);
        }else if(item.pin_id.equals("3-20")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_physics);
        }else if(item.pin_id.equals("3-21")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_chemistry);
        }else if(item.pin_id.equals("3-22")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_biology);
        }else if(item.pin_id.equals("3-23")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_calculus);
        }else if(item.pin_id.equals("3-24")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_microecon_omics);
        }else if(item.pin_id.equals("3-25")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_human_geo);
        }else if(item.pin_id.equals("3-26")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_world_history);
        }else if(item.pin_id.equals("3-27")){
            ((ImageView)helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.ap_environment);
        } else {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(0);
        }

        helper.setText(R.id.tv_unitname, item.unit_name);

        helper.setText(R.id.tv_topic_name, item.topic_name);

        // Applied on every bind, so a recycled row always follows the current adapter-wide flag
        // rather than the one it was last bound with.
        SwipeMenuLayout swipeMenuLayout=helper.getView(R.id.sml_root);
        swipeMenuLayout.setSwipeEnable(isSwipeEnable);
        // The favourite button is hidden in every row, so although it is registered below, it
        // cannot be tapped while it stays GONE.
        helper.getView(R.id.favbtn).setVisibility(View.GONE);

        // These ids are reported through the adapter's item-child click listener, which the host
        // tells apart by view id; a view not registered here gets no such callback.
        helper.addOnClickListener(R.id.btnDelete)
                .addOnClickListener(R.id.rl_left)
                .addOnClickListener(R.id.favbtn);
    }
    public void setItem(){

    }
}
