package app.feed;

import a.v.N;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import b.f.b.b.a.l_2;
import b.f.b.b.g.a.CY;
import b.f.b.b.g.a.JY;
import b.f.b.b.g.a.i_2;
import b.f.b.b.g.a.ud;
import b.f.b.b.g.a.za;

import com.google.android.ads.nativetemplates.TemplateView;
import com.quickstatus.buntyfrombengal.R;

/**
 * Row holding a native ad template. Building one starts an ad request, so each new holder loads
 * its own ad.
 */
public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public static NativeAdViewHolder create(ViewGroup container, int layoutId) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(layoutId, container, false);

        return new NativeAdViewHolder(root);
    }

    public TemplateView templateView;

    private NativeAdViewHolder(View root) {
        super(root);

        templateView = root.findViewById(R.id.my_template);

        // The template's context is used for both the request and the listener.
        Context context = templateView.getContext();
        l_2.a_2 builder = new l_2.a_2();
        builder.a = true;
        l_2 nativeAdOptions = new l_2(builder, null);
        b.f.b.b.a.b.c_2.a_2 builderAd = new b.f.b.b.a.b.c_2.a_2();
        builderAd.e = nativeAdOptions;
        b.f.b.b.a.b.c_2 nativeAdOptions2 = builderAd.a();

        // build the ad loader that shows the loaded native ad in the template
        String adUnitId = context.getString(R.string.native_ads);
        N.a((Object) context, (Object) "context cannot be null");
        JY builder2 = CY.a.c.a(context, adUnitId, new ud());
        TemplateAdLoadedListener adLoadedListener = new TemplateAdLoadedListener(context, templateView);
        // Each setup step catches RemoteException on its own, so a failed step is logged and the
        // next step still runs.
        try {
            builder2.a(new za(adLoadedListener));
        } catch (RemoteException e) {
            N.d("Failed to add google native ad listener", e);
        }
        try {
            builder2.a(new i_2(nativeAdOptions2));
        } catch (RemoteException e) {
            N.d("Failed to specify native ad options", e);
        }
        b.f.b.b.a.c_2 adLoader;
        try {
            adLoader = new b.f.b.b.a.c_2(context, builder2.ta());
        } catch (RemoteException e) {
            N.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // Starts the request. The listener fills the template when the ad arrives, which can be
        // after the holder is bound.
        adLoader.a(new b.f.b.b.a.d_2.a_2().a());
    }

}
