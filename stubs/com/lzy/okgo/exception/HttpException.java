/*
 * Stand-in for OkGo 3.x's HttpException (not served by any registry here): a request whose HTTP
 * status is 404 or 5xx.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + (message == null ? "" : message));
        this.code = code;
    }

    public int code() {
        return code;
    }
}
