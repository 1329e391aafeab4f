package com.prisavan.alevel.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prisavan.alevel.api.impl.AlevelAction;
import com.prisavan.alevel.api.impl.BaseAction;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.base.BaseActivity;
import com.zjh.mylibrary.utils.NToast;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the fragments that talk to the server. onCreate makes an AlevelAction for the host
 * activity whose answers come back to this fragment's onNext and onError, tagged with the request
 * code of the call. The layout is inflated once by setContentView and bound with ButterKnife; the
 * binding is released in onDestroyView. Subscriptions handed to addDisposable are cancelled by
 * dispose() and at the latest in onDestroy.
 */
public abstract class BaseFragment extends Fragment implements BaseAction.RetrofitCallbackListener {

    protected View rootView;
    /**
     * Set in onCreate; null only when the host is not one of the app's activities.
     */
    public AlevelAction action;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BaseActivity) {
            action = new AlevelAction((BaseActivity) getActivity());
            action.setRetrofitCallbackListener(this);
        }
    }

    protected abstract void initView();

    /**
     * Inflates the layout the first time and returns the same view afterwards. The views are bound
     * on each call, because onDestroyView releases the binding.
     */
    public View setContentView(LayoutInflater inflater, final int layout) {
        if (rootView == null) {
            rootView = inflater.inflate(layout, null);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 请求返回结果
     */
    @Override
    public void onNext(int requestCode, Object o) {
    }

    /**
     * 请求返回错误
     */
    @Override
    public void onError(int requestCode, Throwable t) {
    }

    public void showToast(String msg) {
        NToast.shortToast(getActivity(), msg);
    }

    /**
     * 登录已失效或未登录，打开登录页面
     */
    public void showLoginTipWin() {
        LogUtil.i("BaseFragment   showLoginTipWin");
        openActivity(LoginActivity.class);
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(getActivity(), pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Keeps the subscription so that dispose() cancels it.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Cancels every subscription kept so far; later ones can still be added.
     */
    public void dispose() {
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        dispose();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment that keeps its view and binds it itself never called setContentView again,
        // so its binding may already be released.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
