/*
 * Deletes the user's account after a confirmation dialog, then logs out. The button builds the
 * dialog once and reuses it. The dialog's btn_save action sends the purge request through the
 * shared action object, and the reply returns in onNext under ACTION_PURGE_ACCOUNT. A zero error
 * code clears the login and returns to Home. Any other code shows the server's message and leaves
 * the user logged in.
 */
package com.prisavan.alevel.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.prisavan.alevel.HomeActivity;
import com.prisavan.alevel.R;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.widget.CustomDialog;

/**
 * Cancel the account: after a confirmation, POST users/purge_account; on success the user is
 * logged out the way Settings does it (stored user cleared, token dropped, Login_out posted) and
 * the app goes back to Home, closing Settings on the way.
 */
public class CancelAccountActivity extends BaseAlevelActivity {
    private static final int ACTION_PURGE_ACCOUNT = 11;

    CustomDialog confirmDialog;

    public static final void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CancelAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initTitle() {
        mContext = this;
        setTitle(R.string.scr_cancel_account);
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_cancel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on the first press and kept, so later presses reuse the same dialog and
                // its texts.
                if (confirmDialog == null) {
                    // dialogListener is a field initialised when the activity is constructed, so
                    // it already exists when the dialog is built here.
                    confirmDialog = new CustomDialog(CancelAccountActivity.this, R.style.ExamDialog2, dialogListener);
                    confirmDialog.setTitle(getString(R.string.prompt));
                    confirmDialog.setMessage(getString(R.string.scr_cancel_account_confirm));
                    confirmDialog.setButtonLeft(getString(R.string.cancel));
                    confirmDialog.setButtonRight(getString(R.string.ok));
                }
                confirmDialog.show();
            }
        });
    }

    private View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel only closes the dialog; no request is sent.
                case R.id.btn_cancel:
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_save:
                    // The dialog closes before the request is sent, so another confirmation needs
                    // a new button press.
                    confirmDialog.dismiss();
                    action.purgeAccount(ACTION_PURGE_ACCOUNT);
                    break;
            }
        }
    };

    @Override
    public void onNext(int what, Object response) {
        super.onNext(what, response);
        if (what == ACTION_PURGE_ACCOUNT) {
            BaseTypeResponse purgeResponse = (BaseTypeResponse) response;
            // err_code 0 means the account was removed; any other value keeps the session.
            if (purgeResponse.err_code == 0) {
                showToast(getString(R.string.scr_cancel_account_done));
                logout();
            } else {
                // The server's err_msg is shown as it is.
                showToast(purgeResponse.err_msg);
            }
        }
    }

    /**
     * The same steps as SettingsActivity.logout, then Home.
     */
    private void logout() {
        // Session data is cleared before Home starts, so Home opens in the logged-out state.
        SettingsActivity.clearLogin();
        HomeActivity.start(this, null);
        // Finishing this screen stops Back from returning to a page of the deleted account.
        finish();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_cancel_account;
    }
}
