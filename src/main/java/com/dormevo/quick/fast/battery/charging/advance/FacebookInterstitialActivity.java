/*
 * Shows the full-screen interstitial ad held in Utills.FbInterstitialAd before moving on to
 * another screen. The intent extra val picks where to go: Setting or OptimizeActivity. If the ad
 * is already loaded, it is reloaded with a listener; when loading finishes, the listener hides the
 * progress layout and shows the ad, and dismissing it starts the chosen screen. With no loaded ad,
 * the screen forwards at once and finishes. Destroying this activity destroys the shared ad
 * object.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialActivity extends Activity {

    Context context;
    private RelativeLayout mainProgressLay;
    private ProgressBar progressBar;
    private int val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_interstitial);
        context = FacebookInterstitialActivity.this;
        mainProgressLay = findViewById(R.id.mainProgressLay);
        progressBar = findViewById(R.id.progressBar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 1 opens Setting and 2 opens OptimizeActivity. With any other value, or with no
            // extras, this screen stays open after the ad is dismissed, and closes when there is
            // no ad.
            val = bundle.getInt(Utills.SaveStateOfReturnActivityFacebook);
        }
        try {
            if (Utills.FbInterstitialAd != null && Utills.FbInterstitialAd.isAdLoaded()) {
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        Log.e("", "Interstitial ad displayed.");

                        // The loading spinner is hidden once the ad is on screen.
                        mainProgressLay.setVisibility(View.GONE);
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Log.e("", "Interstitial ad dismissed.");


                        // For a val other than 1 or 2, dismissal leaves this activity open.
                        if (val == 1) {
                            startActivity(new Intent(FacebookInterstitialActivity.this, Setting.class));
                            finish();
                        } else if (val == 2) {
                            startActivity(new Intent(FacebookInterstitialActivity.this, OptimizeActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        mainProgressLay.setVisibility(View.GONE);
                        // The ad is shown 1.5 s after the reload below has finished, and
                        // checkAdsIsShownState is set to 1.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Utills.FbInterstitialAd.show();
                                Utills.checkAdsIsShownState = 1;
                            }
                        }, 1500);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The ad is also reloaded with this listener. onAdLoaded hides the progress
                // layout and shows the ad.
                Utills.FbInterstitialAd.loadAd(Utills.FbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

            } else {
                // No loaded ad to wait for: go on to the chosen screen at once.
                if (val == 1 || val == 2) {
                    startActivity(new Intent(this, val == 1 ? Setting.class : OptimizeActivity.class));
                }
                finish();
            }
        } catch (NullPointerException e) {
            // Any exception thrown while setting up or reloading is only logged, and this activity
            // stays open with its progress layout.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    protected void onDestroy() {
        // The shared ad in Utills is destroyed whenever this screen goes away, whether or not it
        // was shown.
        if (Utills.FbInterstitialAd != null) {
            Utills.FbInterstitialAd.destroy();
        }
        super.onDestroy();
    }
}
