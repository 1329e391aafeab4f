/*
 * Lists status filter choices by name, using the same row layout as the grade picker, and
 * highlights at most one row: the one whose layout position equals selectId. setSelectItem and
 * clearSelect update that value and redraw the whole list, which is what makes the old highlight
 * disappear.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Filters;

import java.util.List;

public class ChangeStatusAdapter extends BaseQuickAdapter<Filters.HotAnswerFilter.HotAnswerStatuseFilter, BaseViewHolder> {
    /**
     * -1 is the no-selection value; it never equals a real layout position.
     */
    public int selectId=-1;
    public ChangeStatusAdapter(Context context, List<Filters.HotAnswerFilter.HotAnswerStatuseFilter> gradeInfo) {
        super(R.layout.item_change_grade, gradeInfo);
    }

    public void setSelectItem(int position){
        selectId=position;
        notifyDataSetChanged();
    }
    public int getSelectId(){
        return selectId;
    }
    public void clearSelect(){
        selectId=-1;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, Filters.HotAnswerFilter.HotAnswerStatuseFilter item) {
        helper.setText(R.id.tv_money, item.name);
        if(helper.getLayoutPosition() ==selectId){
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_0f4ee6));
            helper.getView(R.id.tv_money).setBackgroundResource(R.drawable.bg_grade_select);
        }else {
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_33));
            // Resource 0 removes the selected background, so a recycled row loses the highlight.
            helper.getView(R.id.tv_money).setBackgroundResource(0);
        }
    }
}
