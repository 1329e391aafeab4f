/*
 * Backs an expandable tree list in which each Unit in groups is a group row and each of its topics
 * (SubUnit) is a child row. Group rows show a 1-based number, the unit name, an open or closed
 * icon, and an exercise area that starts StudyUnitExerciseActivity_bak for that unit. Child clicks
 * arrive through onChildViewClick from the IphoneTreeHeaderAdapter interface and start
 * StudyUnitKnowledgeActivity for the topic. The same interface lets IphoneTreeView ask for a
 * pinned header's state and text, and store and read a per-group click status kept in
 * groupStatusMap. setGroups swaps the whole list and refreshes the view.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubUnit;
import com.prisavan.alevel.model.study.Unit;
import com.prisavan.alevel.ui.activity.StudyUnitExerciseActivity_bak;
import com.prisavan.alevel.ui.activity.StudyUnitKnowledgeActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.IphoneTreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectExpAdapter extends BaseExpandableListAdapter implements IphoneTreeView.IphoneTreeHeaderAdapter {
    private static final String TAG = "SubjectExpAdapter";
    private Context mContext;
    private IphoneTreeView mIphoneTreeView;
    List<Unit> groups = new ArrayList<>();
    /**
     * Click status per group position: onHeadViewClick writes it and getHeadViewClickStatus reads
     * it back.
     */
    private HashMap<Integer, Integer> groupStatusMap;
    /**
     * Sent as the PIN_ID extra when a topic is opened. It stays null when the three-argument
     * constructor is used, so the extra is then null.
     */
    String pin_id;

    public SubjectExpAdapter(Context context,String pin_id,List<Unit> groups, IphoneTreeView iphoneTreeView) {
        this.mContext = context;
        this.pin_id = pin_id;
        this.mIphoneTreeView = iphoneTreeView;
        groupStatusMap = new HashMap<Integer, Integer>();
        this.groups = groups;
    }

    public SubjectExpAdapter(Context context, List<Unit> groups, IphoneTreeView iphoneTreeView) {
        this.mContext = context;
        this.mIphoneTreeView = iphoneTreeView;
        groupStatusMap = new HashMap<Integer, Integer>();
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children are the topics list of the Unit at groupPosition, so both indexes must be in
        // range or the list lookup throws.
        return groups.get(groupPosition).topics.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions: the child id is its index within the group, and getGroupId does
        // the same for groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildHolder holder;
        // A row is inflated and its views cached in a ChildHolder tag only when no recycled view
        // is passed in. Reused rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_exp_child, null);

            holder = new ChildHolder();
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_unitname);
            holder.iv_fav = (ImageView) convertView.findViewById(R.id.iv_right);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        LogUtil.i("devuser   topics.size==" + groups.get(groupPosition).topics.size());
        SubUnit unit = groups.get(groupPosition).topics.get(childPosition);
        // Numbering starts at 1: the third topic (childPosition 2) shows "3".
        holder.tv_num.setText(String.valueOf(childPosition + 1));
        holder.tv_title.setText(unit.name);
        // Both branches set visibility, so a reused row never keeps the icon of an earlier
        // favorited topic. Only is_favorited == 1 shows it; any other value hides it with GONE.
        if(unit.is_favorited == 1)
            holder.iv_fav.setVisibility(View.VISIBLE);
        else
            holder.iv_fav.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With no groups this returns 0 before indexing into the list.
        if (groups.size() == 0)
            return 0;
        else
            return groups.get(groupPosition).topics.size();
    }

    /**
     * 更新列表，要调用 notifyDataSetChanged() 方法
     */
    public void setGroups(List<Unit> groups) {
        // A null argument is replaced by an empty list, so counts and lookups always have a list
        // to read.
        if (groups != null) {
            this.groups = groups;
        } else {
            this.groups = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {// 如果没复用的view
            // 将布局文件变成view对象
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_constact_group, null);
            holder = new GroupHolder();
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.group_indicator);
            holder.rl_pdf = (RelativeLayout) convertView.findViewById(R.id.rl_pdf);
            holder.rl_exercise = (RelativeLayout) convertView.findViewById(R.id.rl_exercise);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.tvId.setText(String.valueOf(groupPosition + 1));

        holder.nameView.setText(groups.get(groupPosition).name);

        // The icon is set on every bind, so a recycled row matches the current expansion state.
        if (isExpanded) {// ture is Expanded or false is not isExpanded
            holder.iconView.setImageResource(R.mipmap.exp_open);
        } else {
            holder.iconView.setImageResource(R.mipmap.exp_close);
        }
        holder.rl_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener is set on every bind, not only on inflate, so a reused row opens the unit
        // of the group it now shows. The anonymous class captures this call's groupPosition, and
        // grade and subject ids are read from Global.subject when the click happens.
        holder.rl_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, StudyUnitExerciseActivity_bak.class);
                intent.putExtra("grade_id", Global.subject.grade_id);
                intent.putExtra("subject_id", Global.subject.id);
                intent.putExtra("unit_id", groups.get(groupPosition).id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        // The last-child test runs first: it gives 2. Otherwise a group row (childPosition -1) of
        // a collapsed group gives 0, and everything else gives 1. For a group with 3 children,
        // child 2 gives 2 and child 0 gives 1. For an empty group, childCount - 1 is -1, so its
        // own group row gives 2.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !mIphoneTreeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Only the group name is written into the pinned header, so the header view must contain a
     * group_name TextView.
     */
    @Override
    public void configureTreeHeader(View header, int groupPosition, int childPosition, int alpha) {
        // 配置头部

        ((TextView) header.findViewById(R.id.group_name)).setText(groups.get(groupPosition).name);
    }

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        // A later call for the same group replaces the earlier status.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public void onChildViewClick(int groupPosition, int childPosition) {
        LogUtil.i("devuser onChildViewClick  groupPosition==" + groupPosition + ",childPosition==" + childPosition);
        Intent intent = new Intent();
        intent.setClass(mContext, StudyUnitKnowledgeActivity.class);
        // The title and topic id come from the same SubUnit that getChild returns for these
        // positions.
        intent.putExtra("title", groups.get(groupPosition).topics.get(childPosition).name);
        intent.putExtra("PIN_ID", pin_id);
        intent.putExtra("topic_id", groups.get(groupPosition).topics.get(childPosition).id);
        mContext.startActivity(intent);
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        // Groups with no stored status report 0.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    /**
     * Caches a group row's views. rl_pdf and rl_exercise are the two areas whose click listeners
     * getGroupView sets.
     */
    class GroupHolder {
        ImageView iconView;
        TextView nameView;
        TextView tvId;
        RelativeLayout rl_pdf, rl_exercise;
    }

    class ChildHolder {
        TextView tv_num;
        TextView tv_title;
        ImageView iv_fav;
    }
}
