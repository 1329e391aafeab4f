/*
 * Shows a list of UserInfo rows from the item_user layout. Each bound row gets the user's avatar,
 * drawn through a circle transform, in iv_head, the nick name in tv_name and the slogan in
 * tv_school. setSelectId stores an id and forces every row to rebind.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.List;

public class UsersAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {


    /**
     * Starts at -1 until setSelectId is called.
     */
    public int selectId = -1;
    Context mContext;

    public UsersAdapter(Context mcontext, List<UserInfo> list) {
        super(R.layout.item_user, list);
        mContext = mcontext;
    }

    public void setSelectId(int selectId) {
        // notifyDataSetChanged is called after the store so that every row is redrawn, not only
        // one position.
        this.selectId = selectId;
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {


        LogUtil.i("tracelog   OpenCoursesAdapter     item.nick_name===" + item.nick_name);
        Glide.with(mContext)
                .load(item.avatar_url)
                .transform(new GlideCircleTransform(mContext))
                .into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.nick_name);
        helper.setText(R.id.tv_school, item.slogan);

    }
}
