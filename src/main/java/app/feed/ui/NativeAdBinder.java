package app.feed.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.google.android.ads.nativetemplates.TemplateView;
import com.quickstatus.buntyfrombengal.R;

/**
 * Fills the held TemplateView each time a native ad is delivered through a().
 */
public final class NativeAdBinder implements b.f.b.b.a.b.j_2.b_2 {
    public final Context context;
    public final TemplateView templateView;

    public NativeAdBinder(Context context, TemplateView templateView) {
        this.context = context;
        this.templateView = templateView;
    }

    @Override
    public final void a(b.f.b.b.a.b.j_2 nativeAd) {
        ColorDrawable background = new ColorDrawable(a.i.b.a_2.a(this.context, R.color.ef_white));
        b.f.b.a.a.a_2 styles = new b.f.b.a.a.a_2();
        styles.q = background;
        // The styles are set before the ad, so the white background is already in place when the
        // ad's views are filled.
        templateView.setStyles(styles);

        templateView.setNativeAd(nativeAd);
    }
}
