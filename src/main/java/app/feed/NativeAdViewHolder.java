/*
 * Inflates a RecyclerView row and starts loading a native ad into the row's template view as soon
 * as the holder is built. The constructor reads the ad unit id from string resources and sets
 * video to start muted. It builds an AdLoader and hands each loaded ad to
 * TemplateAdLoadedListener, which styles the template and shows the ad.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.quickstatus.buntyfrombengal.R;

public final class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself. The layout
     * must contain a view with id my_template, or the constructor fails when it reads that view's
     * context.
     */
    public static NativeAdViewHolder create(ViewGroup container, int layoutId) {
        View root = LayoutInflater.from(container.getContext())
                .inflate(layoutId, container, false);

        return new NativeAdViewHolder(root);
    }

    public TemplateView templateView;

    private NativeAdViewHolder(View root) {
        super(root);

        templateView = root.findViewById(R.id.my_template);

        // The loader uses the context of the inflated template view, which comes from the
        // container passed to create.
        Context context = templateView.getContext();
        VideoOptions nativeAdOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions2 = new NativeAdOptions.Builder().setVideoOptions(nativeAdOptions).build();

        // build the ad loader that shows the loaded native ad in the template
        String adUnitId = context.getString(R.string.native_ads);
        AdLoader.Builder builder2 = new AdLoader.Builder(context, adUnitId);
        TemplateAdLoadedListener adLoadedListener = new TemplateAdLoadedListener(context, templateView);
        builder2.forUnifiedNativeAd(adLoadedListener);
        builder2.withNativeAdOptions(nativeAdOptions2);
        AdLoader adLoader = builder2.build();
        // The request is made once per holder, when the holder is constructed.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
