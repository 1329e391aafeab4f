/*
 * Binds the answer rows of one question: author, time, optional text, adoption state, like count,
 * images, and an optional voice clip with its recognised text. Taps on the like, avatar, voice,
 * voice-to-text, more and adopt areas are not handled here. They are registered as child clicks,
 * which the base adapter reports to the hosting screen's listener. How the adopt area looks
 * depends on two values the screen sets: answer_id, the id of the answer already adopted, and
 * isCanAdopt. setAnswer_id rebinds every row.
 */
package com.prisavan.alevel.ui.hotanswer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prisavan.alevel.R;
import com.prisavan.alevel.ui.hotanswer.bean.Answer;
import com.prisavan.alevel.utils.DateUtil;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.TimeUtils;
import com.prisavan.alevel.widget.MultiImageView;
import com.zjh.mylibrary.imagePager.BigImagePagerActivity;
import com.zjh.mylibrary.utils.GlideCircleTransform;

import java.util.ArrayList;

public class OneAnswerAdapter extends BaseQuickAdapter<Answer, BaseViewHolder> {
    /**
     * Id of the adopted answer for this question; null or empty means no answer has been adopted
     * yet.
     */
    private String answer_id;
    /**
     * Whether the viewer may adopt an answer; it matters only while no answer is adopted, and
     * setting it does not rebind rows by itself.
     */
    boolean isCanAdopt = false;
    private Context context;
    private AnimationDrawable voiceAnimation;
    private int voicePlayPostion;

    public OneAnswerAdapter(Context context, ArrayList<Answer> list) {
        super(R.layout.item_answer, list);
        this.context = context;
    }

    public void setVoicePlayPostion(int voicePlayPostion) {
        this.voicePlayPostion = voicePlayPostion;
    }

    public void setCanAdopt(boolean canAdopt) {
        isCanAdopt = canAdopt;
    }

    /**
     * Rebinds every row, because the adopt area of each row depends on this id.
     */
    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
        LogUtil.i("qalog2  setAnswer_id   answer_id==" + answer_id);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, final Answer info) {
        Glide.with(mContext).load(info.user.avatar_url).transform(new GlideCircleTransform(mContext)).into((ImageView) holder.getView(R.id.iv_headimg));
        holder.setText(R.id.tv_name, info.user.nick_name);
        holder.setText(R.id.tv_time, DateUtil.timestamp2RecentTime(info.created_at));

        // Only a null content hides the text; an empty string leaves the view visible but blank.
        if (info.content == null) {
            holder.getView(R.id.tv_title).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_title, info.content);
            holder.getView(R.id.tv_title).setVisibility(View.VISIBLE);
        }

        final ImageView adopt = holder.getView(R.id.adoptbtn);
        final ImageView zanbtn = holder.getView(R.id.zanbtn);
        // This first pass sets the label from the answer's own is_adopted flag; the answer_id
        // check below can override the label and the adopt area's visibility.
        if (info.is_adopted == 1) {//已被采纳
            adopt.setSelected(true);
            holder.setText(R.id.tv_adopt, mContext.getString(R.string.adopted));
        } else {
            adopt.setSelected(false);
            holder.setText(R.id.tv_adopt, mContext.getString(R.string.noadopt));
        }
        if (info.is_zaned==1){
            zanbtn.setSelected(true);
        }else{
            zanbtn.setSelected(false);
        }
        holder.setText(R.id.tv_zan_num, String.valueOf(info.zan_nr));

        LogUtil.i("qalog2  answer_id==" + answer_id+",info.id=="+info.id+"，postion==="+holder.getAdapterPosition());
        // With no adopted answer and adoption allowed, every row shows an adopt button and reports
        // clicks on ll_adopt. When adoption is not allowed, the area's visibility is not changed
        // here.
        if (answer_id == null || TextUtils.isEmpty(answer_id)) {
            if (isCanAdopt) {
                holder.setText(R.id.tv_adopt, context.getString(R.string.adopt));
                holder.getView(R.id.ll_adopt).setVisibility(View.VISIBLE);
                holder.addOnClickListener(R.id.ll_adopt);
            }
        } else {
            // Once an answer is adopted, the adopt area is hidden on every row except the one
            // whose id equals answer_id, which shows it with the adopted label.
            holder.getView(R.id.ll_adopt).setVisibility(View.GONE);
            if (this.answer_id.equals(info.id)) {
                holder.setText(R.id.tv_adopt, context.getString(R.string.adopted));
                holder.getView(R.id.tv_adopt).setVisibility(View.VISIBLE);
                holder.getView(R.id.ll_adopt).setVisibility(View.VISIBLE);
            }
        }


        MultiImageView multiImageView = holder.getView(R.id.multiImagView);
        multiImageView.setList(info.img_urls);
        multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BigImagePagerActivity.startImagePagerActivity((Activity) mContext, info.img_urls, position);
            }
        });

        LogUtil.i("qalog00    OneAnswerAdapter   convert 00  postion==="+holder.getLayoutPosition());
        // Only the first voice clip is shown; its duration is formatted by secToTimeMS.
        if (info.voices != null && info.voices.size() > 0) {
            LogUtil.i("qalog00    OneAnswerAdapter   convert 0");
            holder.getView(R.id.ll_voice_answer).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_voice_answer, TimeUtils.secToTimeMS(info.voices.get(0).duration));
            LogUtil.i("qalog00    OneAnswerAdapter   convert 1");
            // Recognised text may end with the SPEECH_RECOGNIZE_END_FLAG marker. The marker is
            // stripped before display, and its presence shows the finish tip and switches the
            // button to recognize_dismiss. For example, hello followed by the marker shows hello,
            // the tip and the dismiss label, while hel alone shows recognize_voice.
            if (info.voices.get(0).content != null && !TextUtils.isEmpty(info.voices.get(0).content)) {
                LogUtil.i("qalog00    OneAnswerAdapter   convert 2");
                holder.setText(R.id.tv_recognize_result_answer, info.voices.get(0).content.replace("SPEECH_RECOGNIZE_END_FLAG", ""));
                holder.getView(R.id.v_recognize_line_answer).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_recognize_result_answer).setVisibility(View.VISIBLE);
                LogUtil.i("qalog00    OneAnswerAdapter   convert 3");
                if (info.voices.get(0).content.endsWith("SPEECH_RECOGNIZE_END_FLAG")) {
                    holder.getView(R.id.ll_recognize_finish_tip_answer).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_voice_to_text_answer, mContext.getString(R.string.recognize_dismiss));
                    LogUtil.i("qalog00    OneAnswerAdapter   convert 4");
                } else {
                    holder.getView(R.id.ll_recognize_finish_tip_answer).setVisibility(View.GONE);
                    holder.setText(R.id.btn_voice_to_text_answer, mContext.getString(R.string.recognize_voice));
                }
            } else {
                // With no recognised text, the result views are cleared and hidden so a recycled
                // row shows none of another answer's text.
                LogUtil.i("qalog00    OneAnswerAdapter   convert 5");
                holder.setText(R.id.tv_recognize_result_answer, "");
                holder.getView(R.id.v_recognize_line_answer).setVisibility(View.GONE);
                holder.getView(R.id.tv_recognize_result_answer).setVisibility(View.GONE);
                holder.getView(R.id.ll_recognize_finish_tip_answer).setVisibility(View.GONE);
                holder.setText(R.id.btn_voice_to_text_answer, mContext.getString(R.string.recognize_voice));
            }
        } else {
            holder.getView(R.id.ll_voice_answer).setVisibility(View.GONE);
            LogUtil.i("qalog00    OneAnswerAdapter   convert 6");
        }

        LogUtil.i("qalog00    OneAnswerAdapter   convert 11  postion==="+holder.getAdapterPosition());
        // These ids are reported to the base adapter's child-click listener together with the row
        // position; the screen decides what like, avatar, play, recognise and more do.
        holder.addOnClickListener(R.id.ll_zan).addOnClickListener(R.id.iv_headimg).addOnClickListener(R.id.iv_voice_answer)
                .addOnClickListener(R.id.btn_voice_to_text_answer).addOnClickListener(R.id.iv_more);
    }


}
