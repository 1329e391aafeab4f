package com.zjh.mylibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zjh.mylibrary.utils.NToast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every screen: an AppCompatActivity that keeps itself as mContext, shows short toasts,
 * a modal loading dialog for requests in flight, hides the soft keyboard, and disposes the Rx
 * subscriptions handed to addDisposable when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private ProgressDialog mLoadingDialog;
    private CompositeDisposable mDisposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showToast(String msg) {
        NToast.shortToast(this, msg);
    }

    /**
     * Shows the loading dialog; calls while it is already showing leave it as it is. Nothing is
     * shown once the activity is finishing.
     */
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("Loading...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Same as dismissLoading, under the name the screens call. */
    public void dismisLoadingDialog() {
        dismissLoading();
    }

    /**
     * Shows (true) or hides (false) the soft keyboard for the focused view. With nothing focused,
     * showing toggles the keyboard and hiding does nothing.
     */
    public void showKeyboard(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View focus = getCurrentFocus();
        if (show) {
            if (focus == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(focus, 0);
            }
        } else if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Hides the soft keyboard shown for the window that v belongs to. */
    protected void hieKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** Keeps d until the activity is destroyed, when it is disposed. */
    public void addDisposable(Disposable d) {
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(d);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the window goes away would leak it.
        dismissLoading();
        if (mDisposables != null) {
            mDisposables.dispose();
        }
        super.onDestroy();
    }
}
