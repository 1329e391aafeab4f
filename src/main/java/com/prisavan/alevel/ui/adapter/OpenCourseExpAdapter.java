/*
 * Backs an IphoneTreeView with a two-level list: course topics as groups and their sections as
 * children, plus the pinned header the view draws above the list. A section is highlighted either
 * because it was tapped (selectGroup and selectChild) or, until the first tap, because its id
 * equals last_item_id. Tapping a section through onChildViewClick moves the highlight, redraws,
 * and posts an EVENT_OPENCOURSE_SWITCH FirstEvent on the default EventBus with the section's
 * details. When course_type is 1, sections whose is_public is 0 are drawn at half opacity and taps
 * on them are ignored.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.opencourse.OpenCourseDetail;
import com.prisavan.alevel.model.opencourse.OpenCourseItem;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.IphoneTreeView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OpenCourseExpAdapter  extends BaseExpandableListAdapter  implements IphoneTreeView.IphoneTreeHeaderAdapter {

    private static final String TAG = OpenCourseExpAdapter.class.getSimpleName();

    /**
     * Section id to highlight before any tap; it only matters while selectGroup and selectChild
     * are both -1, and onChildViewClick clears it.
     */
    String    last_item_id;
    public void setLast_item_id(String last_item_id) {
        this.last_item_id = last_item_id;
    }

    List<OpenCourseDetail.OpenCourseTopic> groups=new ArrayList<OpenCourseDetail.OpenCourseTopic>();

    /**
     * Position of the tapped section; -1 in both means nothing has been tapped yet.
     */
    int selectGroup = -1;
    int selectChild = -1;
    private Context mContext;
    private IphoneTreeView mIphoneTreeView;
    /**
     * Header status per group position, stored by onHeadViewClick and read back by
     * getHeadViewClickStatus.
     */
    private HashMap<Integer, Integer> groupStatusMap;
    /**
     * With value 1, sections with is_public 0 are locked; other values lock nothing.
     */
    int course_type=0;
    public void setCourseType(int type){
        course_type=type;
    }

    /**
     * The list is kept as given and must be non-null because getGroupCount reads it directly;
     * setGroups substitutes an empty list for null.
     */
    public OpenCourseExpAdapter(Context context, List<OpenCourseDetail.OpenCourseTopic> groups,
                                IphoneTreeView iphoneExpandableListView) {
        this.mContext = context;
        this.mIphoneTreeView = iphoneExpandableListView;
        this.groupStatusMap = new HashMap<Integer, Integer>();
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  groups.get(groupPosition).sections.get(childPosition) ;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty topic list reports no children for any group position instead of indexing the
        // list.
        if (groups.size() == 0) {
            return 0;
        }
        return  groups.get(groupPosition).sections.size() ;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Null becomes an empty list so the count methods keep working; the redraw then shows the new
     * data.
     */
    public void setGroups(List<OpenCourseDetail.OpenCourseTopic> data){
        if (data != null) {
            this.groups = data ;
        } else {
            this.groups = new ArrayList<OpenCourseDetail.OpenCourseTopic>();
        }
        notifyDataSetChanged();
    }
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder = null;
        // Rows are inflated once and their views cached in a ChildHolder tag, so recycled rows
        // skip the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_oc_section, null);
            childHolder = new ChildHolder();
            childHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            childHolder.tv_title= (TextView) convertView
                    .findViewById(R.id.tv_unitname);
            childHolder.pausePlayView = (ImageView) convertView
                    .findViewById(R.id.iv_play);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildHolder) convertView.getTag();
        }
        OpenCourseDetail.OpenCourseTopic.OpenCourseSection subUnit=groups
                .get(groupPosition).sections.get(childPosition);
        childHolder.tv_time.setText(TimeUtils.secToTime(subUnit.duration));
        childHolder.tv_title.setText(subUnit.name);
        LogUtil.i("zhang22   selectGroup=="+selectGroup+",selectChild=="+selectChild+",last_item_id=="+ last_item_id+",subUnit.id=="+subUnit.id);
        // Highlight order: the tapped position wins; otherwise, if nothing was tapped, the section
        // whose id equals last_item_id; otherwise normal colour and play icon. For example, with
        // selectGroup 1 and selectChild 2 only that row is highlighted and last_item_id is
        // ignored.
        if (groupPosition == selectGroup && childPosition == selectChild) {
            childHolder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.txt_00becb));
            childHolder.pausePlayView.setImageDrawable(ContextCompat.getDrawable(mContext ,
                    R.mipmap.ic_opencourse_play_pause));
        } else if (selectGroup == -1 && selectChild == -1 && last_item_id != null && last_item_id.equals(subUnit.id)) {
            childHolder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.txt_00becb));
            childHolder.pausePlayView.setImageDrawable(ContextCompat.getDrawable(mContext ,
                    R.mipmap.ic_opencourse_play_pause));
        } else {
            childHolder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.txt_4a));
            childHolder.pausePlayView.setImageDrawable(ContextCompat.getDrawable(mContext ,
                    R.mipmap.ic_opencourse_play_play));
        }
        // Alpha is set in both branches because a recycled row may carry the dimmed value from a
        // locked section.
        if (course_type == 1 && subUnit.is_public == 0) {
            convertView.setAlpha(0.5f);
        } else {
            convertView.setAlpha(1f);
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder groupHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_oc_top, null);
            groupHolder = new GroupHolder();
            groupHolder.nameView = (TextView) convertView
                    .findViewById(R.id.group_name);
            groupHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.group_indicator);
            groupHolder.numView=(TextView)convertView.findViewById(R.id.tv_num);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }
        LogUtil.i("zhang   groups.size=="+groups.size());
        // Two-digit numbering from position: group 0 shows 01, group 11 shows 12.
        DecimalFormat df = new DecimalFormat("00");
        groupHolder.numView.setText(df.format(groupPosition+ 1));
        groupHolder.nameView.setText(groups.get(groupPosition).name);
        if (isExpanded) {
            groupHolder.iconView.setImageResource(R.mipmap.exp_open);
        } else {
            groupHolder.iconView.setImageResource(R.mipmap.exp_close);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns 2 when childPosition is the group's last section, 0 for the group row itself
     * (childPosition -1) while collapsed, else 1. With 3 sections, childPosition 2 gives 2 and 0
     * gives 1; for a group with no sections, childPosition -1 equals childCount - 1 and gives 2
     * even when collapsed.
     */
    @Override
    public int getTreeHeaderState(int groupPosition, int childPosition) {
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !mIphoneTreeView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }
    @Override
    public Object getGroup(int groupPosition) {
        return  groups.get(groupPosition) ;
    }
    /**
     * Only the topic name is copied onto the pinned header; the child position and alpha are not
     * used.
     */
    @Override
    public void configureTreeHeader(View header, int groupPosition,
                                    int childPosition, int alpha) {
        ((TextView) header.findViewById(R.id.group_name))
                .setText( groups.get(groupPosition).name);
    }

    @Override
    public void onHeadViewClick(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public void onChildViewClick(int groupPosition, int childPosition) {
        // A locked section ignores the tap: no highlight change and no event.
        if (course_type == 1 && groups.get(groupPosition).sections.get(childPosition).is_public == 0) {
            return;
        }
        // Cleared so the fallback highlight from the saved id no longer applies after a tap.
        last_item_id=null;
        this.selectGroup = groupPosition;
        this.selectChild = childPosition;
        // Redraws so the old row loses and the new row gains the highlight before the event goes
        // out.
        notifyDataSetChanged();
        // The event carries the topic id and name plus the section's id, name, view_time and
        // is_public.
        OpenCourseItem item = new OpenCourseItem();
        item.group_id = groups.get(groupPosition).id;
        item.group_name = groups.get(groupPosition).name;
        item.sub_unit_id = groups.get(groupPosition).sections.get(childPosition).id;
        item.sub_unit_name = groups.get(groupPosition).sections.get(childPosition).name;
        item.view_time=groups.get(groupPosition).sections.get(childPosition).view_time;
        item.is_public=groups.get(groupPosition).sections.get(childPosition).is_public;
        EventBus.getDefault().post(new FirstEvent("EVENT_OPENCOURSE_SWITCH",item));
    }

    @Override
    public int getHeadViewClickStatus(int groupPosition) {
        // Groups never clicked report status 0.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }


    /**
     * 二级列表 viewHolder
     */
    class ChildHolder {

        TextView tv_time;
        TextView tv_title;
        ImageView pausePlayView;
    }

    /**
     * 一级列表 viewHolder
     */
    class GroupHolder {
        TextView nameView;
        TextView numView;
        ImageView iconView;
    }
}
