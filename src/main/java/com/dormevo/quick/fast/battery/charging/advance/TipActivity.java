/*
 * Shows the tips screen that comes between the splash and the main screen, with a banner ad when
 * the network is connected. It requests a new interstitial only when Utills already holds one that
 * has not loaded. Its click handlers open the terms screen or move on to MainActivity.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

public class TipActivity extends AppCompatActivity {
    private Context context;
    private LinearLayout adContainer;
    private RelativeLayout bannerAdLay, dummyBannerContainer;
    private InterstitialAd FbInterstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip);

        context = TipActivity.this;

        //===============fb interstial ads

        if (Utills.FbInterstitialAd != null && !Utills.FbInterstitialAd.isAdLoaded()) {
            FbInterstitialAds = Utills.forFbInterstitialShow(context);
        }
        bannerAdLay = findViewById(R.id.bannerAdLay);
        dummyBannerContainer= findViewById(R.id.dummy_banner_container);
        adContainer = findViewById(R.id.banner_container);

        // The banner follows the same rule as the splash: it is filled when connected and GONE
        // otherwise.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the same TermCondition screen as PrivacyClick.
     */
    public void TermConditionClick(View view) {
        Intent intent = new Intent(context, TermCondition.class);
        startActivity(intent);
    }

    public void PrivacyClick(View view) {
        Intent intent = new Intent(context, TermCondition.class);
        startActivity(intent);
    }

    /**
     * Finishes this screen after starting MainActivity, so Back from there skips the tips. It uses
     * the same slide transition as the splash.
     */
    public void startActivityMain(View view) {
        startActivity(new Intent(TipActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
