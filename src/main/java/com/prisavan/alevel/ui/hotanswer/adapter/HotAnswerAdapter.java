/*
 * Binds each Question to one row of a list. convert calls setTypeWithTitle, which fills or hides
 * the title (with a reward icon and amount when gold_nr is positive) and then hands off to
 * setTypeWithOutTitle for the avatar, counts, countdown, voice, images, mentioned users and click
 * handlers. Favourite and like taps change the Question and the row at once and send the change
 * through the AlevelAction, whose callbacks come back to this adapter and do nothing. leftTimeMap
 * maps each row's cooldown TextView to its running MyCount, so a rebind can cancel the old timer,
 * and cancelAllTimers stops them all.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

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
import com.prisavan.alevel.api.impl.AlevelAction;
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
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 问答列表 adapter  */
public class HotAnswerAdapter extends BaseQuickAdapter<Question, BaseViewHolder> implements BaseAction.RetrofitCallbackListener{
    /**
     * Layout position of the row whose favourite button was last tapped; it starts at -1, and only
     * the favourite handler sets it.
     */
    int operate_index = -1;
    /**
     * Holds the same list that the constructor passes to the base adapter.
     */
    List<Question> data = new ArrayList<>();
    private Context mContext;
    AlevelAction action;
    /**
     * Request codes passed to question_op, which come back as the action argument of onNext and
     * onError, so a callback can tell which operation it answers.
     */
    private static final int ACTION_ADD_FAV = 11;
    private static final int ACTION_DEL_FAV = 12;
    private static final int ACTION_ADD_ZAN = 13;
    private static final int ACTION_DEL_ZAN = 14;
    /**
     * Recycled rows keep their TextView, so the key stays the same across rebinds, and looking it
     * up lets a new bind cancel the timer left by the item shown before.
     */
    Map<TextView,MyCount> leftTimeMap  =  new HashMap<>();
    private AnimationDrawable voiceAnimation;

    /**
     * Starts at -1 and is changed only through setVoicePlayPostion.
     */
    private int voicePlayPostion=-1;
    /**
     * Registers this adapter as the action's callback listener, so question_op results arrive in
     * onNext and onError. The click handlers cast mContext to Activity and BaseAlevelActivity, so
     * the context must be one.
     */
    public HotAnswerAdapter(BaseActivity context, List<Question> data) {
        super(R.layout.item_hotquestion_with_title,data);
        this.mContext = context;
        this.data = data;
        action = new AlevelAction(context);
        action.setRetrofitCallbackListener(this);

    }

    public void setVoicePlayPostion(int voicePlayPostion) {
        this.voicePlayPostion = voicePlayPostion;
    }

    /**
     * Countdown that writes the time left into one TextView on every tick, and zero when it
     * ends.
     */
    private class MyCount extends CountDownTimer{
        TextView tv;
        public MyCount(TextView tv,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            LogUtil.i("dev time  MyCount  tv=="+tv);
            this.tv = tv;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 65,900 ms gives 65 seconds.
            tv.setText(DateUtil.formatSeconds(millisUntilFinished/1000));
        }

        @Override
        public void onFinish() {
            LogUtil.i("dev   MyCount onFinish    time=="+System.currentTimeMillis());
            tv.setText(DateUtil.formatSeconds(0));
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, Question question) {
        // Every row uses the titled layout; setTypeWithTitle binds the title and then delegates
        // the rest.
        setTypeWithTitle(holder,question);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Rows are recycled, so each optional part is shown or hidden on every bind; otherwise state
     * from the item shown before in this view would remain.
     */
    private void setTypeWithOutTitle(BaseViewHolder holder, final Question info){
        ImageLoaderUtils.displayHeadViewRound(mContext,(ImageView)holder.getView(R.id.iv_headimg),info.user.avatar_url);
        holder.setText(R.id.tv_name,info.user.nick_name);
        holder.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(info.created_at));

        final ImageView favbtn = holder.getView(R.id.favbtn);
        final ImageView zanbtn = holder.getView(R.id.zanbtn);
        // Only 1 counts as selected. The click handlers decide add or delete from this selected
        // state, not from the Question.
        if(info.is_favorited==1){
            favbtn.setSelected(true);
        }else{
            favbtn.setSelected(false);
        }

        if(info.is_zaned==1){
            zanbtn.setSelected(true);
        }else{
            zanbtn.setSelected(false);
        }

        if(info.has_red_dot == 1){
            holder.getView(R.id.iv_comment_unread).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.iv_comment_unread).setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_fav_num,String.valueOf(info.favorite_nr));
        holder.setText(R.id.tv_zan_num,String.valueOf(info.zan_nr));
        holder.setText(R.id.tv_comment_num,String.valueOf(info.comment_nr));

        // Age of the question in seconds, with created_at taken as seconds since the epoch: now
        // 1000 and created 700 give 300.
        long time = System.currentTimeMillis()/1000 - Long.valueOf(info.created_at);
        LogUtil.i("dev time "+"    Offset=="+time+",info.time_limit==="+info.time_limit);

        // Stops any timer still writing into this recycled TextView and resets its text before a
        // new timer may start.
        MyCount  countD =  leftTimeMap.get(((TextView)holder.getView(R.id.tv_time_cooldown)));
        if(countD!=null){
            holder.setText(R.id.tv_time_cooldown,"00:00");
            countD.cancel();
        }
        // time_limit is in minutes, and the countdown runs only while the age in whole minutes is
        // below it. For example, time_limit 10 and an age of 300 s give 5 < 10, so t = (600 − 300)
        // × 1000 = 300,000 ms, ticking each second.
        if(info.time_limit>0){
            if((time/60)<info.time_limit){
                holder.getView(R.id.tv_time_cooldown).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_clock).setVisibility(View.VISIBLE);
                TextView content = holder.getView(R.id.tv_time_cooldown);
                long t = (info.time_limit*60-time)*1000;
                MyCount count = new MyCount(content,t,1000);
                count.start();
                // Registering the timer lets the next bind of this view, or cancelAllTimers, stop
                // it.
                leftTimeMap.put((TextView)holder.getView(R.id.tv_time_cooldown),count);
            }else{
                holder.getView(R.id.tv_time_cooldown).setVisibility(View.INVISIBLE);
                holder.getView(R.id.iv_clock).setVisibility(View.INVISIBLE);
            }
        }else{
            holder.getView(R.id.tv_time_cooldown).setVisibility(View.INVISIBLE);
            holder.getView(R.id.iv_clock).setVisibility(View.INVISIBLE);
        }

        // Only the first voice is shown, with its duration formatted as minutes and seconds.
        if(  info.voices!=null && info.voices.size()>0){
            holder.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_voice,TimeUtils.secToTimeMS(info.voices.get(0).duration));

            // The end marker is stripped from the recognized text before display. If the text ends
            // with the marker, the finish tip shows and the button reads recognize_dismiss;
            // otherwise it reads recognize_voice.
            if(info.voices.get(0).content!=null && !TextUtils.isEmpty(info.voices.get(0).content)){
                String recogniText = info.voices.get(0).content.replace("SPEECH_RECOGNIZE_END_FLAG","");
                holder.setText(R.id.tv_recognize_result,recogniText);
                holder.getView(R.id.v_recognize_line).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_recognize_result).setVisibility(View.VISIBLE);
                if(info.voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")){
                    holder.getView(R.id.ll_recognize_finish_tip).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_voice_to_text,mContext.getString(R.string.recognize_dismiss));
                }else{
                    holder.getView(R.id.ll_recognize_finish_tip).setVisibility(View.GONE);
                    holder.setText(R.id.btn_voice_to_text,mContext.getString(R.string.recognize_voice));
                }

            }else{
                holder.setText(R.id.tv_recognize_result,"");
                holder.getView(R.id.v_recognize_line).setVisibility(View.GONE);
                holder.getView(R.id.tv_recognize_result).setVisibility(View.GONE);
                holder.getView(R.id.ll_recognize_finish_tip).setVisibility(View.GONE);
                holder.setText(R.id.btn_voice_to_text,mContext.getString(R.string.recognize_voice));
            }

        }else{
            holder.getView(R.id.ll_voice).setVisibility(View.GONE);
        }


        MultiImageView multiImageView = holder.getView(R.id.multiImagView);
        // A tap opens the full-screen pager on the same URL list at the tapped index, so mContext
        // must be an Activity.
        multiImageView.setList(info.img_urls);
        //在这里调用点击事件
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BigImagePagerActivity.startImagePagerActivity((Activity)mContext, info.img_urls, position);

            }
        });

        //处理被@了的人员列表

        if(info.at_uids != null && info.at_uids.size()>0){
            holder.getView(R.id.ll_ated).setVisibility(View.VISIBLE);
            TextView tv_ated = holder.getView(R.id.tv_ated);

            StringBuilder builder = new StringBuilder();
            builder.append(mContext.getString(R.string.ated_people));

            for(int i=0;i<info.at_uids.size();i++){
                builder.append("<a href=\"");
                builder.append(TextUtils.htmlEncode(String.valueOf(info.at_uids.get(i).user_type)));
                builder.append("#");
                builder.append(TextUtils.htmlEncode(String.valueOf(info.at_uids.get(i).id)));
                builder.append("\">");
                builder.append(TextUtils.htmlEncode(String.valueOf(info.at_uids.get(i).nick_name)));
                builder.append("</a>");
                builder.append("&nbsp;");
            }
            tv_ated.setText(getClickableHtml(builder.toString()));
            tv_ated.setLinksClickable(true);//可点击
            tv_ated.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        }else{
            holder.getView(R.id.ll_ated).setVisibility(View.GONE);
        }


        //处理来源应用的显示
        if(info.post_from!=null && !TextUtils.isEmpty(info.post_from)){
            holder.getView(R.id.ll_from).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.ll_from).setVisibility(View.GONE);
        }
        // Opens a fixed web page with a fixed title in WebViewActivity.
        holder.setOnClickListener(R.id.ll_from, (v) -> {
//            TURING PAD自适应学习,学科任选
            WebViewActivity.start(mContext,"https://shop.example/wscgoods/detail/item?from=app","TURING PAD自适应学习,学科任选");

        });

        // With no Global.token, the login prompt shows and nothing changes. Otherwise the request
        // is sent and the count, selection and is_favorited update at once, without waiting for a
        // response. For example, a selected button with favorite_nr 5 sends del_favorite and shows
        // 4.
        holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Global.token ==null){
                    ((BaseAlevelActivity)mContext).showLoginTipWin();
                    return;
                }
                operate_index = holder.getLayoutPosition();
                LogUtil.i("dev  favbtn.isSelected()=="+favbtn.isSelected());
                if(favbtn.isSelected()){

                    action.question_op(ACTION_DEL_FAV,info.id,"del_favorite");
                    info.favorite_nr =info.favorite_nr-1;
                    favbtn.setSelected(false);
                    holder.setText(R.id.tv_fav_num,String.valueOf(info.favorite_nr));
                    info.is_favorited = 0;

                }else{
                    action.question_op(ACTION_ADD_FAV,info.id,"add_favorite");
                    info.favorite_nr = info.favorite_nr+1;
                    favbtn.setSelected(true);
                    holder.setText(R.id.tv_fav_num,String.valueOf(info.favorite_nr));
                    info.is_favorited = 1;

                }

            }
        });

        // Works like the favourite toggle but for likes, and it does not set operate_index.
        holder.setOnClickListener(R.id.ll_zan, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Global.token ==null){
                    ((BaseAlevelActivity)mContext).showLoginTipWin();
                    return;
                }
                if(zanbtn.isSelected()){

                    action.question_op(ACTION_DEL_ZAN,info.id,"del_zan");
                    info.zan_nr =info.zan_nr-1;
                    zanbtn.setSelected(false);
                    holder.setText(R.id.tv_zan_num,String.valueOf(info.zan_nr));
                    info.is_zaned = 0;

                }else{
                    action.question_op(ACTION_ADD_ZAN,info.id,"add_zan");
                    info.zan_nr = info.zan_nr+1;
                    zanbtn.setSelected(true);
                    holder.setText(R.id.tv_zan_num,String.valueOf(info.zan_nr));
                    info.is_zaned = 1;
                }
            }
        });
        // Opens the detail screen with the question id and its red-dot flag. Unlike the favourite
        // and like buttons, this has no login check.
        holder.setOnClickListener(R.id.ll_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, QuestionDetailActivity.class);
                intent.putExtra("question_id",info.id);
                intent.putExtra("has_red_dot",info.has_red_dot);
                mContext.startActivity(intent);
            }
        });

        // These clicks go to the base adapter's child click listener, which whoever owns the
        // adapter sets, and are not handled here.
        holder.addOnClickListener(R.id.iv_headimg).addOnClickListener(R.id.iv_voice).addOnClickListener(R.id.btn_voice_to_text)
                .addOnClickListener(R.id.iv_more);

    }

    /**
     * The title is hidden only when there is no reward (gold_nr ≤ 0) and no title text. With a
     * reward it shows the icon and amount even if the title is empty.
     */
    private void setTypeWithTitle(BaseViewHolder holder, Question question){
        if(question.gold_nr<=0&&(question.title ==null || TextUtils.isEmpty(question.title))){
            holder.getView(R.id.tv_title).setVisibility(View.GONE);
        }else{
            TextView title = (TextView)holder.getView(R.id.tv_title);

            if(question.gold_nr>0){
                title.setText(transfer(R.mipmap.ic_reward,String.valueOf(question.gold_nr),question.title));
            }else{
                title.setText(question.title);
            }

            holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }
        setTypeWithOutTitle(holder,question);
    }

    /**
     * Writes the resource id as the img src, the escaped value in orange, and the escaped content
     * (empty when null). imageGetter turns that src back into the drawable. For example,
     * R.mipmap.ic_reward with "50" shows the icon, then 50, then the title.
     */
    public CharSequence transfer(int res, String value, String content){
        String htmlb = "<img src=\"" + res + "\">&nbsp;" +"<font color=#F78903>"+TextUtils.htmlEncode(String.valueOf(value))+"</font>&nbsp; &nbsp;"+ TextUtils.htmlEncode(content == null ? "" : content);
        return Html.fromHtml(htmlb, imageGetter, null);
    }
    /**
     * 用于从html中 获取图片资源
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            int id = Integer.parseInt(source);
            Context context = mContext;

            //根据id从资源文件中获取图片对象
            Drawable d = ContextCompat.getDrawable(context,id);
            d.setState(new int[]{id});
            //调整大小
            d.setBounds(0, 0, DisplayUtil.dip2px(18), DisplayUtil.dip2px(18));
            return d;
        }
    };

    /**
     * question_op results and failures arrive here with their ACTION_ code; neither callback
     * changes the row or the Question.
     */
    @Override
    public void onError(int action, Throwable e) {
    }

    @Override
    public void onNext(int action, Object model) {
    }

    /**
     * Lays a ClickableSpan over the same range, with the same flags, as the URLSpan, whose URL has
     * the form user_type#id. Types 1 and 2 open UserInfoActivity, type 3 opens
     * TeacherInfosActivity, and any other type does nothing. The URLSpan itself stays in place.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                //是否点击了老师还是点击了学生
                String[] ss = urlSpan.getURL().split("#");

                if(ss[0].equals("1") || ss[0].equals("2") ){//点击进入学生界面
                    UserInfoActivity.start(mContext,ss[1]);
                }else if(ss[0].equals("3")){
                    TeacherInfosActivity.start(mContext, ss[1]);
                }


            }

        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 添加链接点击效果
     */
    private CharSequence getClickableHtml(String text) {
        // Parses the mention HTML and adds a click handler for each URLSpan found over the whole
        // text. The builder is returned so the added spans are kept.
        Spanned spannedHtml = Html.fromHtml(text);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        LogUtil.i("dev getClickableHtml urls.length=="+urls.length);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }

        return clickableHtmlBuilder;
    }
    /**
     * Cancels every registered countdown, resets its view to 00:00 and empties the map. An
     * exception on one entry is swallowed so the rest are still handled. A timer that is not
     * cancelled keeps ticking into its view until it finishes.
     */
    public void cancelAllTimers() {
        Iterator<Map.Entry<TextView, MyCount>> iterator = leftTimeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            try {
                Map.Entry<TextView, MyCount> item = iterator.next();
                MyCount countD = item.getValue();// 定时器
                TextView tv = item.getKey();
                countD.cancel();
                tv.setText("00:00");
            }catch (Exception e){

            }
        }
        leftTimeMap.clear();
    }



}
