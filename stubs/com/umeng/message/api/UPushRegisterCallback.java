/*
 * Stand-in for the Umeng push SDK's UPushRegisterCallback (a vendor service, not served by any
 * registry here): the outcome of a push registration.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
