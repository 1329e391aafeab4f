/*
 * Binds the user's own exam questions as rows of four kinds, chosen by item type: a
 * swipe-to-delete title with attached tables, a lettered answer choice, an explanation row, or a
 * photo-answer grid. convert sends each row to one binder. The binders read adapter-wide state:
 * selectItem for the highlighted choice and the explanation flags. The title's delete button
 * reports its row position through the onSwipeListener2 callback. Photo rows launch an image
 * picker from the host Activity, and deletions are written back into the option's user_answer
 * list.
 */
package com.prisavan.alevel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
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
import com.prisavan.alevel.widget.UrlImageGetter;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;
import com.zjh.mylibrary.view.NoScrollGridView;
import com.zjh.mylibrary.widget.SwipeMenuLayout;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MyExamOptionAdapter extends BaseMultiItemQuickAdapter<Option, BaseViewHolder> {

    /**
     * Per-answer photo cap; the picker's limit is this cap minus the photos already held.
     */
    private static final int PHOTO_NUMBER = 4;

    /**
     * The explanation flags are read only when a row is bound. Their setters don't refresh, so a
     * change shows up on the next bind.
     */
    boolean isShowExplainDirect = false;
    boolean isNeedExplainView = false;
    boolean isShowExplainDirect2 = false;
    /**
     * Adapter position of the highlighted choice; -1 matches no row.
     */
    private int selectItem = -1;
    private int REQUEST_CODE = 120;
    /**
     * Thumbnail loader for the picker, delegating to ImageLoaderUtils.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoaderUtils.display(context, imageView, path);
        }

    };

    public void setShowExplainDirect2(boolean show) {
        isShowExplainDirect2 = show;
    }

    /**
     * Rebinds all rows so both the old and the new choice repaint.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    /**
     * 是否显示解析部分
     */
    public void setNeedExplainView(boolean need) {
        isNeedExplainView = need;
    }

    /**
     * 直接显示解析
     */
    public void setExplainShow(boolean show) {
        isShowExplainDirect = show;
    }

    /**
     * Callback for the title's delete button; while it is null, taps do nothing.
     */
    private onSwipeListener2 mOnSwipeListener2;

    /**
     * Receives the adapter position of the row whose delete button was tapped.
     */
    public interface onSwipeListener2 {
        void onDel(int pos);
    }

    public onSwipeListener2 getOnDelListener() {
        return mOnSwipeListener2;
    }

    public void setOnDelListener(onSwipeListener2 mOnSwipeListener) {
        this.mOnSwipeListener2 = mOnSwipeListener;
    }

    int screenWidth;

    public MyExamOptionAdapter(Context context, List<Option> data) {
        super(data);
        addItemType(1, R.layout.item_myexam_title);
        addItemType(2, R.layout.item_mock_option);
        addItemType(4, R.layout.item_question_photo);
        addItemType(3, R.layout.item_question_explain);
        // mContext is set before screenWidth reads the display metrics from it. The layouts map
        // item type 1 to the title, 2 to an option, 3 to the explanation and 4 to photos.
        mContext = context;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void convert(BaseViewHolder helper, Option item) {
        // Item types outside 1 to 4 bind nothing.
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
        NoScrollGridView gwPhoto = helper.getView(R.id.takephoto);
        // A new grid adapter on each bind keeps a reused row from showing another question's
        // photos.
        final FourPicturesAdapter mAdapter = new FourPicturesAdapter(mContext, PHOTO_NUMBER, new FourPicturesAdapter.OnClickAddListener() {
            @Override
            public void onClickAdd(int selectedSize) {

            }

            @Override
            public void onClickAdd(List<String> imgs, int max_num, int index) {
                // An add tap opens the picker for this question's q_id, passing the images already
                // chosen.
                choosePhoto(imgs, max_num, index, info.q_id);
            }

            @Override
            public void onClickDel(int originSize) {
                // The callback's value is used as an index into the model's list, so a delete
                // edits the answer data directly.
                info.user_answer.img_urls.remove(originSize);
            }
        });
        gwPhoto.setAdapter(mAdapter);
        // Prefills the grid only when the answer exists and holds images.
        if (info.user_answer != null && info.user_answer.img_urls.size() > 0) {
            mAdapter.addAll(info.user_answer.img_urls);
        }
    }

    private void setTypeTitle(final BaseViewHolder helper, final Option info) {
        // The row root must be a SwipeMenuLayout because the cast below assumes it; swiping left
        // reveals btnDelete.
        helper.setText(R.id.tv_question_id, info.id+".");
        //开启滑动删除
        ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true);
        HtmlTextView textView = helper.getView(R.id.tv_question_title);
        // Image width limit is the screen minus the label and two 12dp margins, times 6/7. For
        // example, 720px, a 40px label and 24px per 12dp give 720-40-48=632, and 632*6/7=541.
        int mWidthMax = screenWidth - helper.getView(R.id.tv_question_id).getMeasuredWidth() - DisplayUtil.dip2px(mContext, 12) * 2;
        textView.setHtml2(StudyHelper.strToHtml(info.content), new UrlImageGetter(textView, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);

        // The listener is set again on every bind and calls getAdapterPosition at tap time, so it
        // reports the row's position when tapped.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener2 != null) {
                    mOnSwipeListener2.onDel(helper.getAdapterPosition());
                }
            }
        });

        // Each attachment becomes a bordered table in its own sideways scroller. The container is
        // cleared first so a reused row doesn't keep old tables.
        if (info.title_attachments != null && info.title_attachments.size() > 0) {
            helper.getView(R.id.ll_table).setVisibility(View.VISIBLE);
            LinearLayout ll_table = helper.getView(R.id.ll_table);
            ll_table.removeAllViews();
            for (int i = 0; i < info.title_attachments.size(); i++) {
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mContext);
                TableLayout tableLayout = new TableLayout(mContext);
                // 1px dividers frame the grid: a line above the first row and after each row, and
                // a bar before the first cell and after each cell. Three rows of 2 cells give 4
                // lines, with 3 bars in each row.
                tableLayout.addView(getHorizontalDivider());
                for (int j = 0; j < info.title_attachments.get(i).rows.size(); j++) {
                    List<String> title_attachment = info.title_attachments.get(i).rows.get(j);
                    TableRow tableRow = new TableRow(mContext);
                    tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
                    tableRow.addView(getVerticalDivider());
                    for (int k = 0; k < title_attachment.size(); k++) {
                        String str = title_attachment.get(k);
                        HtmlTextView textView1 = new HtmlTextView(mContext);
                        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        // Cells here use 10px padding on every side and 15sp text.
                        textView1.setPadding(10, 10, 10, 10);
                        textView1.setLayoutParams(layoutParams);
                        textView1.setTextSize(15);
                        textView1.setHtml(StudyHelper.strToHtml(str),new UrlImageGetter(textView1, mContext));
                        tableRow.addView(textView1);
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
     * Full-width 1px black line placed between table rows.
     */
    private View getHorizontalDivider(){
        View view = new View(mContext);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return view;
    }

    /**
     * 1px-wide black bar that spans the row height, placed between cells.
     */
    private View getVerticalDivider(){
        View view = new View(mContext);
        TableRow.LayoutParams  layoutParams = new TableRow.LayoutParams(1,TableLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        view.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.black));
        return view;
    }


    private void setTypeOption(final BaseViewHolder helper, final Option info) {
        helper.setText(R.id.tv_question_abcd, StudyHelper.getOptionNum(info.id) + ".");
        HtmlTextView textView = helper.getView(R.id.tv_question_option);
        int mWidthMax = screenWidth - helper.getView(R.id.tv_question_abcd).getMeasuredWidth() - DisplayUtil.dip2px(mContext, 12) * 2;
        textView.setHtml2(StudyHelper.strToHtml(info.content), new
                UrlImageGetter(textView, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);
        // Only the row at selectItem gets the bg_f5 background and the selected marker. Other rows
        // are reset to white so a reused row loses an old highlight.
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
        // VISIBLE is restored because the holder may have been hidden during an earlier bind.
        helper.itemView.setVisibility(View.VISIBLE);

        //处理解析
        if (isShowExplainDirect) {
            // The answer and explanation are filled only when isShowExplainDirect is on.
            helper.setText(R.id.tv_question_answer, info.answer);
            HtmlTextView textView = helper.getView(R.id.tv_question_explain);
            // Three 12dp margins and no label: 720px with 24px per 12dp gives 672, and
            // 672*6/7=576.
            int mWidthMax = screenWidth - DisplayUtil.dip2px(mContext, 12) * 3;
            textView.setHtml2(StudyHelper.strToHtml(info.content), new
                    UrlImageGetter(textView, mContext, mWidthMax * 6 / 7, StudyHelper.strToHtml(info.content)), info.q_type);
            final RelativeLayout rl_explain = helper.getView(R.id.rl_explain);

            RelativeLayout rl_explain_title = helper.getView(R.id.rl_explain_title);

            // Each tap on the header toggles the body between VISIBLE and GONE.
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
     * Opens a multi-select picker with a camera entry, capped at the room left: holding 3 images
     * allows 1 more. The cast to Activity requires that the adapter was built with an Activity
     * context.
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
