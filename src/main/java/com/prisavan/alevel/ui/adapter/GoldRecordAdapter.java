/*
 * Fills each item_gold_record row from one gold record, showing its title, its signed amount and
 * its creation time, and colours the amount by its sign.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.GoldRecords;
import com.prisavan.alevel.utils.DateUtil;

import java.util.List;

public class GoldRecordAdapter extends BaseQuickAdapter<GoldRecords.GoldRecord, BaseViewHolder> {

    Context mContext;

    public GoldRecordAdapter(Context context, List<GoldRecords.GoldRecord> list) {
        super(R.layout.item_gold_record, list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldRecords.GoldRecord item) {

        helper.setText(R.id.tv_title, item.title);
        // The amount is op and val joined as strings, so op "+" and val 10 show as "+10"; a null
        // op is joined by Java as the text "null".
        helper.setText(R.id.tv_val, item.op + item.val);

        TextView tv = (TextView) helper.getView(R.id.tv_val);
        // Only "+" and "-" set a colour; any other op, null included, leaves the text colour of tv
        // as it already is.
        if (item.op != null && item.op.equals("+")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.txt_fb9306));
        } else if (item.op != null && item.op.equals("-")) {
            tv.setTextColor(mContext.getResources().getColor(R.color.txt_4b));
        }

        // created_at is turned into a string before DateUtil.timestamp2Time2 formats it for
        // display.
        helper.setText(R.id.tv_time, DateUtil.timestamp2Time2(String.valueOf(item.created_at)));

    }

}
