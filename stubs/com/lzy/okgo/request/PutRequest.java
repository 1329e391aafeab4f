/*
 * Stand-in for OkGo 3.x's PutRequest (not served by any registry here): a PUT with a JSON,
 * multipart or form body.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url, "PUT");
    }
}
