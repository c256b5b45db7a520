/*
 * Stand-in for Meta Audience Network (com.facebook.ads), which is not served here. Only the
 * members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import standin.ads.StandIn;

/**
 * A native ad's assets: the advertiser name is the "Ad · Audience Network" label. Views passed to
 * registerViewForInteraction report a tap as a click.
 */
public abstract class NativeAdBase extends LoadingAd<NativeAdListener> {
    private View.OnTouchListener touchListener;
    private final List<View> registered = new ArrayList<>();

    protected NativeAdBase(Context context, String placementId) {
        super(placementId);
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        load(config.listener);
    }

    @Override
    void onFilled(NativeAdListener listener) {
        listener.onMediaDownloaded(this);
    }

    /**
     * Fixed texts stand in for the ad's assets here, the same for every placement, where Audience
     * Network returns what the loaded ad carries.
     */
    public String getAdvertiserName() {
        return StandIn.label("Audience Network");
    }

    public String getAdSocialContext() {
        return "Audience Network";
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
        for (View view : registered) {
            view.setOnTouchListener(touchListener);
        }
    }

    protected void register(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            if (view == null) {
                continue;
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
            view.setOnTouchListener(touchListener);
            registered.add(view);
        }
        // An impression is logged as soon as a clickable view is registered, not when the ad
        // appears on screen as in Audience Network.
        if (listener != null && !registered.isEmpty()) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
            view.setOnTouchListener(null);
        }
        registered.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        super.destroy();
    }

    public enum MediaCacheFlag {
        ALL
    }

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
            if (view != null) {
                view.setTag(tag);
            }
        }
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
