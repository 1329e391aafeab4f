/*
 * Stand-in for OkGo 3.x's CacheMode (not served by any registry here): the cache policies the
 * app names. NO_CACHE always asks the network; REQUEST_FAILED_READ_CACHE asks the network, keeps
 * each good answer, and falls back to the kept answer when the request fails.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    REQUEST_FAILED_READ_CACHE
}
