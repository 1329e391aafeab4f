package com.prisavan.alevel.api.factory;

import com.prisavan.alevel.app.MyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the api package. Each service interface declares its own
 * BASE_URL constant, which becomes the base of its Retrofit instance; one Retrofit is kept per
 * base URL. Replies are parsed by Gson into the BaseTypeResponse envelopes and handed out as RxJava
 * 2 Observables.
 * <p>
 * Two factories exist: getInstance() keeps an HTTP cache in the app's cache folder, and
 * getNoCacheInstance() has none. Both send the app's headers (AppHeaders) and follow the
 * alevel.server property (ServerOverride). setInstanceNull drops both, so the next call builds
 * them again, as the login screens do after a new token is stored.
 */
public class ServiceFactory {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static final int TIMEOUT_SECONDS = 30;

    private static ServiceFactory sInstance;
    private static ServiceFactory sNoCacheInstance;
    private static Cache sCache;

    private final OkHttpClient mClient;
    private final Map<String, Retrofit> mRetrofits = new HashMap<>();

    private ServiceFactory(boolean useCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new AppHeaders())
                .addInterceptor(new ServerOverride());
        if (useCache && MyApplication.getInstance() != null) {
            File cacheDir = new File(MyApplication.getInstance().getCacheDir(), "http");
            if (sCache == null) {
                sCache = new Cache(cacheDir, CACHE_SIZE);
            }
            builder.cache(sCache);
        }
        mClient = builder.build();
    }

    public static synchronized ServiceFactory getInstance() {
        if (sInstance == null) {
            sInstance = new ServiceFactory(true);
        }
        return sInstance;
    }

    public static synchronized ServiceFactory getNoCacheInstance() {
        if (sNoCacheInstance == null) {
            sNoCacheInstance = new ServiceFactory(false);
        }
        return sNoCacheInstance;
    }

    public static synchronized void setInstanceNull() {
        sInstance = null;
        sNoCacheInstance = null;
    }

    /**
     * Creates the service against the BASE_URL its interface declares.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit(baseUrlOf(serviceClass)).create(serviceClass);
    }

    private synchronized Retrofit getRetrofit(String baseUrl) {
        Retrofit retrofit = mRetrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mRetrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    private static String baseUrlOf(Class<?> serviceClass) {
        try {
            Field field = serviceClass.getField("BASE_URL");
            return (String) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(serviceClass.getName() + " declares no BASE_URL", e);
        }
    }
}
