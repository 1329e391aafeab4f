/*
 * Shows a two-level collapsible list in which Unit entries form the top level and SubUnit entries
 * the level beneath; the view type stored on each holder decides which cast and layout apply.
 * Tapping a Unit row calls the base adapter's expand or collapse, which shows or hides its
 * sub-items.
 */
package com.prisavan.alevel.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.SubUnit;
import com.prisavan.alevel.model.study.Unit;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = ExpandableItemAdapter.class.getSimpleName();

    public ExpandableItemAdapter( List<MultiItemEntity> data) {
        super(data);

        // Each entity's item type must be one of these two registered values, since convert throws
        // for any other.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final  Unit unit = (Unit) item;
                holder.setText(R.id.title, unit.name)
                        .setImageResource(R.id.iv,unit.isExpanded() ? R.mipmap.icon_green_arrow_down: R.mipmap.icon_green_arrow_up);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the row is tapped, not when it is bound,
                        // because expanding or collapsing earlier rows shifts the positions of
                        // later rows.
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        if (unit.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final SubUnit subUnit = (SubUnit) item;
                holder.setText(R.id.title, subUnit.name);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaa"+mContext);
                    }
                });
               break;
            default:
                throw new IllegalStateException("Unexpected value: " + holder.getItemViewType());
        }
    }
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static final int TYPE_PERSON = 2;
}
