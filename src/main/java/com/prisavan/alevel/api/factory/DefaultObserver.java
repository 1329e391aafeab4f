package com.prisavan.alevel.api.factory;

import com.google.gson.JsonParseException;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.base.BaseActivity;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of one request whose answer is a BaseTypeResponse envelope.
 * <ul>
 * <li>err_code 0 goes to onSuccess.</li>
 * <li>Every other err_code goes to onFail, so a caller that overrides onFail sees them all,
 * including the purchase codes (40301 not enough gold, 40302 must buy, 40303 promotion) and
 * 40001 (not signed in). The base onFail shows err_msg as a toast, except for the purchase codes,
 * which the screens present in their own dialogs.</li>
 * <li>A transport or parsing failure goes to onError, whose base version shows a short message
 * that names the kind of failure.</li>
 * </ul>
 * With showLoading (the default) the activity's loading dialog shows from subscription until the
 * answer or the error arrives.
 */
public abstract class DefaultObserver<T extends BaseTypeResponse> implements Observer<T> {

    public static final int ERR_NOT_ENOUGH_GOLD = 40301;
    public static final int ERR_NEED_BUY = 40302;
    public static final int ERR_NEED_BUY_AE = 40303;

    private final BaseActivity activity;
    private final boolean showLoading;

    public DefaultObserver(BaseActivity activity) {
        this(activity, true);
    }

    public DefaultObserver(BaseActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void onNext(T response) {
        dismissLoadingDialog();
        if (response.err_code == 0) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
        LogUtil.i("DefaultObserver   onError   e==" + e);
        showToast(errorMessage(e));
    }

    @Override
    public void onComplete() {
        dismissLoadingDialog();
    }

    /**
     * The answer came with err_code 0.
     */
    public abstract void onSuccess(T response);

    /**
     * The answer came with a nonzero err_code.
     */
    public void onFail(T response) {
        LogUtil.i("DefaultObserver   onFail   err_code==" + response.err_code + ", err_msg==" + response.err_msg);
        int code = response.err_code;
        if (code == ERR_NOT_ENOUGH_GOLD || code == ERR_NEED_BUY || code == ERR_NEED_BUY_AE) {
            return;
        }
        if (response.err_msg != null && response.err_msg.length() > 0) {
            showToast(response.err_msg);
        } else {
            showToast("请求失败（" + code + "）");
        }
    }

    static String errorMessage(Throwable e) {
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            switch (code) {
                case 401:
                    return "登录已失效，请重新登录";
                case 403:
                    return "没有访问权限";
                case 404:
                    return "请求的地址不存在";
                case 408:
                case 504:
                    return "服务器响应超时";
                case 500:
                case 502:
                case 503:
                    return "服务器暂时不可用";
                default:
                    return "网络错误（" + code + "）";
            }
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        return "请求失败";
    }

    private void showToast(String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.showToast(msg);
    }

    private void showLoadingDialog() {
        if (activity != null) {
            activity.showLoading();
        }
    }

    private void dismissLoadingDialog() {
        if (showLoading && activity != null) {
            activity.dismissLoading();
        }
    }
}
