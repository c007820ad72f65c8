/*
 * Builds one Retrofit instance lazily and keeps it in a static field that later calls reuse. The
 * first getRetrofit call sets up an OkHttp client with body-level logging and fixed timeouts,
 * checks the base URL, adds a Gson converter and a main-thread callback executor, and stores the
 * result through setRetrofit. The base URL comes from the "api.base.url" system property when it
 * is set, and from the constant otherwise.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the single shared Retrofit instance, built on first use.
 */
public final class ApiClient {

    public static final String baseUrl = "https://api.example/admin/api/";

    /**
     * The property is read only while the instance is being built, so changing it afterwards has
     * no effect until setRetrofit(null) forces a rebuild.
     */
    public static final String getBaseUrl() {
        return System.getProperty("api.base.url", baseUrl);
    }

    /**
     * Null until the first build or a setRetrofit call.
     */
    public static Retrofit retrofit;

    public static final Retrofit getRetrofit() {
        if (getCurrentRetrofit() == null) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
            // callTimeout limits the whole call, connect and read included, so a call can end at
            // 20 seconds before either 30-second limit is reached.
            httpClientBuilder.callTimeout(20L, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(30L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpClientBuilder.build();
            String url = getBaseUrl();
            // HttpUrl.get throws IllegalArgumentException on a malformed URL.
            HttpUrl baseHttpUrl = HttpUrl.get(url);
            List<String> pathSegments = baseHttpUrl.pathSegments();
            // A path ending in "/" has an empty last segment; for example /admin/api/ gives admin,
            // api and "". Without that slash Retrofit could not resolve relative endpoints such as
            // token_new.php under the last directory, so the URL is rejected here.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
            }
            Gson gson = new Gson();
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(gson);
            // Answers are handed to the callbacks on the main thread, as Retrofit's Android platform does.
            Executor callbackExecutor = new Handler(Looper.getMainLooper())::post;
            setRetrofit(new Retrofit.Builder().baseUrl(baseHttpUrl).client(httpClient).addConverterFactory(gsonConverterFactory).callbackExecutor(callbackExecutor).build());

        }

        // Re-reads the field, so an instance installed earlier through setRetrofit is returned as
        // it is.
        Retrofit currentRetrofit = getCurrentRetrofit();
        if (currentRetrofit == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return currentRetrofit;
    }

    public static final Retrofit getCurrentRetrofit() {
        return retrofit;
    }

    /**
     * Passing null makes the next getRetrofit build a fresh instance.
     */
    public static final void setRetrofit(Retrofit retrofit) {
        ApiClient.retrofit = retrofit;
    }
}
