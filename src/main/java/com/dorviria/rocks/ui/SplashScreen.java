/*
 * Splash activity that colors the navigation bar and shows the splash layout. It loads the splash
 * drawable into the layout's image view through Glide. After two seconds it runs a
 * NavigateToDashboardRunnable built with this activity.
 */
package com.dorviria.rocks.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import app.feed.ui.NavigateToDashboardRunnable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import com.quickstatus.buntyfrombengal.R;

import kotlin.jvm.internal.Intrinsics;

public final class SplashScreen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        setContentView(R.layout.splash_activity);
        // The request is tied to this activity's lifecycle.
        RequestManager requestManager = Glide.with(this);
        Integer integer = R.drawable.splash_image;
        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        // load(Integer) also keys the request on the resource version (AndroidResourceSignature).
        requestBuilder = requestBuilder.load(integer);
        requestBuilder.into((ImageView) findViewById(R.id.splashimageview));
        // The Handler uses the looper of the current thread, here the main thread, and the 2000L
        // delay is in milliseconds.
        new Handler().postDelayed(new NavigateToDashboardRunnable(this), 2000L);
    }
}
