/*
 * Binds each OrderCats.OrderCat to an action_item row, showing its img_3x image and its name.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.OrderCats;

import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<OrderCats.OrderCat, BaseViewHolder> {
    /**
     * Kept from the constructor, but convert loads images through the base adapter's mContext.
     */
    Context context;

    public ActionAdapter(Context context, List<OrderCats.OrderCat> data) {
        super(R.layout.action_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCats.OrderCat item) {
        // Glide loads img_3x asynchronously into typeImg, and a recycled row's ImageView is
        // retargeted to the newly bound item's URL.
        Glide.with(mContext)
                .load(item.img_3x)
                .into((ImageView) helper.getView(R.id.typeImg));
        helper.setText(R.id.typeName, item.name);
    }
}
