/*
 * Receives a loaded unified native ad and shows it in the given TemplateView, first setting the
 * template's main background to the ef_white color resource.
 */
package app.feed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.core.content.ContextCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.quickstatus.buntyfrombengal.R;

public final class TemplateAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    /**
     * Used only to resolve the background color resource.
     */
    public final Context context;
    public final TemplateView templateView;

    public TemplateAdLoadedListener(Context context, TemplateView templateView) {
        this.context = context;
        this.templateView = templateView;
    }

    /**
     * Runs for each ad the loader delivers. A new style is built each time and applied before the
     * ad is set on the template.
     */
    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        //set the background
        ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.ef_white));
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
