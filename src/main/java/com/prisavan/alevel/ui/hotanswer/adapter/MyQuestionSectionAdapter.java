/*
 * Binds a sectioned list of questions: header rows show a year, and item rows show an optional
 * reward-and-title line, author, time, counts, @-mentioned users as tappable links, images and
 * action buttons. convert always goes through setTypeWithTitle, which fills the title and then
 * hands off to setTypeWithOutTitle for the rest of the row. Favourite and like taps update the
 * Question object and the row at once, then send a request through the shared AlevelAction. That
 * helper's results come back to onNext, keyed by the ACTION_* request codes. Mention links carry a
 * "type#id" target string, which the span added in setLinkClickable later splits to choose which
 * profile screen to open.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.widget.MultiImageView;
import com.prisavan.alevel.widget.SmtvToast;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;

import java.util.List;

public class MyQuestionSectionAdapter extends BaseSectionQuickAdapter<MyQuestionSection,BaseViewHolder> implements BaseAction.RetrofitCallbackListener {

    /**
     * Request codes passed to question_op and handed back to the callbacks, so a result can be
     * matched to the operation that caused it. Only the two favourite codes lead to a toast in
     * onNext.
     */
    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;
    private static final int ACTION_ADD_ZAN = 13;
    private static final int ACTION_DEL_ZAN = 14;
    /**
     * One request helper shared by every row; the constructor registers this adapter as its
     * callback listener.
     */
    AlevelAction action;
    Context  context;
    /**
     * Layout position of the row whose favourite area was last tapped; it stays -1 until then, and
     * like taps do not change it.
     */
    int operate_index=-1;
    SmtvToast toast;

    /**
     * The request helper and the toast are built from this activity. The click handlers cast the
     * adapter's mContext to BaseAlevelActivity and Activity, so the hosting screen has to be of
     * those types.
     */
    public MyQuestionSectionAdapter(BaseActivity context, int layoutResId,int sectionHeadResId ,List data) {
        super(layoutResId,sectionHeadResId, data);
        action = new AlevelAction(context);
        action.setRetrofitCallbackListener(this);
        this.context=context;
        toast=new SmtvToast(context);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MyQuestionSection item) {
        // item.header holds the value substituted into the year_s format string; header rows get
        // no click handlers.
        helper.setText(R.id.tv_time_year, String.format(context.getString(R.string.year_s),item.header));
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MyQuestionSection item) {
        // item.t is the Question carried by a non-header section entry.
        setTypeWithTitle(holder,item.t);
    }

    /**
     * Rows are recycled, so each view state is set in both branches and nothing from a previously
     * bound question carries over. The listeners are attached again on every bind and capture this
     * row's holder, Question and buttons.
     */
    private void setTypeWithOutTitle(final BaseViewHolder holder, final Question info) {
        ImageLoaderUtils.displayRound(mContext, (ImageView) holder.getView(R.id.iv_headimg), info.user.avatar_url);
        holder.setText(R.id.tv_name, info.user.nick_name);
        holder.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(info.created_at));

        final ImageView favbtn=holder.getView(R.id.favbtn);
        final ImageView zanbtn=holder.getView(R.id.zanbtn);

        if (info.is_favorited==1){
            favbtn.setSelected(true);
        }else{
            favbtn.setSelected(false);
        }

        if (info.is_zaned==1){
            zanbtn.setSelected(true);
        }else{
            zanbtn.setSelected(false);
        }

        holder.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));

        holder.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));

        holder.setText(R.id.tv_comment_num, String.valueOf(info.comment_nr));
        // The mention bar appears only when at least one user is mentioned; a null or empty list
        // hides it.
        if (info.at_uids!=null && info.at_uids.size()>0){
            holder.getView(R.id.ll_ated).setVisibility(View.VISIBLE);
            TextView tv_ated=holder.getView(R.id.tv_ated);
            StringBuilder stringBuilder=new StringBuilder();
            stringBuilder.append(mContext.getString(R.string.ated_people));
            for (int i=0;i<info.at_uids.size();i++){
                // 链接地址为 "用户类型#用户id"，点击时据此跳转到对应的个人主页
                stringBuilder.append("<a href=\"");
                stringBuilder.append(info.at_uids.get(i).user_type);
                stringBuilder.append("#");
                stringBuilder.append(info.at_uids.get(i).id);
                stringBuilder.append("\">");
                // Nick names are HTML-encoded so characters such as < or & in a name show as text
                // instead of being read as markup.
                stringBuilder.append(TextUtils.htmlEncode(String.valueOf(info.at_uids.get(i).nick_name)));
                stringBuilder.append("</a>");
                // Names are separated by a non-breaking space. For example, a type-1 user with id
                // 5 and a type-3 user with id 9 produce links whose targets are 1#5 and 3#9.
                stringBuilder.append("&nbsp;");
            }
            tv_ated.setText(getClickableHtml(stringBuilder.toString()));
            tv_ated.setLinksClickable(true);
            // LinkMovementMethod routes taps on the text to the ClickableSpans added by
            // getClickableHtml; without it the spans would not receive clicks.
            tv_ated.setMovementMethod(LinkMovementMethod.getInstance());

        }else{
            holder.getView(R.id.ll_ated).setVisibility(View.GONE);
        }
        MultiImageView multiImageView=holder.getView(R.id.multiImagView);
        multiImageView.setList(info.img_urls);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The pager opens at the tapped index in the same img_urls list that the grid
                // displays.
                BigImagePagerActivity.startImagePagerActivity((Activity) mContext,info.img_urls,position);
            }
        });
        holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login token, no request is sent and the local state is left unchanged;
                // a login prompt is shown instead.
                if (Global.token==null){
                    ((BaseAlevelActivity)mContext).showLoginTipWin();
                    return;
                }
                operate_index = holder.getLayoutPosition();
                LogUtil.i("qalog  favbtn.isChecked()=="+favbtn.isSelected());
                // The branch follows info.is_favorited, not the button's selected state. The
                // count, button and flag change here, right after the call, rather than in onNext.
                // This keeps the row and the Question in step for the next rebind.
                if (info.is_favorited==1){
                    action.question_op(ACTION_DEL_FAV, info.id, "del_favorite");
                    info.favorite_nr--;
                    favbtn.setSelected(false);
                    holder.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));
                    info.is_favorited = 0;
                }else{
                    action.question_op(ACTION_ADD_FAV, info.id, "add_favorite");
                    info.favorite_nr++;
                    favbtn.setSelected(true);
                    holder.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));
                    info.is_favorited = 1;
                }
            }
        });
        holder.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Global.token==null){
                    ((BaseAlevelActivity)mContext).showLoginTipWin();
                    return;
                }
                // Works the same way as the favourite toggle: the like count moves by one and
                // is_zaned flips. onNext shows nothing for like results.
                if (info.is_zaned==1){
                    action.question_op(ACTION_DEL_ZAN, info.id, "del_zan");
                    info.zan_nr--;
                    zanbtn.setSelected(false);
                    holder.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));
                    info.is_zaned = 0;
                }else{
                    action.question_op(ACTION_ADD_ZAN, info.id, "add_zan");
                    info.zan_nr++;
                    zanbtn.setSelected(true);
                    holder.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));
                    info.is_zaned = 1;
                }
            }
        });
        holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the question's id under the extra key question_id.
                Intent intent=new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id",info.id);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Shows the title line when the question has a reward (gold_nr > 0) or a non-empty title. With
     * a reward, the line is the reward icon and amount followed by the title; otherwise it is just
     * the title. For example, gold_nr 20 and title Help show the icon, 20 in orange, then Help.
     * Hiding the view in the else branch also clears it for recycled rows.
     */
    private void setTypeWithTitle(final BaseViewHolder holder, final Question info) {
        if (info.gold_nr>0 || (info.title!=null && !TextUtils.isEmpty(info.title))){
            TextView tv_title=holder.getView(R.id.tv_title);
            if (info.gold_nr>0){
                tv_title.setText(transfer(R.mipmap.ic_reward,String.valueOf(info.gold_nr),info.title));
            }else{
                tv_title.setText(info.title);
            }
            holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.tv_title).setVisibility(View.GONE);
        }
        setTypeWithOutTitle(holder,info);
    }

    // 标签图片
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The img src written by transfer is a drawable resource id in decimal, so it is
            // parsed back to an int here; a non-numeric src would throw NumberFormatException.
            int id = Integer.parseInt(source);
            //根据id从资源文件中获取图片对象
            Drawable d = ContextCompat.getDrawable(mContext, id);

            d.setState(new int[]{id});
            // The icon is drawn as a fixed 18dp square whatever the drawable's own size, so it
            // sits in line with the text.
            d.setBounds(0, 0, DisplayUtil.dip2px(18), DisplayUtil.dip2px(18));
            return d;
        }
    };

    /**
     * Builds HTML: the image, a space, the title in #F78903, two spaces, then content. content is
     * encoded, so markup characters in it show as text.
     */
    public CharSequence transfer(int imgId, String title,String content) {
        // title goes into the markup as is, and this class passes only the reward number there. A
        // null content becomes an empty string.
        CharSequence t = Html.fromHtml("<img src=\"" + imgId + "\">" + "&nbsp;" + "<font color=#F78903>" + title + "</font>" + "&nbsp; &nbsp;" + (content == null ? "" : TextUtils.htmlEncode(content)), imageGetter, null);
        return t;
    }

    /** 使用HtmL语法，把其中的链接替换为可点击的链接 */
    private CharSequence getClickableHtml(String html) {
        // Parsing turns each <a href> into a URLSpan. The builder copy makes the text mutable, so
        // ClickableSpans can be laid over the same ranges.
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        LogUtil.i("qalog getClickableHtml urls.length=="+urls.length);
        for(final URLSpan span : urls){
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
    /**
     * Copies the URLSpan's start, end and flags so the new ClickableSpan covers exactly the link
     * text. The URLSpan itself is not removed.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The builder always writes a single # between type and id, so the split yields
                // both. Type 1 opens a user profile and type 3 a teacher profile; any other type
                // does nothing. For example, 3#9 opens teacher 9.
                String[] to_type_id=urlSpan.getURL().split("#");
                if (to_type_id[0].equals("1")){
                    UserInfoActivity.start(mContext,to_type_id[1]);
                } else if (to_type_id[0].equals("3")){
                    TeacherInfosActivity.start(mContext,to_type_id[1]);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }
    /**
     * ADD_FAV shows the fav_suc string and DEL_FAV the fav_faild string, both with the favsuc
     * icon; other request codes show nothing.
     */
    @Override
    public void onNext(int requestCode, Object response) {
        if (ACTION_ADD_FAV==requestCode){
            toast.show(mContext,mContext.getString(R.string.fav_suc),100,R.drawable.favsuc);
        }else if (ACTION_DEL_FAV == requestCode){
            toast.show(mContext,mContext.getString(R.string.fav_faild),100,R.drawable.favsuc);
        }
    }

    @Override
    public void onError(int requestCode, Throwable e) {

    }
}
