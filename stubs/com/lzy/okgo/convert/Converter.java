/*
 * Stand-in for OkGo 3.x's Converter (not served by any registry here): turns the raw OkHttp
 * response into the value a request delivers.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {

    T convertResponse(okhttp3.Response response) throws Throwable;
}
