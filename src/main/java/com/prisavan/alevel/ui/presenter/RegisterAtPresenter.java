/*
 * Runs phone registration. checkPhone asks the server whether the number is already registered and
 * calls sendCode only when is_registered is 0. sendCode requests a verification code and, on
 * success, starts a 60-second countdown on the send button. register checks the phone and
 * password, posts phone, pwd, vcode and dialling_code as JSON, stores and saves the returned user,
 * posts Login_success and closes the activity. finish cancels the countdown, so it should run when
 * the screen goes away.
 */
package com.prisavan.alevel.ui.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckPhone;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.IRegisterAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.NToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class RegisterAtPresenter extends BasePresenter<IRegisterAtView> {
    public RegisterAtPresenter(BaseAlevelActivity activity) {
        super(activity);
    }

    public void checkPhone(){
        String phoneNum = getView().getEtPhone().getText().toString().trim();
        // The first character of the country code is dropped, as at login. An empty field throws.
        String dialling_code = getView().getCountryCode().getText().toString().trim().substring(1);
        if (TextUtils.isEmpty(phoneNum)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_name));
            return ;
        }
        // These go as query parameters, while sendCode and register send JSON bodies.
        Map<String, String> option = new HashMap<>();
        option.put("phone", phoneNum);
        option.put("dialling_code", dialling_code);
        ServiceFactory.getNoCacheInstance().createService(LoginService.class)
                .checkPhoneAvailable(option)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CheckPhone>>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse<CheckPhone> checkPhone) {
                        int isCanReg = checkPhone.getResults().is_registered;
                        LogUtil.i("appdev   checkPhoneIsRegisterd isCanReg=="+isCanReg);
                        // 0 means the number is free and a code is requested. Any other value
                        // shows the already-registered toast and sends nothing.
                        if (isCanReg == 0){
                            sendCode();
                        }else{
                            NToast.shortToast(mContext, mContext.getString(R.string.phoneregisterd));
                        }
                    }
                });
    }

    /**
     * The phone check is repeated here because this public method can be called without going
     * through checkPhone.
     */
    public void sendCode() {
        String phoneNum = getView().getEtPhone().getText().toString().trim();
        String dialling_code = getView().getCountryCode().getText().toString().trim().substring(1);
        if (TextUtils.isEmpty(phoneNum)){
            NToast.shortToast(mContext, mContext.getString(R.string.register_name));
            return ;
        }
        LogUtil.i("appdev    AlevelAction   sendCode");
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("dialling_code", dialling_code);
        String jsonstr = JSON.toJSONString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);
        ServiceFactory.getNoCacheInstance()
                .createService(LoginService.class)
                .sendCode(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse response) {
                        LogUtil.i("appdev    AlevelAction   sendCode   onNext");
                        // The timer is created once, on the first successful send, and the same
                        // instance is started again on later sends: 60,000 ms long, ticking every
                        // 1,000 ms.
                        if (mc == null) {
                            mc = new MyCount(60 * 1000, 1000);
                        }
                        mc.start();
                        NToast.shortToast(mContext, mContext.getString(R.string.messge_send));
                    }
                });
    }

    public void register() {
        mContext.showKeyboard(false);
        String phoneNum = getView().getEtPhone().getText().toString().trim();
        String pwd = getView().getEtPwd().getText().toString().trim();
        String dialling_code = getView().getCountryCode().getText().toString().trim().substring(1);
        // The verification code is not checked here; it is sent as typed, even when empty.
        String vcode = getView().getEtVerifyCode().getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_name));
            return ;
        }
        if (TextUtils.isEmpty(pwd)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_password));
            return ;
        }
        // Same 6 to 16 character rule as login.
        if (pwd.length() < 6 || pwd.length() > 16) {
            NToast.shortToast(mContext, mContext.getString(R.string.invalidpwdetalis));
            return ;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("pwd", pwd);
        params.put("vcode", vcode);
        params.put("dialling_code", dialling_code);
        String jsonstr = JSON.toJSONString(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);

        ServiceFactory.getNoCacheInstance().createService(LoginService.class).register(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext){
                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> registerResponse) {
                        // The user and token are set globally before saving, so listeners to the
                        // event find them filled in.
                        Global.userInfo = registerResponse.getResults();
                        Global.token = Global.userInfo.token;
                        MainInit.saveUserInfo(Global.userInfo);
                        EventBus.getDefault().post(new FirstEvent("Login_success"));
                        // Ends this screen instead of moving to the home screen as login does.
                        mContext.finish();
                    }
                });
    }


    private void registerError(Throwable t) {
        LogUtil.i(t.getLocalizedMessage());
    }

    /**
     * Null until the first successful sendCode.
     */
    private MyCount mc;

    /**
     * Cancelling stops further onTick and onFinish calls, which would otherwise keep reaching the
     * view through getView.
     */
    public void finish() {
        if (mc != null) {
            mc.cancel();
        }
    }

    /**
     * An inner class, so it reaches the presenter's getView. While it counts, the send button is
     * disabled and shows the seconds left. When it finishes, the button is enabled again and its
     * label is restored.
     */
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getView().getBtnSendCode().setEnabled(true);
            getView().getBtnSendCode().setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getView().getBtnSendCode().setEnabled(false);
            // Integer division truncates, so 59,500 ms left shows "59s".
            getView().getBtnSendCode().setText(millisUntilFinished / 1000 + "s");
        }
    }
}
