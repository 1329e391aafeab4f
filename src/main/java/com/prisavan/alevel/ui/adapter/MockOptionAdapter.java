/*
 * Binds a mock-exam question list in which each Option row is one of four kinds, chosen by its
 * item type: a question title with a selection checkbox and attached tables, a lettered answer
 * choice, an explanation row, or a photo-answer grid. convert sends each row to one binder. The
 * binders read adapter-wide state set through the public setters, and most of those setters call
 * notifyDataSetChanged so every visible row rebinds. Photo rows hand image picking to a selector
 * screen launched from the host Activity, and deletions edit the option's own user_answer list.
 */
package com.prisavan.alevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.study.Option;
import com.prisavan.alevel.ui.helper.StudyHelper;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.RichText;
import com.prisavan.alevel.widget.UrlImageGetter;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MockOptionAdapter extends BaseMultiItemQuickAdapter<Option, BaseViewHolder> {
    /**
     * Cap on photos per answer. It sizes the grid adapter, and the picker's limit is this cap
     * minus the photos already chosen.
     */
    private static final int PHOTO_NUMBER = 4;
    /**
     * Both explanation flags are read only when a row is bound. Their setters don't refresh, so a
     * change shows up on the next bind.
     */
    boolean isShowExplainDirect = false;
    boolean isNeedExplainView = false;
    /**
     * When true, the title row's checkbox is shown. When false it is INVISIBLE, so it still takes
     * up its space.
     */
    boolean flage = false;
    /**
     * Checked state applied to the title checkbox on every bind.
     */
    boolean isSelected = false;
    /**
     * Adapter position of the highlighted option row; -1 matches no position, so nothing is
     * highlighted.
     */
    private int selectItem = -1;
    List<String> img_urls = new ArrayList<>();
    private int REQUEST_CODE = 120;

    /**
     * Image loader the picker uses to draw thumbnails, delegating to ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }

    };

    /**
     * Each setter from here to setSelectPic stores its value and then rebinds all rows with
     * notifyDataSetChanged.
     */
    public void setChoseMode(boolean flage) {
        this.flage = flage;
        notifyDataSetChanged();
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    public void setSelectItem(int mSelectItem) {
        selectItem = mSelectItem;
        notifyDataSetChanged();
    }

    public void setSelectPic(List<String> img_urls) {
        this.img_urls = img_urls;
        notifyDataSetChanged();
    }

    /**
     * 直接显示解析
     */
    public void setExplainShow(boolean show) {
        isShowExplainDirect = show;
    }

    /**
     * 是否显示解析部分
     */
    public void setNeedExplainView(boolean need) {
        isNeedExplainView = need;
    }

    /**
     * Full screen width in pixels, read once in the constructor and used as the base for image
     * width limits.
     */
    int screenWidth;

    public MockOptionAdapter(Context context, List<Option> data) {
        super(data);
        // mContext must be set before screenWidth reads the display metrics from it. The layouts
        // map item type 1 to the title, 2 to an option, 3 to the explanation and 4 to photos.
        mContext = context;
        addItemType(1, R.layout.item_question_title_new);
        addItemType(2, R.layout.item_mock_option);
        addItemType(4, R.layout.item_question_photo);
        addItemType(3, R.layout.item_question_explain);
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        // Any item type outside 1 to 4 binds nothing.
        switch (item.getItemType()) {
            case 1:
                setTypeTitle(helper, item);
                break;
            case 2:
                setTypeOption(helper, item);
                break;
            case 3:
                seTypeExplain(helper, item);
                break;
            case 4:
                setPhotoOption(helper, item);
                break;
        }
    }


    private void setPhotoOption(final BaseViewHolder helper, final Option info) {
        LogUtil.i("devuser OptionAdapter   setPhotoOption  info.content==" + info.content);
        NoScrollGridView gwPhoto = helper.getView(R.id.takephoto);
        // A fresh grid adapter is built on each bind, so a reused row never shows another
        // question's photos.
        final FourPicturesAdapter mAdapter = new FourPicturesAdapter(mContext, PHOTO_NUMBER, new FourPicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int selectedSize) {

            }

            @Override
            public void onClickAdd(List<String> imgs, int max_num, int index) {
                // An add tap hands the current images to the picker, tagged with this question's
                // q_id.
                choosePhoto(imgs, max_num, index, info.q_id);
            }

            @Override
            public void onClickDel(int position) {
                // Removes by index straight from the model's list, so the answer data changes
                // along with the grid.
                info.user_answer.img_urls.remove(position);
            }
        });
        gwPhoto.setAdapter(mAdapter);
        // Prefills the grid only when the user already has images; a null answer or an empty list
        // leaves the grid empty.
        if (info.user_answer != null && info.user_answer.img_urls.size() > 0) {
            mAdapter.addAll(info.user_answer.img_urls);
        }
    }

    private void setTypeTitle(final BaseViewHolder helper, final Option info) {
        helper.setText(R.id.tv_question_id, info.id + ".");
        HtmlTextView tvTitle = helper.getView(R.id.tv_question_title);
        // Width limit for title images is the screen minus the number label and two 12dp margins,
        // times 6/7. Example: a 1080px screen, a 60px label and 36px per 12dp give 1080-60-72=948,
        // and 948*6/7=812 with integer division.
        int mWidthMax = screenWidth - helper.getView(R.id.tv_question_id).getMeasuredWidth() - DisplayUtil.dip2px(mContext, 12) * 2;
        tvTitle.setHtml2(info.content, new UrlImageGetter(tvTitle, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);
        //处理选择
        CheckBox cb_chose = helper.getView(R.id.cb_chose);
        // Visibility and checked state are set in both branches because holders are reused and
        // would otherwise keep an earlier row's state.
        if (!flage) {
            cb_chose.setVisibility(View.INVISIBLE);
        } else {
            cb_chose.setVisibility(View.VISIBLE);
        }
        // Checkbox taps go to the adapter's child-click listener; this binder does not toggle any
        // state itself.
        helper.addOnClickListener(R.id.cb_chose);
        if (isSelected) {
            cb_chose.setChecked(true);
        } else {
            cb_chose.setChecked(false);
        }

        // Each attachment becomes a bordered table inside its own HorizontalScrollView, so wide
        // tables scroll sideways.
        if (info.title_attachments != null && info.title_attachments.size() > 0) {
            helper.getView(R.id.ll_table).setVisibility(View.VISIBLE);
            LinearLayout ll_table = helper.getView(R.id.ll_table);
            // Clearing first stops a reused row from stacking tables left over from earlier binds.
            ll_table.removeAllViews();
            for (int i = 0; i < info.title_attachments.size(); i++) {
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
                TableLayout tableLayout = new TableLayout(mContext);
                // Borders are 1px Views: a line above the first row and after each row, and a bar
                // before the first cell and after each cell. A table of 2 rows with 3 cells gets 3
                // lines, and each row gets 4 bars.
                tableLayout.addView(getHorizontalDivider());
                for (int j = 0; j < info.title_attachments.get(i).rows.size(); j++) {
                    List<String> title_attachment = info.title_attachments.get(i).rows.get(j);
                    TableRow tableRow = new TableRow(mContext);
                    tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
                    tableRow.addView(getVerticalDivider());
                    for (int k = 0; k < title_attachment.size(); k++) {
                        String str = title_attachment.get(k);
                        HtmlTextView textView = new HtmlTextView(mContext);
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        textView.setPadding(15, 10, 15, 10);
                        textView.setLayoutParams(layoutParams);
                        textView.setTextSize(15);
                        textView.setHtml(StudyHelper.strToHtml(str),new UrlImageGetter(textView, mContext));
                        tableRow.addView(textView);
                        tableRow.addView(getVerticalDivider());
                    }
                    tableLayout.addView(tableRow);
                    tableLayout.addView(getHorizontalDivider());
                }

                horizontalScrollView.addView(tableLayout);
                ll_table.addView(horizontalScrollView);
            }
        } else {
            helper.getView(R.id.ll_table).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-width, 1px-tall black line placed between TableLayout rows.
     */
    private View getHorizontalDivider(){
        View view = new View(mContext);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return view;
    }

    /**
     * Builds a 1px-wide black bar that fills the row height, placed between cells.
     */
    private View getVerticalDivider(){
        View view = new View(mContext);
        TableRow.LayoutParams  layoutParams = new TableRow.LayoutParams(1,TableLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return view;
    }

    /**
     * Variant title binder that renders the content with RichText and routes link taps through
     * LinkMovementMethod. Its checkbox handling matches setTypeTitle.
     */
    private void setTypeTitle2(final BaseViewHolder helper, final Option info) {
        helper.setText(R.id.tv_question_id, info.id + ".");
        RichText tvTitle = helper.getView(R.id.tv_question_title);
        //处理选择
        CheckBox cb_chose = helper.getView(R.id.cb_chose);
        if (!flage) {
            cb_chose.setVisibility(View.INVISIBLE);
        } else {
            cb_chose.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.cb_chose);
        if (isSelected) {
            cb_chose.setChecked(true);
        } else {
            cb_chose.setChecked(false);
        }

        LogUtil.i("devuser    setTypeTitle   title.getMeasuredWidth==" + tvTitle.getMeasuredWidth());
        tvTitle.setRichText(StudyHelper.strToHtml(info.content));
        tvTitle.setLinksClickable(false);
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());

    }


    private void setTypeOption(final BaseViewHolder helper, final Option info) {
        // The label is StudyHelper's conversion of the option id, followed by a period.
        helper.setText(R.id.tv_question_abcd, StudyHelper.getOptionNum(info.id) + ".");
        HtmlTextView textView = helper.getView(R.id.tv_question_option);
        int mWidthMax = screenWidth - helper.getView(R.id.tv_question_abcd).getMeasuredWidth() - DisplayUtil.dip2px(mContext, 12) * 2;

        textView.setHtml2(StudyHelper.strToHtml(info.content), new
                UrlImageGetter(textView, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);
        LogUtil.i("devuser OptionAdapter  seOptionTitle selectItem==" + selectItem);
        // The row whose adapter position equals selectItem gets the bg_f5 background and a
        // selected marker. Every other row is reset to white, which also clears a highlight left
        // on a reused holder.
        if (helper.getAdapterPosition() == selectItem) {
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_f5));
            helper.getView(R.id.iv_select).setSelected(true);
        } else {
            helper.getView(R.id.iv_select).setSelected(false);
            helper.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
    }

    private void seTypeExplain(final BaseViewHolder helper, final Option info) {
        // The row is hidden when not needed and shown again otherwise.
        if (!isNeedExplainView) {
            helper.itemView.setVisibility(View.GONE);
            return;
        }
        // VISIBLE is restored explicitly because the holder may have been hidden during an earlier
        // bind.
        helper.itemView.setVisibility(View.VISIBLE);

        //处理解析
        if (isShowExplainDirect) {
            // The answer and explanation are filled only when isShowExplainDirect is on; otherwise
            // this binder leaves those views untouched.
            helper.setText(R.id.tv_question_answer, info.answer);
            HtmlTextView textView = helper.getView(R.id.tv_question_explain);
            // The explanation width uses three 12dp margins and no label: 1080px with 36px per
            // 12dp gives 1080-108=972, and 972*6/7=833.
            int mWidthMax = screenWidth - DisplayUtil.dip2px(mContext, 12) * 3;
            textView.setHtml2(StudyHelper.strToHtml(info.content), new
                    UrlImageGetter(textView, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);
            final RelativeLayout rl_explain = helper.getView(R.id.rl_explain);

            RelativeLayout rl_explain_title = helper.getView(R.id.rl_explain_title);
            // Tapping the header flips the body between VISIBLE and GONE, checking its current
            // visibility on each tap.
            rl_explain_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rl_explain.getVisibility() != View.VISIBLE) {
                        rl_explain.setVisibility(View.VISIBLE);
                    } else {
                        rl_explain.setVisibility(View.GONE);
                    }
                }
            });

        }
    }


    /**
     * Opens a multi-select picker with a camera entry, capped at the room left: with 1 of 4 photos
     * used, 3 more are allowed. mContext is cast to Activity, so the adapter must be built with an
     * Activity context.
     */
    private void choosePhoto(List<String> imgs, int max_num, int index, String q_id) {
        LogUtil.i("devuser OptionAdapter   setPhotoOption  imgs==" + imgs.toString() + "img.size==" + imgs.size());

        ImgSelConfig.Builder builder = new ImgSelConfig.Builder(loader)
                .multiSelect(true)// 单选 or 多选

                .btnBgColor(Color.TRANSPARENT)// 图片选择界面按钮背景颜色
                .titleBgColor(ContextCompat.getColor(mContext, R.color.main_color)) // 图片选择界面标题背景颜色
                .statusBarColor(ContextCompat.getColor(mContext, R.color.main_color)) // 状态栏颜色
                .backResId(R.drawable.ic_arrow_back) // 返回按钮图标(注意：返回箭头需要自己定义)
                .title("图片") // 图片选择界面标题
                .needCamera(true) // 第一个是否显示相机
                .maxNum(PHOTO_NUMBER - imgs.size()); // 最大选择图片数量

        ImgSelConfig config = builder.build();
        ImgSelActivity.startActivity((Activity) mContext, config, imgs, REQUEST_CODE, q_id);
    }
}
