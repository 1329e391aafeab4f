/*
 * Shows note search hits. Each row gets a subject icon looked up from the hit's ls_name and a
 * title built from its HTML snippet, with bold keywords shown in blue. The adapter keeps no fields
 * of its own; all work happens in convert, once per bound row, in the order icon and then title.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.SearchNotes;

import java.util.List;

public class SearchNoteAdapter extends BaseQuickAdapter<SearchNotes, BaseViewHolder> {


    /**
     * Rows inflate item_search_note_n, and the given list becomes the adapter's data.
     */
    public SearchNoteAdapter(Context context, List<SearchNotes> data) {
        super(R.layout.item_search_note_n, data);
    }


    /**
     * Both views are set on every bind, so a recycled row never shows an earlier hit's icon or
     * title.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchNotes item) {
        // item.obj and its ls_name must be non-null or this throws. The name is matched exactly.
        // "further math_mathmetics" contains a space and maps to math_mathmetics. An unmatched
        // name clears the background.
        if (item.obj.ls_name.equals("igcse_mathmetics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_mathmetics);
        } else if (item.obj.ls_name.equals("igcse_physics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_physics);
        } else if (item.obj.ls_name.equals("igcse_chemistry")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_chemistry);
        } else if (item.obj.ls_name.equals("igcse_biology")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_biology);
        } else if (item.obj.ls_name.equals("igcse_economics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_economics);
        } else if (item.obj.ls_name.equals("igcse_business")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_business);
        } else if (item.obj.ls_name.equals("igcse_geography")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_geography);
        } else if (item.obj.ls_name.equals("igcse_history")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_history);
        } else if (item.obj.ls_name.equals("igcse_amath")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.igcse_amath);
        } else if (item.obj.ls_name.equals("alevel_mathmetics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_mathmetics);
        } else if (item.obj.ls_name.equals("alevel_physics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_physics);
        } else if (item.obj.ls_name.equals("alevel_chemistry")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_chemistry);
        } else if (item.obj.ls_name.equals("alevel_biology")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_biology);
        } else if (item.obj.ls_name.equals("alevel_economics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_economics);
        } else if (item.obj.ls_name.equals("alevel_business")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_business);
        } else if (item.obj.ls_name.equals("alevel_geography")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_geography);
        } else if (item.obj.ls_name.equals("alevel_history")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.alevel_history);
        } else if (item.obj.ls_name.equals("further math_mathmetics")) {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(R.mipmap.math_mathmetics);
        } else {
            ((ImageView) helper.getView(R.id.iv_grade_subject)).setBackgroundResource(0);
        }
        // The title is a plain TextView and no movement method is set here, so links inside the
        // snippet are styled but do not respond to taps.
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        // Only the exact tags "<b>" and "</b>" are rewritten, so "<b>cell</b>" becomes "<b><font
        // color=\"blue\">cell</font></b>", while "<B>" or a <b> with attributes stays plain bold.
        // Html.fromHtml then turns the result into styled text, and snippet must be non-null.
        tv_title.setText(Html.fromHtml((item.snippet.replace("<b>", "<b><font color=\"blue\">").replace("</b>", "</font></b>"))));
    }
}
