/*
 * Lists grade choices by name and highlights at most one of them, the one whose position is held
 * in selectId. setSelectItem and clearSelect change that position and redraw every row, so convert
 * can restyle each row by comparing its layout position with it.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.GradeInfo;

import java.util.List;

public class ChangeGradeAdapter extends BaseQuickAdapter<GradeInfo, BaseViewHolder> {
    /**
     * -1 means no row is selected.
     */
    public int selectId=-1;
    public ChangeGradeAdapter(Context context, List<GradeInfo> gradeInfo) {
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
    protected void convert(BaseViewHolder helper, GradeInfo item) {
        helper.setText(R.id.tv_money, item.name);
        if(helper.getLayoutPosition() ==selectId){
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_0f4ee6));
            helper.getView(R.id.tv_money).setBackgroundResource(R.drawable.bg_grade_select);
        }else {
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_33));
            // Resetting colour and background in this branch keeps a recycled row from still
            // looking selected.
            helper.getView(R.id.tv_money).setBackgroundResource(0);
        }
    }
}
