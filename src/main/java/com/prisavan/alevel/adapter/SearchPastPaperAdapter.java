/*
 * Shows past-paper search hits as rich text with blue keywords, followed by up to three label
 * views. The snippet is rendered in an HtmlTextView whose images are sized from the screen width
 * read once in the constructor. Label views with no matching entry are emptied.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.SeacrhPastpaper;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.widget.UrlImageGetter;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 真题搜索结果
 */
public class SearchPastPaperAdapter extends BaseQuickAdapter<SeacrhPastpaper, BaseViewHolder> {

    public int selectId = -1;//选中项
    Context mContext;
    int screenWidth;


    public SearchPastPaperAdapter(Context context, List<SeacrhPastpaper> data) {
        super(R.layout.item_pastpaper, data);
        mContext = context;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 个性点击之后属性设置
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SeacrhPastpaper item) {

        HtmlTextView tv_question_title = (HtmlTextView) helper.getView(R.id.tv_question_title);

        // Usable width is the screen minus 12dp on each side, and images get 6/7 of that with
        // integer division; for example, 1008 px gives 864.
        int width = screenWidth - DisplayUtil.dip2px(mContext, 12) * 2;
        // 关键词加粗并标蓝
        String uri = item.snippet.replace("<b>", "<b><font color=\"blue\">").replace("</b>", "</font></b>");
        tv_question_title.setHtml2(StudyHelper.strToHtml(uri),
                new UrlImageGetter(tv_question_title, mContext, width * 6 / 7, StudyHelper.strToHtml(item.snippet)), 1);
        // LinkMovementMethod makes links in the rendered snippet respond to taps.
        tv_question_title.setMovementMethod(LinkMovementMethod.getInstance());//更新富文本

        // 标签不足三个时置空
        try{
            // Labels are set in order. A missing label, or a null labels list, clears the
            // matching view so a recycled row keeps no earlier text.
            helper.setText(R.id.tv_label1,item.labels != null && item.labels.size() > 0 ? item.labels.get(0) : "");
            // Any exception inside this block is caught and ignored, so the label views after the
            // failing call keep whatever they showed before.
            helper.setText(R.id.tv_label2,item.labels != null && item.labels.size() > 1 ? item.labels.get(1) : "");
            helper.setText(R.id.tv_label3,item.labels != null && item.labels.size() > 2 ? item.labels.get(2) : "");
        }catch (Exception e){

        }



    }


}
