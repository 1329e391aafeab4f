/*
 * Checks a login token against the server. checkToken wraps the token in a JSON body and posts it
 * to ConfigService. It only logs the outcome: success changes no state, and errors go to
 * DefaultObserver's onError before being logged.
 */
package com.prisavan.alevel.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.prisavan.alevel.api.ConfigService;
import com.prisavan.alevel.api.factory.DefaultObserver;
import com.prisavan.alevel.api.factory.RxUtils;
import com.prisavan.alevel.api.factory.ServiceFactory;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.model.base.CheckToken;
import com.prisavan.alevel.ui.base.BaseAlevelActivity;
import com.prisavan.alevel.ui.base.BasePresenter;
import com.prisavan.alevel.ui.view.ISplashAtView;
import com.prisavan.alevel.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SplashAtPresenter extends BasePresenter<ISplashAtView> {
    public SplashAtPresenter(BaseAlevelActivity context) {
        super(context);
    }

    /**
     * The body is a one-key JSON object with the token under "token", sent as application/json.
     */
    public void checkToken(String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        ServiceFactory.getNoCacheInstance()
                .createService(ConfigService.class)
                .checkToken(body)
                .compose(RxUtils.defaultSchedulers())
                .subscribe(new DefaultObserver<BaseTypeResponse<CheckToken>>(mContext, false) {

                    @Override
                    public void onSuccess(BaseTypeResponse<CheckToken> entity) {
                        LogUtil.i("jdoe   BaseAction   checkToken  onSuccess");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the error text is logged.
                        super.onError(e);
                        LogUtil.i("jdoe   BaseAction   checkToken  onError    e==" + e.toString());

                    }
                });
    }
}
