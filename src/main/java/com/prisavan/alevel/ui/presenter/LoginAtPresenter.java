/*
 * Logs in with a phone number and password. It reads the phone, password and country-code fields
 * and checks that the phone and password are filled in and that the password has a valid length.
 * It then posts them as a JSON body. On success it stores and saves the returned user and takes
 * the token from it. It then resets the service factory, posts a Login_success event and moves to
 * HomeActivity, clearing the task.
 */
package com.prisavan.alevel.ui.presenter;

import android.text.TextUtils;

import com.prisavan.alevel.FirstEvent;
import com.prisavan.alevel.Global;
import com.prisavan.alevel.HomeActivity;
import com.prisavan.alevel.R;
import com.prisavan.alevel.api.LoginService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.biz.MainInit;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.LoginRequest;
import com.prisavan.alevel.model.user.UserInfo;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.ILoginAtView;
import com.zjh.mylibrary.utils.JsonUtils;
import com.zjh.mylibrary.utils.NToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class LoginAtPresenter extends BasePresenter<ILoginAtView> {
    public LoginAtPresenter(BaseAlevelActivity activity) {
        super(activity);
    }

    public void login() {
        mContext.showKeyboard(false);
        String phoneNum = getView().getEtPhone().getText().toString().trim();
        String pwd = getView().getEtPwd().getText().toString().trim();
        // substring(1) drops the first character of the country-code text, so "+44" becomes "44".
        // An empty field makes it throw StringIndexOutOfBoundsException.
        String dialling_code = getView().getCountryCode().getText().toString().trim().substring(1);
        if (TextUtils.isEmpty(phoneNum)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_name));
            return ;
        }
        if (TextUtils.isEmpty(pwd)) {
            NToast.shortToast(mContext, mContext.getString(R.string.register_password));
            return ;
        }
        // The trimmed password must be 6 to 16 characters long, inclusive. A 5-character password
        // is rejected with a toast and no request is sent.
        if (pwd.length() < 6 || pwd.length() > 16) {
            NToast.shortToast(mContext, mContext.getString(R.string.invalidpwdetalis));
            return ;
        }
        LoginRequest request = new LoginRequest(dialling_code, phoneNum, pwd);
        String jsonStr = JsonUtils.beanToJson(request);
        // The request object is sent as a JSON body, not as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ServiceFactory.getNoCacheInstance().createService(LoginService.class).login(requestBody)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<UserInfo>>(mContext) {
                    @Override
                    public void onSuccess(BaseTypeResponse<UserInfo> registerResponse) {
                        // The user is saved before the token is copied, and both happen before the
                        // factory reset, the event and the screen change.
                        Global.userInfo = registerResponse.getResults();
                        MainInit.saveUserInfo(Global.userInfo);
                        Global.token = Global.userInfo.token;
                        ServiceFactory.setInstanceNull();
                        NToast.shortToast(mContext, mContext.getString(R.string.login_success));
                        EventBus.getDefault().post(new FirstEvent("Login_success"));
                        // Clearing the task removes the login screen from the back stack.
                        mContext.jumpToActivityAndClearTask(HomeActivity.class);
                    }
                });
    }
}
