/*
 * Binds Transcript rows: the item's name goes into the subject text view and its score into the
 * course text view. Each list entry is drawn by convert alone, with no selection or click
 * handling.
 */
package com.prisavan.alevel.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.user.Transcript;

import java.util.List;

public class TranscriptAdapter extends BaseQuickAdapter<Transcript, BaseViewHolder> {
    private int selectItem = -1;

    public TranscriptAdapter(Context context, List<Transcript> data) {
        super(R.layout.item_transcript, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Transcript item) {
        // Null fields are shown as empty, so a recycled row does not keep text from an earlier item.
        if(item.name != null)
            helper.setText(R.id.tv_subject, item.name);
        else
            helper.setText(R.id.tv_subject, "");
        if(item.score != null)
            helper.setText(R.id.tv_course, item.score);
        else
            helper.setText(R.id.tv_course, "");
    }
}
