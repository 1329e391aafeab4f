/*
 * Binds vocabulary search hits, showing each word, its UK pronunciation in square brackets when
 * one is present, and its definition.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.SearchVocab;

import java.util.List;

public class SearchVocabAdapter extends BaseQuickAdapter<SearchVocab, BaseViewHolder> {


    /**
     * Format used for the pronunciation: "abc" is shown as "[abc]".
     */
    String announace = "[%s]";

    public SearchVocabAdapter(Context context, List<SearchVocab> data) {
        super(R.layout.item_search_vocab_n, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SearchVocab item) {
        helper.setText(R.id.tv_title, item.word);

        // When there is no UK pronunciation the view is cleared, so a recycled row does not keep its
        // earlier text.
        if (item.uk_announace != null && !TextUtils.isEmpty(item.uk_announace)) {
            helper.setText(R.id.tv_uk_announace, String.format(announace, item.uk_announace));
        } else {
            helper.setText(R.id.tv_uk_announace, "");
        }

        // The definition is set on every bind, so recycled rows get the new value.
        helper.setText(R.id.tv_definition, item.definition);
    }
}
