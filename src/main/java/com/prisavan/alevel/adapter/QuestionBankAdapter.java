/*
 * Shows question-bank search hits as rich text. Each snippet has its bold keywords turned blue,
 * goes through StudyHelper.strToHtml, and is rendered in an HtmlTextView whose image loader is
 * sized from the screen width read once in the constructor.
 */
package com.prisavan.alevel.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.QuestionBank;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.widget.UrlImageGetter;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 题库
 */
public class QuestionBankAdapter extends BaseQuickAdapter<QuestionBank, BaseViewHolder> {

    public int selectId = -1;//选中项
    Context mContext;
    int screenWidth;


    public QuestionBankAdapter(Context context, List<QuestionBank> data) {
        super(R.layout.item_questionbank, data);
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
    protected void convert(BaseViewHolder helper, QuestionBank item) {

        // item.snippet must be non-null, or the replace calls below throw.
        HtmlTextView tv_question_title = (HtmlTextView) helper.getView(R.id.tv_question_title);

        // Usable width is the screen minus 12dp on each side, and images get six sevenths of it
        // with integer division. Example: a 1080 px screen at density 3 gives 1080 - 72 = 1008,
        // and 1008 * 6 / 7 = 864.
        int width = screenWidth - DisplayUtil.dip2px(mContext, 12) * 2;
        // 关键词加粗并标蓝
        String uri = item.snippet.replace("<b>", "<b><font color=\"blue\">").replace("</b>", "</font></b>");
        tv_question_title.setHtml2(StudyHelper.strToHtml(uri),
                new UrlImageGetter(tv_question_title, mContext, width * 6 / 7, StudyHelper.strToHtml(item.snippet)), 1);
        tv_question_title.setMovementMethod(LinkMovementMethod.getInstance());//更新富文本


    }


}
