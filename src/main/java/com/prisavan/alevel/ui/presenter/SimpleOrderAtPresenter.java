/*
 * Runs a simplified order form that identifies the customer by phone number and SMS verification
 * code. checkPhone only checks that a phone was entered and then calls sendCode, which posts phone
 * and dialling code to LoginService. On success it starts a reused 60-second MyCount that locks
 * the send button. register submits phone, code, country code and a per-install UUID to
 * PlanService and closes the screen on success. finish cancels the timer when the screen closes.
 */
package com.prisavan.alevel.ui.presenter;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.PlanService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.app.MyApplication;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.ISimpleOrderAtView;
import com.prisavan.alevel.utils.LogUtil;
import com.prisavan.alevel.utils.MyAndroidUtil;
import com.zjh.mylibrary.utils.NToast;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SimpleOrderAtPresenter extends BasePresenter<ISimpleOrderAtView> {

    private MyCount timer;

    public SimpleOrderAtPresenter(BaseAlevelActivity context) {
        super(context);
    }

    public void checkPhone() {
        String phone = this.getView().getEtPhone().getText().toString().trim();
        this.getView().getCountryCode().getText().toString().trim().substring(1);

        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_name));
            return;
        }

        // No server lookup happens here; sendCode repeats the phone check itself.
        sendCode();

    }

    public void sendCode() {
        String phone = this.getView().getEtPhone().getText().toString().trim();
        // The first character is dropped, so "+44" becomes "44".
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
                        // Built once and restarted on later successful sends; it starts only after
                        // the server accepts the request.
                        if (timer == null) {
                            timer = new MyCount(60000L, 1000L);
                        }
                        timer.start();

                        NToast.shortToast(mContext, mContext.getString(R.string.messge_send));
                    }
                });
    }

    /**
     * Only an empty phone stops the submission; the code and country code are sent as entered
     * after trimming.
     */
    public void register() {
        this.mContext.showKeyboard(false);
        String phone = this.getView().getEtPhone().getText().toString().trim();
        String countryCode = this.getView().getCountryCode().getText().toString().trim().substring(1);

        String code = this.getView().getEtVerifyCode().getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            NToast.shortToast(this.mContext, this.mContext.getString(R.string.register_name));
            return;
        }

        // The identifier is read from the "myuuid" preference and generated and stored only when
        // absent. Later submissions from the same install reuse it until the preferences are
        // cleared, which ResetPwdAtPresenter's logout does.
        String uuid = MyApplication.sharedPreferences.getString("myuuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            MyAndroidUtil.editXmlByString("myuuid", uuid);
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("vcode", code);
        map.put("uuid", uuid);
        map.put("dialling_code", countryCode);

        String json = JSON.toJSONString(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance()
                .createService(PlanService.class)
                .submitOrdersSimple(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse entity) {
                        // Success shows a toast and closes the screen without reading any response
                        // data.
                        mContext.showToast(mContext.getString(R.string.submit_success));
                        mContext.finish();
                    }
                });

    }

    private void registerError(Throwable e) {
        LogUtil.i(e.getLocalizedMessage());
    }

    // Keeps the send-code button disabled while the countdown runs
    private class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the send button and restores its send-code label after the 60 seconds.
            getView().getBtnSendCode().setEnabled(true);
            getView().getBtnSendCode().setText("发送验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9,800 ms left shows "9s".
            getView().getBtnSendCode().setEnabled(false);
            getView().getBtnSendCode().setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Stops any running countdown so its callbacks no longer touch the view; does nothing when no
     * code was sent, since timer is then still null.
     */
    public void finish() {
        if (timer != null) {
            timer.cancel();
        }
    }
}
