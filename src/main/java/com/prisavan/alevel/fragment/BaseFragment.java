/*
 * Base fragment that supplies view binding, keyboard control, toasts and activity launching.
 * setContentView inflates the layout once and binds ButterKnife fields to it, and onDestroyView
 * releases that binding. A subclass must therefore call setContentView while creating its view.
 * Each keyboard helper goes through the hosting activity's InputMethodManager.
 */
package com.prisavan.alevel.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.NToast;

public abstract class BaseFragment extends Fragment {

    protected View rootView;
    private Unbinder unbinder;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    protected abstract void initView();

    /**
     * The inflated root is kept and reused when the view is recreated, but the bindings are redone
     * on every call, matching the unbind in onDestroyView.
     */
    public View setContentView(LayoutInflater inflater, final int layout) {
        if (rootView == null) {
            rootView = inflater.inflate(layout, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public void showToast(String msg) {
        NToast.shortToast(getActivity(), msg);
    }

    public void onDestroy() {
        super.onDestroy();
    }
    protected void hideKeyboard(View v) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputmethodmanager == null) {
            return;
        }
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays
        // up.
        inputmethodmanager.hideSoftInputFromWindow(v.getWindowToken(), 2);
    }
    protected void hieKeyboard() {
        // Uses the decor view's window token, so it can hide the keyboard without knowing which
        // view has focus; nothing happens before the decor view exists.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    protected void hieKeyboard(View v) {
        if (v != null) {
            InputMethodManager inputmanger = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    public void showLoginTipWin(){
        LogUtil.i("ad   AlevelActivity   showLoginTipWin!!!!!!!!!!!!!!!");
        openActivity(LoginActivity.class);
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }
    /**
     * Extras are attached only when a bundle is given, and the activity is started from this
     * fragment.
     */
    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }
    protected void showKeyboard(boolean flag) {
        Activity activity = getActivity();
        if(activity == null) {
            return;
        }
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputmethodmanager == null) {
            return;
        }
        if(flag) {
            if(activity.getCurrentFocus() == null) {
                // With no focused view there is nothing to show input for, so the keyboard is
                // toggled with flag 2, SHOW_FORCED.
                inputmethodmanager.toggleSoftInput(2, 0);
            } else {
                inputmethodmanager.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else if(activity.getCurrentFocus() != null) {
            LogUtil.i("alexdoe   BaseFragment showKeyboard  hideSoftInputFromWindow  isShow==="+flag);
            inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in setContentView; this fails if setContentView was never
        // called, because unbinder is then null.
        unbinder.unbind();
    }
}
