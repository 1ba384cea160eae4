package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad service (no registry here serves it): serves a blank ad at once, with no network and no ids checked.
 * A load reports onAdLoaded to the config's listener and leaves the ad loaded until destroy();
 * show() reports it displayed, then dismissed.
 */
public class InterstitialAd implements Ad {

    private boolean loaded;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        loadAd();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Displays nothing: reports shown and closed at once, unlike the SDK's full-screen ad.
     */
    public void show() {
        if (loaded && listener != null) {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public static class InterstitialLoadAdConfig {
        InterstitialAdListener listener;
    }

    public static class InterstitialLoadAdConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            config.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return config;
        }
    }
}
