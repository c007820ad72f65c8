/*
 * Receives a loaded native ad and shows it in a TemplateView. The template is first given a style
 * whose main background is the app's ef_white colour, and then the ad is attached.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quickstatus.buntyfrombengal.R;

public final class NativeAdBinder implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Context context;
    public final TemplateView templateView;

    public NativeAdBinder(Context context, TemplateView templateView) {
        this.context = context;
        this.templateView = templateView;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // ContextCompat.getColor resolves the colour against the stored context, including its
        // theme on newer platform versions.
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(this.context, R.color.ef_white));
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
        templateView.setStyles(styles);

        templateView.setNativeAd(nativeAd);
    }
}
