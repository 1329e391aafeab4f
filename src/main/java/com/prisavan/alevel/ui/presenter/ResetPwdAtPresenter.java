/*
 * Drives the password-reset screen: it reads phone, country code, passwords and verification code
 * from the IResetPwdAtView, validates them and sends requests through LoginService. checkPhone
 * asks the server whether the number is registered and calls sendCode only if it is. resetPwd then
 * submits the new password with the received code. A successful send starts a shared 60-second
 * MyCount that locks the send button, and finish stops it. A successful reset wipes stored login
 * state and returns to the login screen.
 */
package com.prisavan.alevel.ui.presenter;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckPhone;
import com.prisavan.alevel.model.flashcard.CardGroups;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.activity.LoginActivity;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IResetPwdAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.NToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResetPwdAtPresenter extends BasePresenter<IResetPwdAtView> {

    /**
     * Created on the first successful code send and reused afterwards; it stays null until then,
     * which finish checks before cancelling.
     */
    private MyCount timer;

    public ResetPwdAtPresenter(BaseAlevelActivity context) {
        super(context);
    }

    public void checkPhone() {
        String phone = this.getView().getEtPhone().getText().toString().trim();
        // substring(1) drops the first character of the country-code text, so a field showing
        // "+44" yields "44" for dialling_code.
        String countryCode = this.getView().getCountryCode().getText().toString().trim().substring(1);

        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_name));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("dialling_code", countryCode);

        // Unlike sendCode and resetPwd, this request passes the map itself rather than a JSON
        // request body.
        ServiceFactory.getNoCacheInstance()
                .createService(LoginService.class)
                .checkPhoneAvailable(map)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CheckPhone>>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse<CheckPhone> entity) {
                        int isCanReg = entity.data.is_registered;
                        LogUtil.i("jd   checkPhoneIsRegisterd isCanReg==" + isCanReg);
                        // Only a value of 1 leads to sendCode; any other value ends the flow here,
                        // so unregistered numbers never receive a reset code.
                        if (isCanReg == 1) {
                            sendCode();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Repeats the empty-phone check, so a direct call that skips checkPhone is still guarded.
     */
    public void sendCode() {
        String phone = this.getView().getEtPhone().getText().toString().trim();
        String countryCode = this.getView().getCountryCode().getText().toString().trim().substring(1);

        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_name));
            return;
        }

        LogUtil.i("jdoe    AlevelAction   sendCode");

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("dialling_code", countryCode);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ServiceFactory.getNoCacheInstance()
                .createService(LoginService.class)
                .sendCode(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse entity) {

                        LogUtil.i("jdoe    AlevelAction   sendCode   onNext");
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled for another try.
                        if (timer == null) {
                            timer = new MyCount(60000L, 1000L);
                        }
                        timer.start();

                        NToast.shortToast(mContext, mContext.getString(R.string.messge_send));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Checks run in a fixed order and the first failure shows its toast and returns: empty phone,
     * either password empty, passwords differ, then length outside 6 to 16 inclusive; a matching
     * 5-character password fails only at the last check.
     */
    public void resetPwd() {
        this.mContext.showKeyboard(false);
        String phone = this.getView().getEtPhone().getText().toString().trim();
        String password = this.getView().getEtPwd().getText().toString().trim();
        String passwordAgain = this.getView().getEtAgainPwd().getText().toString().trim();
        String countryCode = this.getView().getCountryCode().getText().toString().trim().substring(1);

        String code = this.getView().getEtVerifyCode().getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_name));
            return;
        }
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_password));
            return;
        }
        if (!passwordAgain.equals(password)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_password_defferent));
            return;
        }
        // Lengths are measured after trim, so leading and trailing spaces do not count toward the
        // range.
        if (password.length() < 6 || password.length() > 16) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.invalidpwdetalis));
            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", password);
        map.put("vcode", code);
        map.put("dialling_code", countryCode);

        String json = JSON.toJSONString(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance()
                .createService(LoginService.class)
                .resetPwd(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse entity) {

                        // Local login state is cleared before the login screen opens, so the user
                        // must sign in again with the new password.
                        logout();
                        LoginActivity.start(mContext);
                        mContext.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void removeLoginState() {

    }

    /**
     * Clears every key in the app's shared preferences, not only login data, and replaces the
     * global token, user info and card groups; commit writes synchronously, so the data is gone
     * before LoginActivity starts.
     */
    private void logout() {
        removeLoginState();
        SharedPreferences.Editor editor = MyApplication.sharedPreferences.edit();
        editor.clear();
        editor.commit();
        Global.token = null;
        Global.userInfo = new UserInfo();
        Global.mCardGroups = new CardGroups();
    }


    // Keeps the send-code button disabled while the countdown runs
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 45,300 ms remaining shows "45s"; disabling on every
            // tick keeps the button off for the whole countdown.
            getView().getBtnSendCode().setEnabled(false);
            getView().getBtnSendCode().setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its send-code label once the 60 seconds end.
            getView().getBtnSendCode().setEnabled(true);
            getView().getBtnSendCode().setText("发送验证码");
        }
    }

    /**
     * Call when the screen goes away; cancelling stops later onTick and onFinish calls from
     * touching the view.
     */
    public void finish() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
