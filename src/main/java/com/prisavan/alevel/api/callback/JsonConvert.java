/*
 * Turns an OkHttp response into the caller's type for OkGo. The body text is first passed through
 * SimpleDecode.simpleDecode and then parsed with Gson through Convert.fromJson. The target type
 * comes from the constructor, as a Type or a Class. When neither is given, it is read from the
 * generic superclass, which needs a subclass that fixes T, such as an anonymous new
 * JsonConvert<Foo>(){}. convertResponse sends each call to one of three parsers based on the kind
 * of type it holds. For BaseTypeResponse wrappers, a nonzero err_code becomes an
 * IllegalStateException.
 */
package com.prisavan.alevel.api.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.prisavan.alevel.model.base.BaseTypeResponse;
import com.prisavan.alevel.utils.LogUtil;
import com.zjh.mylibrary.utils.SimpleDecode;
import com.zjh.mylibrary.utils.json.Convert;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述: App 响应解析器，先解码响应内容，再用 Gson 转换为目标类型
 */
public class JsonConvert<T> implements Converter<T> {
    /**
     * Once the reflective lookup fills this field, every later convertResponse call reuses it.
     */
    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
        //无参构造函数
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                // For new JsonConvert<BaseTypeResponse<Exams>>(){} this yields the
                // ParameterizedType BaseTypeResponse<Exams>. That value then goes to
                // parseParameterizedType.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else return parseClass(response, clazz);
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * 这里是根据接口回调的 Class 对象来解析的，适用于普通 JavaBean 解析
     */
    @SuppressWarnings("unchecked")
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        // string() consumes the whole body, and it cannot be read a second time. The decoded text
        // is therefore kept and reused by every branch below.
        String bodeString = body.string();
        String decodeString = SimpleDecode.simpleDecode(bodeString);

        JsonReader jsonReader = new JsonReader(new StringReader(decodeString));
        LogUtil.i("tester   JsonConvert parseClass  body==" + decodeString);

        //String、JSONObject、JSONArray 类型直接返回结果
        if (rawType == String.class) {
            // A String target gets the decoded text as it is, without any Gson parsing.
            return (T) decodeString;
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(decodeString);
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(decodeString);
        } else {
            t = (T) Convert.fromJson(jsonReader, rawType);
        }

        response.close();
        return t;
    }

    /**
     * 这里是根据 Type 来解析的，适用于解析泛型简单数据结构，例如 List<User> | Map<String, User>,
     */
    @SuppressWarnings("unchecked")
    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        String bodeString = body.string();
        String decodeString = SimpleDecode.simpleDecode(bodeString);
        JsonReader jsonReader = new JsonReader(new StringReader(decodeString));
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    /**
     * 这里是根据 ParameterizedType 来解析的，适用于解析有嵌套内容的JavaBean ，例如 BaseRequest<T>,BaseRequest<List<T>>
     */
    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;

        ResponseBody body = response.body();
        if (body == null) return null;

        String decodeString = SimpleDecode.simpleDecode(body.string());
        JsonReader jsonReader = new JsonReader(new StringReader(decodeString));
        // For BaseTypeResponse<Exams>, rawType is BaseTypeResponse and typeArgument is Exams. Only
        // the first type argument is examined.
        Type rawType = type.getRawType();              //泛型的实际类型
        Type typeArgument = type.getActualTypeArguments()[0];   //泛型的参数

        if (rawType != BaseTypeResponse.class) {
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        } else {
            // A Void payload parses the bare wrapper class and returns the result of
            // toLzyResponse(). This path does no err_code check.
            if (typeArgument == Void.class) {
                BaseTypeResponse baseLzyResponse = Convert.fromJson(jsonReader, BaseTypeResponse.class);
                response.close();
                //noinspection unchecked
                return (T) baseLzyResponse.toLzyResponse();
            } else {
                BaseTypeResponse baseLzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                // Only err_code 0 counts as success. Codes 104 and 105 get fixed messages. Any
                // other code, for example 7, throws with 7 and the server's err_msg in the text.
                int code = baseLzyResponse.err_code;
                if (code == 0) {
                    return (T) baseLzyResponse;
                    //在此修改异常文案，添加个别的错误码的处理
                } else if (code == 104) {
                    throw new IllegalStateException("用户授权信息无效");
                } else if (code == 105) {
                    throw new IllegalStateException("用户收取信息已过期");
                } else {
                    throw new IllegalStateException("错误代码：" + code +
                            "，错误信息：" + baseLzyResponse.err_msg);
                }
            }
        }

    }
}
