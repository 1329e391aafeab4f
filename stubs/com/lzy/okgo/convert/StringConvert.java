/*
 * Stand-in for OkGo 3.x's StringConvert (not served by any registry here): the response body as
 * text, in the charset the response names (UTF-8 otherwise).
 */
package com.lzy.okgo.convert;

import okhttp3.ResponseBody;

public class StringConvert implements Converter<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) return null;
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
