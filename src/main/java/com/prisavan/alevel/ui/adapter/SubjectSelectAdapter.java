/*
 * Shows SubjectsInfo rows with a check mark and shaded background for selected items, in single or
 * multiple selection mode. In single mode, selectId is the chosen index and selectList holds just
 * that item. In multiple mode, selectList is toggled by pin_id and membership decides the mark.
 * convert branches on canMultipleSelect, so set the mode before selections are made or rows are
 * bound. setSelectList fills selectList from pin ids by looking them up in the subjects of the
 * first three grades of Global.skillsFilter.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubjectsInfo;
import com.prisavan.alevel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectSelectAdapter extends BaseQuickAdapter<SubjectsInfo, BaseViewHolder> {
    /**
     * Index of the chosen row in single mode. -1 matches no row.
     */
    public int selectId = -1;
    private boolean canMultipleSelect = false;
    private List<SubjectsInfo> selectList = new ArrayList<>();

    public List<SubjectsInfo> getSelectList() {
        return selectList;
    }

    public SubjectSelectAdapter(Context context, List<SubjectsInfo> data) {
        super(R.layout.item_string, data);
    }

    public void setSelectList(List<String> selectedPins) {
        LogUtil.i("devuser   SubjectSelectAdapter  setSelectList  list==" + selectedPins.toString());
        // Matches are appended without clearing first. A pin id found in several grades, or passed
        // twice, adds several entries. Grades 0, 1 and 2 are read, so the grades list needs at
        // least three entries.
        for (int i = 0; i < selectedPins.size(); ++i) {
            for (int j = 0; j < Global.skillsFilter.pins.grades.get(0).subjects.size(); ++j) {
                if (selectedPins.get(i).equals(Global.skillsFilter.pins.grades.get(0).subjects.get(j).pin_id)) {
                    selectList.add(Global.skillsFilter.pins.grades.get(0).subjects.get(j));
                }
            }
            for (int j = 0; j < Global.skillsFilter.pins.grades.get(1).subjects.size(); ++j) {
                if (selectedPins.get(i).equals(Global.skillsFilter.pins.grades.get(1).subjects.get(j).pin_id)) {
                    selectList.add(Global.skillsFilter.pins.grades.get(1).subjects.get(j));
                }
            }
            for (int j = 0; j < Global.skillsFilter.pins.grades.get(2).subjects.size(); ++j) {
                if (selectedPins.get(i).equals(Global.skillsFilter.pins.grades.get(2).subjects.get(j).pin_id)) {
                    selectList.add(Global.skillsFilter.pins.grades.get(2).subjects.get(j));
                }
            }
        }
        LogUtil.i("devuser   SubjectSelectAdapter  setSelectList  selectList.size==" + selectList.size());
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so visible rows keep their marks until the next bind.
     */
    public void clearSelectList() {
        selectId = -1;
        selectList.clear();
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
        LogUtil.i("devuser   SubjectSelectAdapter  setSelectId  selectList 1 selectList.size==" + selectList.size());
        if (canMultipleSelect) {
            // Tapping the same index twice adds the item and then removes it, because membership
            // is decided by pin_id.
            SubjectsInfo info = getData().get(selectId);
            boolean isSelected = false;
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).pin_id.equals(info.pin_id)) {
                    isSelected = true;
                    break;
                }
            }
            if (isSelected) {
                //去除选中
                for (int i = 0; i < selectList.size(); i++) {
                    if (info.pin_id.equals(selectList.get(i).pin_id)) {
                        selectList.remove(i);
                        i--;
                    }
                }
            } else {
                //添加选中
                selectList.add(info);
            }
            // Only the tapped row changes in this mode, so one item is rebound.
            notifyItemChanged(selectId);
        } else {
            //单选
            selectList.clear();
            // A full refresh is needed here, because the previously checked row must also lose its
            // mark.
            selectList.add(getData().get(this.selectId));
            notifyDataSetChanged();
        }
        LogUtil.i("devuser   SubjectSelectAdapter  setSelectId  selectList 2 selectList.size==" + selectList.size());
    }

    /**
     * 设置是否能多选
     *
     * @param canMultipleSelect
     */
    public void setCanMultipleSelect(boolean canMultipleSelect) {
        this.canMultipleSelect = canMultipleSelect;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectsInfo item) {
        helper.setText(R.id.text, item.name);

        // Matching calls equals on each selected entry's pin_id, so those pin_ids must be
        // non-null.
        if (canMultipleSelect) {    //学科筛选可多选
            boolean isSelected = false;
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).pin_id.equals(item.pin_id)) {
                    isSelected = true;
                    break;
                }
            }
            LogUtil.i("devuser   SubjectSelectAdapter  setSelectId  convert  isSelected==" + isSelected);
            if (isSelected) {//选中
                helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
            } else {
                helper.getView(R.id.iv_check).setVisibility(View.GONE);
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
        } else {    //单选
            LogUtil.i("devuser   SubjectSelectAdapter  setSelectId  convert  selectId==" + selectId);
            // Single mode compares the row's layout position, not its data, with selectId.
            if (helper.getLayoutPosition() == selectId) {//选中
                helper.getView(R.id.iv_check).setVisibility(View.VISIBLE);
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
            } else {
                helper.getView(R.id.iv_check).setVisibility(View.GONE);
                helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

        }


    }
}
