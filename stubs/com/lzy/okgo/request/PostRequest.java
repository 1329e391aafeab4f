/*
 * Stand-in for OkGo 3.x's PostRequest (not served by any registry here): a POST with a JSON,
 * multipart or form body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PostRequest<T> extends BodyRequest<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
