/*
 * Application entry point that publishes itself through a static instance and monitors
 * connectivity.
 */
package com.dorviria.rocks;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import android.app.Application;
import android.content.Context;

import app.network2.ConnectivityMonitor;

public final class RocksApp extends Application {

    /**
     * Null until onCreate runs, so getInstance returns null before that.
     */
    public static RocksApp instance;
    public Context appContext;

    public static final RocksApp getInstance() {
        return instance;
    }

    public final Context getAppContext() {
        return this.appContext;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installs MultiDex at base-context attach, before onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        instance = this;
        this.appContext = getApplicationContext();
        // Runs after instance and appContext are set.
        ConnectivityMonitor.init(this);
    }
}
