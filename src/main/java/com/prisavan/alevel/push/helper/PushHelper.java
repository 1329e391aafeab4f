package com.prisavan.alevel.push.helper;

import android.content.Context;

import com.prisavan.alevel.utils.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Push set-up, run only once the user has agreed to the privacy terms: the device registers with
 * the push service, and the device token it gets is logged.
 */
public class PushHelper {

    public static void init(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context.getApplicationContext());
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.i("PushHelper   register onSuccess  deviceToken==" + deviceToken);
            }

            @Override
            public void onFailure(String code, String msg) {
                LogUtil.i("PushHelper   register onFailure  code==" + code + ", msg==" + msg);
            }
        });
    }
}
