/*
 * Binds each Credit.CreditRecord to a row showing its title, its created_at formatted through
 * DateUtil, and its op and val joined as the amount.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.Filters;
import com.prisavan.alevel.model.user.Credit;
import com.prisavan.alevel.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class CreditAdapter extends BaseQuickAdapter<Credit.CreditRecord, BaseViewHolder> {


    public List<Filters.Skills> select = new ArrayList<>();

    public CreditAdapter(Context context, List<Credit.CreditRecord> data) {
        super(R.layout.item_credit_records, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Credit.CreditRecord item) {
        helper.setText(R.id.tv_credit_title, item.title);
        // The pattern shows month and day with the Chinese 月 and 日 markers, then 24-hour time, and
        // no year.
        helper.setText(R.id.tv_credit_time, DateUtil.date2TimeStamp("MM月dd日 HH:mm", item.created_at));
        helper.setText(R.id.tv_credit_num, item.op + item.val);
    }
}
