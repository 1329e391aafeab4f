package com.prisavan.alevel.api.factory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The one switch that points the app at another server. When the system property
 * {@value #PROPERTY} holds an address such as http://127.0.0.1:8080, every request that passes
 * this interceptor keeps its path and query but goes to that scheme, host and port. Without the
 * property requests go to the hosts the code names.
 */
public class ServerOverride implements Interceptor {

    public static final String PROPERTY = "alevel.server";

    /**
     * Returns the address from the system property, or null when it is unset, blank or not an
     * http(s) address.
     */
    public static HttpUrl target() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        return HttpUrl.parse(value.trim());
    }

    /**
     * The property is read on each request, so a test may set it after the clients were built.
     */
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = target();
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
