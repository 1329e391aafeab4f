package com.prisavan.alevel.api.callback;

import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkGo callback whose answer is parsed by JsonConvert: the body is decoded, then read by Gson into
 * T, and a BaseTypeResponse with a nonzero err_code fails the request (onError). Used as an
 * anonymous subclass, new JsonCallback<Foo>() { ... }, so T is read from the generic superclass.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();
            type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        }
        return new JsonConvert<T>(type).convertResponse(response);
    }
}
