/*
 * Binds teacher User rows: a rounded avatar, name, school, resume, a price built from the money_c
 * format string and gold_per_course, and text from OrderUtils describing the teacher's order
 * categories. The booking button and the avatar are registered as child-click targets, so their
 * taps go to the adapter's item-child-click listener and not the row click.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.User;
import com.prisavan.alevel.ui.appointment.OrderUtils;
import com.prisavan.alevel.utils.ImageLoaderUtils;

import java.util.List;

//老师适配器
public class TeacherAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    /**
     * Declaring this field hides BaseQuickAdapter's own mContext inside this class; it holds the
     * constructor's context.
     */
    Context mContext;
    public int selectId = -1;

    public TeacherAdapter(Context context, List<User> data) {
        super(R.layout.item_teacher, data);
        this.mContext = context;
    }

    public void setSelectId(int selectId){
        this.selectId = selectId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ImageLoaderUtils.displayHeadViewRound(mContext,(ImageView) helper.getView(R.id.iv_head),item.avatar_url);
        helper.setText(R.id.tv_name,item.nick_name);
        helper.setText(R.id.tv_school,item.prop_school);
        helper.setText(R.id.tv_signature,item.resume);//个性签名
        helper.setText(R.id.tv_price,String.format(mContext.getString(R.string.money_c), item.gold_per_course));//老师报价
        //预约的功能
        helper.setText(R.id.tv_features, OrderUtils.getOrderFunctions(mContext,item.order_cats));

        // Both ids are registered on each bind, so recycled rows keep reporting these clicks.
        helper.addOnClickListener(R.id.btn_yuyue).addOnClickListener(R.id.iv_head);
    }
}
