/*
 * Opens the screen that a push message's custom_op names. Each recognised operation starts one
 * activity, using arguments taken from the message. A null message, or a null or unrecognised
 * operation, does nothing, and "chatroom_open" and "schedule_update" start nothing either.
 */
package com.prisavan.alevel.biz;

import android.content.Context;

import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.activity.me.AboutUsActivity;
import com.prisavan.alevel.activity.me.MyCreditActivity;
import com.prisavan.alevel.activity.me.MyWalletActivity;
import com.prisavan.alevel.activity.me.RechargeActivity;
import com.prisavan.alevel.model.AlevelMessage;
import com.prisavan.alevel.ui.activity.UserInfoActivity;
import com.prisavan.alevel.ui.activity.WebAdsActivity;
import com.prisavan.alevel.ui.activity.WebViewActivity;
import com.prisavan.alevel.ui.appointment.activity.TeacherInfosActivity;
import com.prisavan.alevel.ui.hotanswer.activity.QuestionDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageBiz {
    public static void dealWithMsg(Context mContext, AlevelMessage message) {
        if(message==null){
            return;
        }
        if (message.custom_op != null && message.custom_op.equals("go_url")) {
            // go_url passes the message's URL, title and text to the web page screen.
            WebAdsActivity.start(mContext, message.arg_url,  message.title, message.text);
        } else if (message.custom_op != null && message.custom_op.equals("page_about")) {
            AboutUsActivity.start(mContext);
        } else if (message.custom_op != null && message.custom_op.equals("page_qa")) {
            // The FAQ address comes from Global.configs, not from the message.
            WebViewActivity.start(mContext, Global.configs.qa_html_url, mContext.getString(R.string.common_problems));
        } else if (message.custom_op != null && message.custom_op.equals("page_wallet")) {
            MyWalletActivity.start(mContext);
        } else if (message.custom_op != null && message.custom_op.equals("page_credit")) {
            MyCreditActivity.start(mContext);
        } else if (message.custom_op != null && message.custom_op.equals("page_question")) {
            // arg_id identifies the question to show.
            QuestionDetailActivity.start(mContext, message.arg_id);
        } else if (message.custom_op != null && message.custom_op.equals("page_recharge")) {
            RechargeActivity.start(mContext);
        } else if (message.custom_op != null && message.custom_op.equals("user_detail")) {

                try {
                    // arg_data is a JSON object whose user_type picks the profile screen: "1" or
                    // "2" opens the user profile and "3" the teacher profile, both with arg_id;
                    // any other or absent user_type opens nothing.
                    JSONObject jobj = new JSONObject(message.arg_data);
                    String user_type= jobj.optString("user_type","");
                    if(user_type!=null&&(user_type.equals("1")||user_type.equals("2"))){
                        UserInfoActivity.start(mContext, message.arg_id);
                    }else if(user_type!=null&&(user_type.equals("3"))){
                        TeacherInfosActivity.start(mContext, message.arg_id);
                    }
                } catch (JSONException e) {
                    // Malformed arg_data is only logged, so the tap leads nowhere.
                    e.printStackTrace();
                }

        } else if (message.custom_op != null && message.custom_op.equals("chatroom_open")) {

        } else if (message.custom_op != null && message.custom_op.equals("schedule_update")) {

        }
    }
}
