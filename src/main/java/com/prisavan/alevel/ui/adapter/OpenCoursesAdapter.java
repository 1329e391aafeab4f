/*
 * Fills a two-layout course list in which each OpenCourses item picks its row layout through
 * getItemType. The constructor maps type 1 and type 2 to their layouts. For each bound row,
 * convert sends the item to the matching fill method. That method loads the poster, writes the
 * title and author, and formats the learner count through the learn_s string resource. It then
 * switches between the price views and the free label according to gold_nr. Types other than 1 or
 * 2 match no case, so their rows are left unfilled.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourses;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.List;

public class OpenCoursesAdapter extends BaseMultiItemQuickAdapter<OpenCourses, BaseViewHolder> {

    /**
     * The context argument is not kept; both fill methods read mContext from the base adapter
     * instead.
     */
    public OpenCoursesAdapter(Context context, List<OpenCourses> data) {
        super(data);
        // item type 1: poster on the left, item type 2: poster on the right
        addItemType(1, R.layout.item_openclass_left);
        addItemType(2, R.layout.item_openclass_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, OpenCourses item) {
        // Called by the base adapter each time a row is bound, so the same view holder may receive
        // items of either type only if its layout matches that type.
        int type = item.getItemType();
        switch (type) {
            case 1:
                setLeftLayout(helper, item);
                break;
            case 2:
                setRightLayout(helper, item);
                break;
        }
    }

    /**
     * Fills the poster-left layout using the _left view ids.
     */
    private void setLeftLayout(BaseViewHolder helper, OpenCourses item) {
        ImageLoaderUtils.display(mContext, ((ImageView) helper.getView(R.id.iv_posters_left)), item.img_url);
        helper.setText(R.id.tv_title_left, item.title);
        helper.setText(R.id.tv_name_left, item.author);
        helper.setText(R.id.tv_info_left, String.format(mContext.getString(R.string.learn_s), item.learn_nr));
        // A positive gold_nr shows the price and coin icon and hides the free label, so gold_nr 30
        // displays "30". A value of zero shows only the free label.
        if(item.gold_nr>0){
            helper.setText(R.id.tv_money_left,String.valueOf(item.gold_nr));
            helper.getView(R.id.tv_free_left).setVisibility(View.GONE);
            helper.getView(R.id.iv_money_icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_money_left).setVisibility(View.VISIBLE);
        }else if(item.gold_nr == 0){
            helper.getView(R.id.tv_free_left).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_money_icon).setVisibility(View.GONE);
            helper.getView(R.id.tv_money_left).setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors setLeftLayout with the _right view ids; the coin icon uses the same id,
     * iv_money_icon, in both layouts.
     */
    private void setRightLayout(BaseViewHolder helper, OpenCourses item) {
        ImageLoaderUtils.display(mContext, ((ImageView) helper.getView(R.id.iv_posters_right)), item.img_url);
        helper.setText(R.id.tv_title_right, item.title);
        helper.setText(R.id.tv_name_right, item.author);
        helper.setText(R.id.tv_info_right, String.format(mContext.getString(R.string.learn_s), item.learn_nr));
        if(item.gold_nr>0){
            helper.setText(R.id.tv_money_right,String.valueOf(item.gold_nr));
            helper.getView(R.id.tv_free_right).setVisibility(View.GONE);
            helper.getView(R.id.iv_money_icon).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_money_right).setVisibility(View.VISIBLE);
        }else if(item.gold_nr == 0){
            helper.getView(R.id.tv_free_right).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_money_icon).setVisibility(View.GONE);
            helper.getView(R.id.tv_money_right).setVisibility(View.GONE);
        }
    }
}
