/*
 * Binds each Question to a list row with a title and optional reward badge, author info, favorite
 * and like toggles with counts, a countdown, voice and recognition text, an image grid, and a
 * clickable list of mentioned users. convert calls setTypeWithTitle, which fills the title line
 * and then hands off to setTypeWithOutTitle for the rest of the row. Countdown timers are kept in
 * leftTimeMap, keyed by the row's cooldown TextView, so a recycled row stops its old timer before
 * starting a new one. cancelAllTimers stops and forgets every timer. Favorite and like clicks
 * change the bound Question and the row's views in place.
 */
package com.prisavan.alevel.ui.hotanswer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;
import com.prisavan.alevel.ui.hotanswer.bean.Question;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.DisplayUtil;
import com.prisavan.alevel.utils.ImageLoaderUtils;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.MultiImageView;
import com.prisavan.alevel.widget.SmtvToast;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HAnswerAdapter extends BaseQuickAdapter<Question, BaseViewHolder> implements BaseAction.RetrofitCallbackListener {
    /**
     * Set to the row's layout position on each favorite click by a signed-in user; starts at -1.
     */
    int operate_index = -1;
    List<Question> data = new ArrayList<>();
    SmtvToast toast;
    /**
     * Request codes that onNext compares against to choose which toast to show.
     */
    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;
    private static final int ACTION_ADD_ZAN = 13;
    private static final int ACTION_DEL_ZAN = 14;
    /**
     * Keyed by the view rather than by the question, because recycled rows reuse the same
     * TextView; this keeps at most one live timer per view.
     */
    Map<TextView, MyCount> leftTimeMap = new HashMap<TextView, MyCount>();
    private AnimationDrawable voiceAnimation;
    /**
     * Row position of the playing voice, set from outside through setVoicePlayPostion; starts at
     * -1.
     */
    private int voicePlayPostion = -1;
    private Context mContext;

    /**
     * Every row uses item_hotquestion_with_title. The given list is both stored here and handed to
     * the base adapter as its data.
     */
    public HAnswerAdapter(Context context, List<Question> list) {
        super(R.layout.item_hotquestion_with_title, list);
        this.mContext = context;
        this.data = list;
        toast = new SmtvToast(context);
    }

    public void setVoicePlayPostion(int postion) {
        this.voicePlayPostion = postion;
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        setTypeWithTitle(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    private void setTypeWithOutTitle(BaseViewHolder helper, final Question info) {
        ImageLoaderUtils.displayHeadViewRound(mContext, (ImageView) helper.getView(R.id.iv_headimg), info.user.avatar_url);
        helper.setText(R.id.tv_name, info.user.nick_name);
        helper.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(info.created_at));
        ImageView favbtn = (ImageView) helper.getView(R.id.favbtn);//收藏按钮
        ImageView zanbtn = (ImageView) helper.getView(R.id.zanbtn);//赞按钮

        if (info.is_favorited == 1) {
            favbtn.setSelected(true);
        } else {
            favbtn.setSelected(false);
        }
        if (info.is_zaned == 1) {
            zanbtn.setSelected(true);
        } else {
            zanbtn.setSelected(false);
        }
        if (info.has_red_dot == 1) {
            helper.getView(R.id.iv_comment_unread).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_comment_unread).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));
        helper.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));
        helper.setText(R.id.tv_comment_num, String.valueOf(info.comment_nr));

        // Seconds since the question was created, because created_at is parsed as epoch seconds.
        // For example, a question created 125 s ago with time_limit 10 gives 125 / 60 = 2, which
        // is less than 10. The timer then runs (600 - 125) * 1000 = 475000 ms.
        long timeOffset = (System.currentTimeMillis() / 1000) - Long.valueOf(info.created_at);
        LogUtil.i("devlog time    Offset==" + timeOffset + ",info.time_limit===" + info.time_limit);
        // The view may belong to a recycled row that is still counting down for a different
        // question, so its old timer is fetched to be cancelled.
        MyCount timer = leftTimeMap.get((TextView) helper.getView(R.id.tv_time_cooldown));
        //cancel后计数器回零
        if (timer != null) {
            helper.setText(R.id.tv_time_cooldown, "00:00");
            timer.cancel();
        }
        if (info.time_limit > 0) {
            // time_limit is in minutes and the division truncates. At 599 s the value is 9 < 10,
            // so a 1000 ms countdown still starts; at 600 s the cooldown is hidden.
            if (timeOffset / 60 < info.time_limit) {
                TextView testView = (TextView) helper.getView(R.id.tv_time_cooldown);
                timer = new MyCount(testView, (info.time_limit * 60 - timeOffset) * 1000, 1000);
                timer.start();
                // Replaces any earlier entry for this view, so a later bind or cancelAllTimers can
                // find and stop this timer.
                leftTimeMap.put((TextView) helper.getView(R.id.tv_time_cooldown), timer);
                helper.getView(R.id.tv_time_cooldown).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_clock).setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not a
                // countdown shows.
                helper.getView(R.id.tv_time_cooldown).setVisibility(View.INVISIBLE);
                helper.getView(R.id.iv_clock).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.tv_time_cooldown).setVisibility(View.INVISIBLE);
            helper.getView(R.id.iv_clock).setVisibility(View.INVISIBLE);
        }

        // Only the first voice clip is shown; its duration in seconds is formatted for the label.
        if (info.voices != null && info.voices.size() > 0) {
            helper.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_voice, TimeUtils.secToTimeMS(info.voices.get(0).duration));
            // A content string ending with the end-flag marks recognition as finished. The flag is
            // stripped from the shown text, the finish tip appears, and the button offers to
            // dismiss the text instead of recognizing.
            if (info.voices.get(0).content != null && !TextUtils.isEmpty(info.voices.get(0).content)) {
                helper.setText(R.id.tv_recognize_result, info.voices.get(0).content.replace("SPEECH_RECOGNIZE_END_FLAG", ""));
                helper.getView(R.id.v_recognize_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_recognize_result).setVisibility(View.VISIBLE);
                if (info.voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                    helper.getView(R.id.ll_recognize_finish_tip).setVisibility(View.VISIBLE);
                    helper.setText(R.id.btn_voice_to_text, mContext.getString(R.string.recognize_dismiss));
                } else {
                    helper.getView(R.id.ll_recognize_finish_tip).setVisibility(View.GONE);
                    helper.setText(R.id.btn_voice_to_text, mContext.getString(R.string.recognize_voice));
                }
            } else {
                // With no recognition text, the text, its divider and the finish tip are all
                // hidden, and the button reverts to the recognize label.
                helper.setText(R.id.tv_recognize_result, "");
                helper.getView(R.id.v_recognize_line).setVisibility(View.GONE);
                helper.getView(R.id.tv_recognize_result).setVisibility(View.GONE);
                helper.getView(R.id.ll_recognize_finish_tip).setVisibility(View.GONE);
                helper.setText(R.id.btn_voice_to_text, mContext.getString(R.string.recognize_voice));
            }
        } else {
            helper.getView(R.id.ll_voice).setVisibility(View.GONE);
        }
        // Tapping a grid image opens the full-screen pager at that index. mContext must be an
        // Activity for the cast.
        final MultiImageView multiImageView = (MultiImageView) helper.getView(R.id.multiImagView);
        multiImageView.setList(info.img_urls);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, info.img_urls, position);
            }
        });
        // Each mentioned user becomes an HTML link whose href is "user_type#id" and whose text is
        // the HTML-escaped nick name. getClickableHtml later turns each link into a span that
        // splits the href on '#'.
        if (info.at_uids != null && info.at_uids.size() > 0) {
            helper.getView(R.id.ll_ated).setVisibility(View.VISIBLE);
            TextView tvAted = (TextView) helper.getView(R.id.tv_ated);
            StringBuilder html = new StringBuilder("");
            html.append(mContext.getString(R.string.ated_people));
            for (int i = 0; i < info.at_uids.size(); i++) {
                html.append("<a href=\"");
                html.append(info.at_uids.get(i).user_type);
                html.append("#");
                html.append(info.at_uids.get(i).id);
                html.append("\">");
                html.append(TextUtils.htmlEncode(String.valueOf(info.at_uids.get(i).nick_name)));
                html.append("</a>");
                html.append("&nbsp;");
            }
            tvAted.setText(getClickableHtml(html.toString()));
            tvAted.setLinksClickable(true);
            tvAted.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helper.getView(R.id.ll_ated).setVisibility(View.GONE);
        }
        // The source row is shown only when post_from is non-empty; tapping it opens a fixed web
        // page.
        if (info.post_from == null || TextUtils.isEmpty(info.post_from)) {
            helper.getView(R.id.ll_from).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_from).setVisibility(View.VISIBLE);
        }

        helper.setOnClickListener(R.id.ll_from, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(mContext, "https://shop.example/wscgoods/detail/item?from=app&kdtfrom=app", "TURING PAD自适应学习,学科任选");
            }
        });

        helper.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token the click only shows the login prompt, which needs mContext to
                // be a BaseAlevelActivity.
                if (Global.token == null) {
                    BaseAlevelActivity activity = ((BaseAlevelActivity) mContext);
                    activity.showLoginTipWin();
                    return;
                }
                {
                    operate_index = helper.getLayoutPosition();
                    LogUtil.i("devlog  favbtn.isSelected()==" + favbtn.isSelected());
                    // The selected state was set from is_favorited at bind time. Toggling flips
                    // both the flag and the count by one, so the row stays right when it is bound
                    // again from the same Question.
                    if (favbtn.isSelected()) {
                        info.favorite_nr = info.favorite_nr - 1;
                        favbtn.setSelected(false);
                        helper.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));
                        info.is_favorited = 0;
                    } else {
                        info.favorite_nr = info.favorite_nr + 1;
                        favbtn.setSelected(true);
                        helper.setText(R.id.tv_fav_num, String.valueOf(info.favorite_nr));
                        info.is_favorited = 1;
                    }
                }
            }
        });

        helper.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Global.token == null) {
                    BaseAlevelActivity activity = ((BaseAlevelActivity) mContext);
                    activity.showLoginTipWin();
                    return;
                }
                // The same toggle as favorites, applied to is_zaned and zan_nr.
                if (zanbtn.isSelected()) {
                    info.zan_nr = info.zan_nr - 1;
                    zanbtn.setSelected(false);
                    helper.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));
                    info.is_zaned = 0;
                } else {
                    info.zan_nr = info.zan_nr + 1;
                    zanbtn.setSelected(true);
                    helper.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));
                    info.is_zaned = 1;
                }
            }
        });

        helper.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The red-dot flag is passed along with the id, so the detail screen receives the
                // unread state shown on this row.
                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id", info.id);
                intent.putExtra("has_red_dot", info.has_red_dot);
                mContext.startActivity(intent);
            }
        });

        // These three views report through the base adapter's child-click listener, which the host
        // sets up.
        helper.addOnClickListener(R.id.iv_headimg).addOnClickListener(R.id.iv_voice).addOnClickListener(R.id.btn_voice_to_text);
    }

    /**
     * Resolves the img src written by transfer: the source string is parsed as a drawable resource
     * id, and the image is drawn at 18 dp square to sit inline with the text.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String s) {
            int imageRes = Integer.parseInt(s);
            Drawable drawable = ContextCompat.getDrawable(mContext, imageRes);
            drawable.setState(new int[]{imageRes});
            // 设置 drawable 的长宽
            drawable.setBounds(0, 0, DisplayUtil.dip2px(18), DisplayUtil.dip2px(18));
            return drawable;
        }
    };

    /**
     * The title line shows if there is a reward or a non-empty title. With a reward, transfer
     * prefixes the reward icon and the gold count. For example, gold_nr 50 and title "Calc" show
     * the icon, then "50" in orange, then "Calc".
     */
    private void setTypeWithTitle(BaseViewHolder helper, Question info) {
        if (info.gold_nr > 0 || (info.title != null && !TextUtils.isEmpty(info.title))) {
            TextView titleTv = (TextView) helper.getView(R.id.tv_title);
            if (info.gold_nr > 0) {
                titleTv.setText(transfer(R.mipmap.ic_reward, String.valueOf(info.gold_nr), info.title));
            } else {
                titleTv.setText(info.title);
            }
            helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_title).setVisibility(View.GONE);
        }
        setTypeWithOutTitle(helper, info);
    }

    /**
     * The title is HTML-escaped so its own characters are not parsed as markup; a null title adds
     * nothing after the number.
     */
    public CharSequence transfer(int resId, String number, String title) {
        return Html.fromHtml("<img src=\"" + resId + "\">" + "&nbsp;" + "<font color=" + "#F78903"
                + ">" + number + "</font>" + "&nbsp; &nbsp;" + (title == null ? "" : TextUtils.htmlEncode(title)), imageGetter, null);
    }

    /**
     * 给TextView中的URL设置点击事件
     *
     * @param clickableHtmlBuilder
     * @param urlSpan
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        // The new ClickableSpan covers the same range with the same flags as the link, and the
        // URLSpan stays in place.
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                // The href is the "user_type#id" made in setTypeWithOutTitle. Types 1 and 2 open
                // user info and type 3 opens teacher info, so "3#42" opens TeacherInfosActivity
                // with "42"; any other type does nothing.
                String[] s = urlSpan.getURL().split("#");
                if (s[0].equals("1") || s[0].equals("2")) {//用户
                    UserInfoActivity.start(mContext, s[1]);
                } else if (s[0].equals("3")) {//老师
                    TeacherInfosActivity.start(mContext, s[1]);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 解析html，并给其中的a标签设置点击事件
     *
     * @param html
     * @return
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(
                spannedHtml);
        // Gathers every link over the whole text, so each mentioned user gets its own click
        // handler.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0,
                spannedHtml.length(), URLSpan.class);
        LogUtil.i("devlog getClickableHtml urls.length==" + urls.length);
        for (URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    @Override
    public void onError(int what, Throwable e) {
    }

    @Override
    public void onNext(int what, Object msg) {
        // Only the add and delete favorite codes show a toast; any other code is ignored.
        if (ACTION_ADD_FAV == what) {
            toast.show(mContext, mContext.getString(R.string.fav_suc), 100, R.drawable.favsuc);
        } else if (ACTION_DEL_FAV == what) {
            toast.show(mContext, mContext.getString(R.string.fav_faild), 100, R.drawable.favsuc);
        }
    }

    /**
     * 取消所有倒计时，并将显示重置为00:00
     */
    public void cancelAllTimers() {
        // Each entry is handled in its own try block, so a failure on one timer does not stop the
        // rest from being cancelled.
        for (Iterator iterator = leftTimeMap.entrySet().iterator(); iterator.hasNext(); ) {
            try {
                Map.Entry<TextView, MyCount> entry = (Map.Entry<TextView, MyCount>) iterator.next();
                MyCount timer = entry.getValue();
                TextView view = entry.getKey();
                timer.cancel();
                view.setText("00:00");
            } catch (Exception e) {
            }
        }
        // After clearing, the next bind of any row finds no old timer and just starts a new one.
        leftTimeMap.clear();
    }

    /**
     * Countdown bound to one TextView. Each tick shows the whole seconds left, e.g. 125,400 ms
     * gives 125 s. onFinish shows zero.
     */
    private class MyCount extends CountDownTimer {
        TextView tv;

        public MyCount(TextView tv, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            LogUtil.i("devlog time  MyCount  tv==" + tv);
            this.tv = tv;
        }

        @Override
        public void onFinish() {
            LogUtil.i("devlog   MyCount onFinish    time==" + System.currentTimeMillis());
            tv.setText(DateUtil.formatSeconds(0));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tv.setText(DateUtil.formatSeconds(millisUntilFinished / 1000));
        }
    }

}
