package com.prisavan.alevel.api.factory;

import com.prisavan.alevel.Global;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the headers the app's servers read to identify the signed-in user and the client: the
 * login token (only while Global.token is set) and the client description from
 * Global.Client_Info. A header the request already carries is left as it is, so a call that sets
 * its own value (getSkillsFilter, the OkGo requests) keeps it. Both values are read per request,
 * so a login or logout takes effect at once.
 */
public class AppHeaders implements Interceptor {

    public static final String TOKEN = "X-Coursemo-Token";
    public static final String CLIENT = "X-Coursemo-Client";

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header(TOKEN) == null && Global.token != null) {
            builder.header(TOKEN, Global.token);
        }
        if (request.header(CLIENT) == null && Global.Client_Info != null) {
            builder.header(CLIENT, Global.Client_Info);
        }
        return chain.proceed(builder.build());
    }
}
