package com.zjh.mylibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reverses the transport encoding of the server's answers: the body is Base64 of the UTF-8 JSON,
 * and decoding gives the JSON text back. A body that is not Base64 throws
 * IllegalArgumentException, which fails the request.
 */
public class SimpleDecode {

    public static String simpleDecode(String encoded) {
        if (encoded == null) {
            return null;
        }
        byte[] bytes = Base64.decode(encoded.trim(), Base64.DEFAULT);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
