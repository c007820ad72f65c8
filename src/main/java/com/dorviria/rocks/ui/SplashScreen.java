package com.dorviria.rocks.ui;

import a.b.a.m;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import app.feed.ui.NavigateToDashboardRunnable;

import b.c.a.Glide;
import b.c.a.h.g_2;
import b.c.a.RequestBuilder;
import b.c.a.o;

import com.quickstatus.buntyfrombengal.R;

import g.e.b.Intrinsics;

public final class SplashScreen extends m {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int sdkInt = Build.VERSION.SDK_INT;
        Window window = getWindow();
        Intrinsics.a(window, "window");
        window.setNavigationBarColor(a.i.b.a_2.a(this, R.color.colorPrimary));
        setContentView(R.layout.splash_activity);
        // The splash drawable's resource id is the load source for splashimageview.
        o requestManager = Glide.a(this);
        Integer integer = R.drawable.splash_image;
        RequestBuilder requestBuilder = requestManager.c();
        requestBuilder.h = integer;
        requestBuilder.n = true;
        requestBuilder.a(g_2.b(b.c.a.i.a_2.a(requestBuilder.a_5)));
        requestBuilder.a((ImageView) findViewById(R.id.splashimageview));
        // The runnable built with this activity fires after 2000 ms. The Handler posts to the
        // looper of the thread running onCreate.
        new Handler().postDelayed(new NavigateToDashboardRunnable(this), 2000L);
    }
}
