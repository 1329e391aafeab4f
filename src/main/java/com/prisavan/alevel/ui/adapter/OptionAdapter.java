/*
 * Renders one question as a list of mixed rows: a title row (type 1), answer option rows (type 2),
 * an explanation row (type 3) and a photo row (type 4), with convert choosing the binder from each
 * Option's item type. The owner pushes display state through setters: choice mode, checkbox state,
 * selected option position, explanation flags and picked images. Setters that call
 * notifyDataSetChanged rebind every row at once, while the two explanation setters only take
 * effect on the next bind. Option rows compare the selected adapter position with the answer's
 * index to colour themselves correct, wrong or normal, and the explanation row opens once an
 * option is selected. HTML content goes into HtmlTextView, with images limited to a width derived
 * from the screen width.
 */
package com.prisavan.alevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.widget.RichText;
import com.prisavan.alevel.widget.UrlImageGetter;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class OptionAdapter extends BaseMultiItemQuickAdapter<Option, BaseViewHolder> {

    private static final int LAYOUT_WAIT = 1000;
    /**
     * Gates the explanation row. While false, seTypeExplain binds nothing and the row keeps
     * whatever its layout or a recycled holder already shows.
     */
    boolean isShowExplainDirect = false;
    /**
     * Forces the explanation body open even when no option is selected. It is set when the
     * explanation row is tapped on an unbought question.
     */
    boolean isShowExplainDirect2 = false;
    /**
     * Choice mode: when true the title row's checkbox is shown so the question can be picked.
     */
    boolean flage = false;
    /**
     * Checked state pushed into the title row's checkbox on every bind.
     */
    boolean isSelected = false;
    /**
     * Adapter position of the chosen option, with -1 for none. The option and explanation rows
     * treat any value of 0 or less as no selection, because position 0 holds the title row.
     */
    private int selectItem = -1;

    /**
     * Photo选择数量
     */
    private static final int PHOTO_NUMBER = 1;
    /**
     * Replaced wholesale by setSelectPic rather than appended to.
     */
    public List<String> img_urls = new ArrayList<>();
    private int REQUEST_CODE = 120;
    /**
     * Lets the image picker display thumbnails through the app's ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }

    };
    /**
     * Screen width in pixels, read once at construction. It is the starting point for every image
     * width limit below.
     */
    int screenWidth;
    /**
     * Each item type number here must match what Option.getItemType returns, or convert finds no
     * binder for the row. mContext is assigned before screenWidth is read from its resources.
     */
    public OptionAdapter(Context mContext, List<Option> data) {
        super(data);
        addItemType(1, R.layout.item_question_title_new);
        addItemType(2, R.layout.item_question_option);
        addItemType(4, R.layout.item_question_photo);
        addItemType(3, R.layout.item_question_explain);
        this.mContext = mContext;

        screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;

    }

    /**
     * No rebind here, so the new value shows only when rows are next bound.
     */
    public void setShowExplainDirect2(boolean isShowExplainDirect2) {
        this.isShowExplainDirect2 = isShowExplainDirect2;
    }

    /**
     * Rebinds every row so the title checkbox appears or hides at once.
     */
    public void setChoseMode(boolean flage) {
        this.flage = flage;
        notifyDataSetChanged();
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    /**
     * Expects an adapter position, counting the title row, on the same scale as
     * StudyHelper.getAnswerIndex.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    public void setSelectPic(List<String> imgs) {
        this.img_urls = imgs;
        notifyDataSetChanged();
    }

    public void setExplainShow(boolean isShowExplainDirect) {

        this.isShowExplainDirect = isShowExplainDirect;
    }

    /**
     * Item types without a case bind nothing and keep their inflated layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        switch (item.getItemType()) {
            case 1:
                setTypeTitle(helper,item);
                break;
            case 2:
                setTypeOption(helper, item);
                break;
            case 3:
                seTypeExplain(helper,item);
                break;
            case 4:
                setPhotoOption(helper, item);
                break;
            default: break;
        }
    }

    private void setPhotoOption(BaseViewHolder helper, Option item) {

    }

    /**
     * Binds the question number, HTML body, selection checkbox and any attached tables.
     */
    private void setTypeTitle(BaseViewHolder helper, Option item) {
        helper.setText(R.id.tv_question_id, item.id + "."); //题号
        HtmlTextView htmlTv = helper.getView(R.id.tv_question_title); //题目
        CheckBox cb_chose = helper.getView(R.id.cb_chose);//选择框
        // INVISIBLE, not GONE, keeps the checkbox's space in the layout, so the title does not
        // shift when choice mode toggles.
        if (!flage) {
            cb_chose.setVisibility(View.INVISIBLE);
        } else {
            cb_chose.setVisibility(View.VISIBLE);
        }
        // The click is delivered through the adapter's child-click listener. PracticeAdapter uses
        // it to toggle the question's isCheck.
        helper.addOnClickListener(R.id.cb_chose);
        if (isSelected){
            cb_chose.setChecked(true);
        }else {
            cb_chose.setChecked(false);
        }

        // Width left for inline images is the screen minus the number label minus two 12dp
        // margins. For example, a 1080 px screen, a 60 px label and 12dp = 36 px give 1080 - 60 -
        // 72 = 948, and images are capped at 948 * 6 / 7 = 812 px. A label not yet measured
        // contributes 0.
        int maxWidth = screenWidth - helper.getView(R.id.tv_question_id).getMeasuredWidth() - 2 * DisplayUtil.dip2px(mContext, 12);
        htmlTv.setHtml2(StudyHelper.strToHtml(item.content), new UrlImageGetter(htmlTv, mContext, maxWidth * 6 / 7, StudyHelper.strToHtml(item.content)),
                item.q_type);

        htmlTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Each attachment becomes its own horizontally scrollable table, so wide tables scroll
        // instead of being clipped.
        if(item.title_attachments != null && item.title_attachments.size() > 0) {
            helper.getView(R.id.ll_table).setVisibility(View.VISIBLE);
            LinearLayout llTable = helper.getView(R.id.ll_table);
            // Recycled holders still hold tables from the previous question, so they are cleared
            // before rebuilding.
            llTable.removeAllViews();

            for(int i = 0; i < item.title_attachments.size(); i++) {
                HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
                TableLayout tableLayout = new TableLayout(mContext);
                // One horizontal divider goes above the first row and another after each row.
                // Vertical dividers sit before the first cell and after each cell, so a row of n
                // cells holds 2n + 1 children.
                tableLayout.addView(getHorizontalDivider());
                for(int j = 0; j < item.title_attachments.get(i).rows.size(); j++) {
                    List<String> rowList = item.title_attachments.get(i).rows.get(j);
                    TableRow tableRow = new TableRow(mContext);
                    tableRow.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
                    tableRow.addView(getVerticalDivider());
                    for(int k = 0; k < rowList.size(); k++) {
                        String value = rowList.get(k);
                        HtmlTextView text = new HtmlTextView(mContext);
                        TableRow.LayoutParams rowParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        rowParam.gravity = Gravity.CENTER;
                        // Padding values are raw pixels, not dp.
                        text.setPadding(20, 15, 20, 15);
                        text.setLayoutParams(rowParam);
                        text.setTextSize(14);
                        text.setHtml(StudyHelper.strToHtml(value), new UrlImageGetter(text, mContext));
                        tableRow.addView(text);
                        tableRow.addView(getVerticalDivider());
                    }
                    tableLayout.addView(tableRow);
                    tableLayout.addView(getHorizontalDivider());
                }
                scrollView.addView(tableLayout);
                llTable.addView(scrollView);
            }

        } else {
            // GONE also hides tables left in a recycled holder.
            helper.getView(R.id.ll_table).setVisibility(View.GONE);
        }
    }

    /**
     * A 1 px black line spanning the table's width, used between rows.
     */
    private View getHorizontalDivider() {
        View divider = new View(mContext);
        divider.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1));
        divider.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return divider;
    }

    /**
     * A 1 px black line as tall as its row, used between cells.
     */
    private View getVerticalDivider() {
        View divider = new View(mContext);
        divider.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        divider.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return divider;
    }

    private void setTypeTitle2(BaseViewHolder helper, Option item) {
        helper.setText(R.id.tv_question_id, item.id + "."); //题号
        RichText richText = helper.getView(R.id.tv_question_title); //题目
        CheckBox cb_chose = helper.getView(R.id.cb_chose);//选择框
        if (!flage) {
            cb_chose.setVisibility(View.INVISIBLE);
        } else {
            cb_chose.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.cb_chose);
        if (isSelected){
            cb_chose.setChecked(true);
        }else {
            cb_chose.setChecked(false);
        }

        richText.setRichText(StudyHelper.strToHtml(item.content));
        richText.setLinksClickable(false);
        richText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds an option's letter and HTML text, then styles it by comparing this row's position with
     * selectItem and the answer index.
     */
    private void setTypeOption(final BaseViewHolder helper, Option item) {

        helper.setText(R.id.tv_question_abcd, StudyHelper.getOptionNum(item.id) + ".");//选项ABCD
        HtmlTextView htmlTv = helper.getView(R.id.tv_question_option);//选项内容
        // Same width rule as the title row, with the option letter's measured width in place of
        // the question number.
        int maxWidth = screenWidth - helper.getView(R.id.tv_question_abcd).getMeasuredWidth() - 2 * DisplayUtil.dip2px(mContext, 12);
            htmlTv.setHtml2(StudyHelper.strToHtml(item.content), new UrlImageGetter(htmlTv, mContext, maxWidth * 6 / 7, StudyHelper.strToHtml(item.content)),
                    item.q_type);
        // Every branch sets both text colours and the background, because a recycled holder keeps
        // the previous row's styling otherwise.
        if (((helper.getAdapterPosition()) == selectItem) && !(helper.getAdapterPosition() == StudyHelper.getAnswerIndex(item.answer))) {
            ((TextView) (helper.getView(R.id.tv_question_abcd))).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) (helper.getView(R.id.tv_question_option))).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.itemView.setBackgroundResource(R.drawable.border_option_error);
        } else if ((helper.getAdapterPosition()) == selectItem && helper.getAdapterPosition() == StudyHelper.getAnswerIndex(item.answer)) {
            ((TextView) (helper.getView(R.id.tv_question_abcd))).setTextColor(mContext.getResources().getColor(R.color.white));
            ((TextView) (helper.getView(R.id.tv_question_option))).setTextColor(mContext.getResources().getColor(R.color.white));
            helper.itemView.setBackgroundResource(R.drawable.border_option_correct);
        } else {
            ((TextView) (helper.getView(R.id.tv_question_abcd))).setTextColor(mContext.getResources().getColor(R.color.txt_46));
            ((TextView) (helper.getView(R.id.tv_question_option))).setTextColor(mContext.getResources().getColor(R.color.txt_46));
            helper.itemView.setBackgroundResource(R.drawable.border_option_normal);
        }

        // Once an option is chosen, the correct option is also highlighted even if it was not the
        // one picked. For example, with the answer at position 2 and selectItem 3, row 3 shows the
        // error style, row 2 the correct style and the rest stay normal.
        if (selectItem > 0) {
            if ((helper.getAdapterPosition()) != selectItem) {
                if (helper.getAdapterPosition() == StudyHelper.getAnswerIndex(item.answer)) {
                    ((TextView) (helper.getView(R.id.tv_question_abcd))).setTextColor(mContext.getResources().getColor(R.color.white));
                    ((TextView) (helper.getView(R.id.tv_question_option))).setTextColor(mContext.getResources().getColor(R.color.white));
                    helper.itemView.setBackgroundResource(R.drawable.border_option_correct);
                }
            }
        }

    }

    /**
     * Binds the answer text and the HTML explanation only when content is non-empty and
     * isShowExplainDirect is set.
     */
    private void seTypeExplain(BaseViewHolder helper, Option item) {
        if (item.content != null && !TextUtils.isEmpty(item.content)) {
            if (isShowExplainDirect) {
                helper.setText(R.id.tv_question_answer, item.answer);//题目答案
                HtmlTextView htmlTv = helper.getView(R.id.tv_question_explain); //展示解析
                // No label sits in this row, so three 12dp margins are subtracted from the screen
                // width before the 6/7 scale.
                int maxWidth = screenWidth - 3 * DisplayUtil.dip2px(mContext, 12);
                htmlTv.setHtml2(StudyHelper.strToHtml(item.content), new UrlImageGetter(htmlTv, mContext, maxWidth * 6 / 7, StudyHelper.strToHtml(item.content)),
                        item.q_type);
                final RelativeLayout rl_explain = helper.getView(R.id.rl_explain);
                RelativeLayout rl_explain_rile = helper.getView(R.id.rl_explain_title);
                // Tapping the header toggles the body locally without touching adapter state, so
                // the next rebind resets it by the rule below.
                rl_explain_rile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (rl_explain.getVisibility() != View.VISIBLE) {
                            rl_explain.setVisibility(View.VISIBLE);
                        } else {
                            rl_explain.setVisibility(View.GONE);
                        }
                    }
                });

                // The body opens after any option selection, or when isShowExplainDirect2 has
                // forced it.
                if (selectItem > 0 || isShowExplainDirect2) {
                    rl_explain.setVisibility(View.VISIBLE);
                } else {
                    rl_explain.setVisibility(View.GONE);
                }

            }
        }

    }


    /**
     * Opens the image picker for up to PHOTO_NUMBER minus the images already chosen. mContext must
     * be an Activity because it is cast for startActivity, and the result returns under
     * REQUEST_CODE.
     */
    private void choosePhoto(List<String> imgs, int requestCode, int maxPhoto, String title) {

        final ImgSelConfig.Builder builder = new ImgSelConfig.Builder(loader);
        // 是否多选, 默认true
        boolean multiSelect = true;
        builder.multiSelect(multiSelect);
        // 确定按钮背景色
        builder.btnBgColor(Color.TRANSPARENT);
        // 标题栏背景色
        builder.titleBgColor(ContextCompat.getColor(mContext, R.color.main_color));
        // 状态栏颜色
        builder.statusBarColor(ContextCompat.getColor(mContext, R.color.main_color));
        // 返回按钮图标
        builder.backResId(R.drawable.ic_arrow_back);
        builder.title("图片");
        builder.needCamera(true);
        // With PHOTO_NUMBER 1 and one image already picked, maxNum becomes 0.
        builder.maxNum(PHOTO_NUMBER - imgs.size());
        ImgSelConfig config = builder.build();
        ImgSelActivity.startActivity((Activity) mContext, config, imgs, REQUEST_CODE, title);

    }


}
