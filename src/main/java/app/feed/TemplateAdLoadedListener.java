package app.feed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import a.i.b.a_2;

import b.f.b.b.a.b.j_2;

import com.google.android.ads.nativetemplates.TemplateView;
import com.quickstatus.buntyfrombengal.R;

/**
 * Puts each loaded native ad into the given template on a white background.
 */
public final class TemplateAdLoadedListener implements j_2.b_2 {

    public final Context context;
    public final TemplateView templateView;

    public TemplateAdLoadedListener(Context context, TemplateView templateView) {
        this.context = context;
        this.templateView = templateView;
    }

    @Override
    public final void a(j_2 nativeAd) {
        //set the background
        ColorDrawable colorDrawable = new ColorDrawable(a_2.a(context, R.color.ef_white));
        b.f.b.a.a.a_2 styles = new b.f.b.a.a.a_2();
        styles.q = colorDrawable;
        // Styles are applied before the ad is attached.
        templateView.setStyles(styles);
        templateView.setNativeAd(nativeAd);
    }
}
