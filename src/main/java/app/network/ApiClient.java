package app.network;

import android.os.Build;

import b.f.d.p;

import g.e.b.h_2;

import h.B;
import h.x;

import j.G;
import j.L;
import j.P;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Holds the single shared Retrofit instance, built on first use.
 */
public final class ApiClient {

    /**
     * Relative endpoint paths such as "token_new.php" are joined to this base, and the check below
     * requires it to end in "/".
     */
    public static final String baseUrl = "https://api.example/admin/api/";

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static L retrofit;

    /**
     * Builds the instance only while the static field is null and returns the stored one
     * afterwards, so client, timeouts and base URL are fixed after first use.
     */
    public static final L getRetrofit() {
        if (getCurrentRetrofit() == null) {
            h.b.a_2 loggingInterceptor = new h.b.a_2(null, 1);
            // BODY level logs full request and response bodies for every call made through this
            // client.
            loggingInterceptor.b_4 = h.b.a_2.a_3.BODY;
            B.a_2 httpClientBuilder = new B.a_2();
            httpClientBuilder.c.add(loggingInterceptor);
            httpClientBuilder.h_3 = true;
            httpClientBuilder.i = true;
            httpClientBuilder.f = true;
            // The three timeouts are 30, 20 and 30 seconds, each given as an amount plus its unit.
            httpClientBuilder.x = h.a.c_2.a("timeout", 30L, TimeUnit.SECONDS);
            httpClientBuilder.w = h.a.c_2.a("timeout", 20L, TimeUnit.SECONDS);
            httpClientBuilder.y = h.a.c_2.a("timeout", 30L, TimeUnit.SECONDS);
            int sdkInt = Build.VERSION.SDK_INT;
            B httpClient = new B(httpClientBuilder);

            G platform = G.a;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String url = getBaseUrl();
            P.a(url, "baseUrl == null");
            x baseHttpUrl = x.b_4.b(url);
            P.a(baseHttpUrl, "baseUrl == null");
            List<String> pathSegments = baseHttpUrl.i;
            // A URL ending in "/" has an empty last path segment; "…/admin/api/" gives "admin",
            // "api", "". Any other ending is rejected here.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseHttpUrl);
            }
            P.a(httpClient, "client == null");
            P.a(httpClient, "factory == null");
            p gson = new p();
            j.a.a.a_2 gsonConverterFactory = new j.a.a.a_2(gson);
            P.a(gsonConverterFactory, "factory == null");
            converterFactories.add(gsonConverterFactory);
            Executor callbackExecutor = platform.a();
            List allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
            allCallAdapterFactories.addAll(platform.a(callbackExecutor));
            // Capacity counts the user factories plus one for the built-in factory added first,
            // plus the platform's own; one Gson factory gives 2 + platform.c().
            int userFactoryCount = converterFactories.size() + 1;
            int converterCapacity = platform.c() + userFactoryCount;
            List allConverterFactories = new ArrayList<>(converterCapacity);
            allConverterFactories.add(new j.a_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.b());
            // Both lists are wrapped unmodifiable before being handed to the instance.
            List finalConverterFactories = Collections.unmodifiableList(allConverterFactories);
            List finalCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories);

            setRetrofit(new L(httpClient, baseHttpUrl, finalConverterFactories, finalCallAdapterFactories, callbackExecutor, false));

        }

        L currentRetrofit = getCurrentRetrofit();
        if (currentRetrofit == null) {
            h_2.a();
            throw null;
        }
        return currentRetrofit;
    }

    public static final L getCurrentRetrofit() {
        return retrofit;
    }

    public static final void setRetrofit(L retrofit) {
        ApiClient.retrofit = retrofit;
    }
}
