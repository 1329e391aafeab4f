/*
 * Shows a pushed AlevelMessage, read from the "alevelmsg" extra, as a dialog with its title and
 * text, and finishes at once when there is no message. The positive button dismisses the dialog,
 * hands the message to PushMessageBiz.dealWithMsg, then finishes with a slide animation.
 */
package com.prisavan.alevel.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.prisavan.alevel.R;
import com.prisavan.alevel.biz.PushMessageBiz;
import com.prisavan.alevel.model.AlevelMessage;
import com.prisavan.alevel.widget.MsgCustomDialog;

public class MsgDialogActivity extends Activity {
    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AlevelMessage message = (AlevelMessage) getIntent().getExtras().getSerializable("alevelmsg");
        if (message == null) {
            finish();
            return;
        }
        MsgCustomDialog.Builder builder = new MsgCustomDialog.Builder(this, message);
        builder.setTitle(message.title);
        builder.setMessage(message.text);
        builder.setPositiveButton((dialog, which) -> {
            dialog.dismiss();
            PushMessageBiz.dealWithMsg(MsgDialogActivity.this, message);
            finish();
            // Called right after finish, so it sets the exit animation of this activity.
            overridePendingTransition(R.anim.slide_in_right, R.anim.pop_out);
        });
        builder.create().show();
    }
}
