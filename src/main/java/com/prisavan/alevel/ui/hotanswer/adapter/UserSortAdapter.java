/*
 * Backs a ListView of users grouped by the first letter of sortLetters, showing a letter header
 * above the first user of each letter. Selection is multi-select and held in selectList. setSelect
 * toggles the user at a position, and getView reflects the result with the select icon. A header
 * appears only at the first index whose letter matches, so users of one letter need to be adjacent
 * for the grouping to read correctly. updateListView replaces the whole list and keeps the
 * selection.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.hotanswer.bean.UserInfoSortModel;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserSortAdapter extends BaseAdapter implements SectionIndexer {

    private List<UserInfoSortModel> mList;
    private Context mContext;
    /**
     * Selected users in tap order; membership is tested with List.contains, so matching follows
     * the model's equals.
     */
    private List<UserInfoSortModel> selectList=new ArrayList<UserInfoSortModel>();
    public List<UserInfoSortModel> getSelectList() {
        return selectList;
    }
    /**
     * A null list is replaced by an empty one, so getCount and getView never see null.
     */
    public UserSortAdapter(Context mContext, List<UserInfoSortModel> list) {
        super();
        this.mContext = mContext;
        if (list==null){
            this.mList =new ArrayList<>();
        }else{
            this.mList =list;
        }

    }

    /**
     * A second call for the same user removes it again; pos must be a valid index in the current
     * list.
     */
    public void setSelect(int pos){
        if (!selectList.contains(mList.get(pos))) {
            selectList.add(mList.get(pos));
        }else{
            selectList.remove(mList.get(pos));
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        final UserInfoSortModel user = mList.get(position);// 用户信息实体类
        // A row is inflated with a null parent only when no recycled view is passed in; otherwise
        // the holder stored in the view's tag is reused.
        if (convertView == null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_followings, null);

            holder.name_sortName = (TextView) convertView
                    .findViewById(R.id.name_catalog);
            holder.ivSelect = (ImageView) convertView
                    .findViewById(R.id.iv_select);
            holder.ivHeah = (ImageView) convertView
                    .findViewById(R.id.iv_head);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // The header shows the whole sortLetters value of this first user in the group.
            holder.name_sortName.setVisibility(View.VISIBLE);
            holder.name_sortName.setText(user.sortLetters);
        } else {
            holder.name_sortName.setVisibility(View.GONE);
        }

        ImageLoaderUtils.displayRound(mContext, holder.ivHeah, mList.get(position).avatar_url);
        holder.tvName.setText(mList.get(position).nick_name);

        if (selectList.contains(mList.get(position))){
            holder.ivSelect.setSelected(true);
        }else{
            holder.ivSelect.setSelected(false);
        }

        return convertView;
    }

    // 重写getSections()方法
    @Override
    public Object[] getSections() {
        return null;
    }



    // 根据ListView的当前位置获取分类的首字母的Char ascii值
    @Override
    public int getSectionForPosition(int position) {
        // The first character is returned unchanged, while getPositionForSection upper-cases each
        // entry before comparing. Headers therefore line up when sortLetters starts with an
        // upper-case letter; for example, A gives 65.
        return mList.get(position).sortLetters.charAt(0);
    }

    // 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
    @Override
    public int getPositionForSection(int section) {
        // '*' maps straight to the top of the list without scanning.
        if (section == '*') {
            return 0;
        }

        for (int i = 0; i < getCount(); i++) {

            String sortStr = mList.get(i).sortLetters;
            // Scans from the top, so the first match wins, and returns -1 when no entry starts
            // with that letter. With sortLetters A, A, B, section 'B' (66) returns 2.
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    // 更新列表
    public void updateListView(List<UserInfoSortModel> list) {

        // Uses the same null handling as the constructor; rows are rebound, but selectList is not
        // cleared.
        if (list==null){
            this.mList =new ArrayList<>();
        }else{
            this.mList =   list;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the cached child views of one row, stored as the row view's tag.
     */
    public static class ViewHolder {
        // 首字母
        public TextView name_sortName;
        public ImageView ivSelect;
        public ImageView ivHeah;
        public TextView tvName;
    }
}
