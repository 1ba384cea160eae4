package com.facebook.ads;

/**
 * Stand-in for the ad service (no registry here serves it): serves a blank ad at once, with no network and no ids checked.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
