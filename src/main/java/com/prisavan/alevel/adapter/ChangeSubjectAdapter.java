/*
 * Lists subjects as tabs by name; the tab whose layout position equals selectId is drawn larger
 * and darker, with an underline on v_bottom. setSelectItem and clearSelect change selectId and
 * redraw every tab, so only the new choice is styled.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubjectsInfo;

import java.util.List;

public class ChangeSubjectAdapter extends BaseQuickAdapter<SubjectsInfo, BaseViewHolder> {
    public int selectId=-1;
    public ChangeSubjectAdapter(Context context, List<SubjectsInfo> questionData) {
        super(R.layout.item_change_subject, questionData);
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
    protected void convert(BaseViewHolder helper, SubjectsInfo item) {
        helper.setText(R.id.tv_money, item.name);
        // Selected tabs use 18sp text and the underline drawable; other tabs fall back to 13sp and
        // a white bottom bar. Both branches must set size, colour and bar to undo whatever a
        // recycled view last showed.
        if(helper.getLayoutPosition() ==selectId){
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_22));
            ((TextView)helper.getView(R.id.tv_money)).setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            helper.getView(R.id.v_bottom).setBackgroundResource(R.drawable.bg_subject_select);
        }else {
            ((TextView)helper.getView(R.id.tv_money)).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
            ((TextView)helper.getView(R.id.tv_money)).setTextColor(mContext.getResources().getColor(R.color.txt_66));
            helper.getView(R.id.v_bottom).setBackgroundColor(Color.WHITE);
        }
    }
}
