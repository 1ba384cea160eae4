/*
 * Runs a twelve-second boost screen. On creation it records the boost time, shows a banner ad when
 * online and may request an interstitial. It then runs the device-setting helpers in BoostFun and
 * stops the processes listed in Splash.runningList. Next it animates their icons flying up and
 * exploding in two waves. All timing goes through one Handler: funForBlastAnimation queues three
 * steps for each container. A final task at 12 s opens the interstitial activity if an ad is
 * loaded, or OptimizeActivity otherwise, and finishes this screen.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import tyrantgit.explosionfield.ExplosionField;

public class BoostingScreen extends Activity {

    private ActivityManager am;//ActivityManager
    /**
     * Ten containers in two rows of five, one row per wave. Each container is moved as a unit and
     * then exploded child by child.
     */
    private RelativeLayout mostLeftLay, mostleftMidLay, MidLay, mostRightLay, mostRightMidLay, mostLeftLay2, mostleftMidLay2, MidLay2, mostRightLay2, mostRightMidLay2;
    RelativeLayout bannerAdLay;
    private ImageView mostLeftImg, mostLeftMidImg, MidImg, mostRightImg, mostRightMidImg;
    /**
     * Only the first row's images receive app icons; the second-row images keep whatever the
     * layout gives them.
     */
    private ImageView mostLeftImg2, mostLeftMidImg2, MidImg2, mostRightImg2, mostRightMidImg2;
    private TextView BoostingTxt;
    private Animation fadeInAnim;
    ExplosionField mExplosionField;
    /**
     * Shared by every delayed step and cleared in onDestroy. It must be created before
     * funForBlastAnimation is first called.
     */
    Handler handler;
    SharedPreferences.Editor editor;
    SharedPreferences  pref;
    Context context;
    LinearLayout adContainer;
    RelativeLayout dummyBannerContainer;

    private InterstitialAd FbInterstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boosting_screen);
        context = BoostingScreen.this;
        pref = PreferenceManager.getDefaultSharedPreferences(BoostingScreen.this);
        editor = pref.edit();
        mostLeftImg = findViewById(R.id.mostLeftImg);
        mostLeftMidImg = findViewById(R.id.mostleftMidImg);
        MidImg = findViewById(R.id.MidImg);
        mostRightImg = findViewById(R.id.mostRightImg);
        mostRightMidImg = findViewById(R.id.mostRightMidImg);
        mostLeftLay = findViewById(R.id.mostLeftLay);
        mostleftMidLay = findViewById(R.id.mostleftMidLay);
        MidLay = findViewById(R.id.MidLay);
        mostRightLay = findViewById(R.id.mostRightLay);
        mostRightMidLay = findViewById(R.id.mostRightMidLay);

        mostLeftImg2 = findViewById(R.id.mostLeftImg2);
        mostLeftMidImg2 = findViewById(R.id.mostleftMidImg2);
        MidImg2 = findViewById(R.id.MidImg2);
        mostRightImg2 = findViewById(R.id.mostRightImg2);
        mostRightMidImg2 = findViewById(R.id.mostRightMidImg2);
        BoostingTxt = findViewById(R.id.BoostingTxt);
        mostLeftLay2 = findViewById(R.id.mostLeftLay2);
        mostleftMidLay2 = findViewById(R.id.mostleftMidLay2);
        MidLay2 = findViewById(R.id.MidLay2);
        mostRightLay2 = findViewById(R.id.mostRightLay2);
        mostRightMidLay2 = findViewById(R.id.mostRightMidLay2);

        bannerAdLay = findViewById(R.id.bannerAdLay);

        dummyBannerContainer = findViewById(R.id.dummy_banner_container);
        adContainer = findViewById(R.id.banner_container);
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer);
        } else {
            // With no network the banner area is hidden entirely rather than left empty.
            bannerAdLay.setVisibility(View.GONE);
        }


        // A new interstitial is requested only when a shared ad object already exists but has not
        // loaded. When that object is null, nothing is requested and the screen later moves on to
        // OptimizeActivity.
        if (Utills.FbInterstitialAd != null) {
            if (!Utills.FbInterstitialAd.isAdLoaded()) {
                FbInterstitialAds = Utills.forFbInterstitialShow(context);
            }
        }

        am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);

        long timeInMilliseconds = System.currentTimeMillis();

        // commit writes synchronously, so the boost time is stored before the rest of onCreate
        // runs.
        editor.putLong(Utills.ForCheckBoostPreviousTime, timeInMilliseconds);
        editor.commit();
        mExplosionField = ExplosionField.attach2Window(BoostingScreen.this);
        handler = new Handler();
        final Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        BoostingTxt.startAnimation(shake); // starts animation
        // Runs before the icons are set. The icons come from the in-memory list, so they still
        // appear after the listed processes have been stopped.
        BoostFun();

        if (Splash.runningList.size() != 0) {
            // At least five entries are needed for the five first-row icons. With one to four
            // entries, no icons are set and no animation is queued, but the move to the next
            // screen at 12 s still happens.
            if (Splash.runningList.size() > 4) {
                try {
                    mostLeftImg.setImageDrawable(Splash.runningList.get(0).getIcon());
                    mostLeftMidImg.setImageDrawable(Splash.runningList.get(1).getIcon());
                    MidImg.setImageDrawable(Splash.runningList.get(2).getIcon());
                    mostRightImg.setImageDrawable(Splash.runningList.get(3).getIcon());
                    mostRightMidImg.setImageDrawable(Splash.runningList.get(4).getIcon());

                    // For this layout the view appears at 0.5 s, moves for 0.8 s starting at 2.0 s
                    // and explodes at 2.8 s, just as the move ends. The other first-row layouts
                    // follow the same pattern up to an explosion at 4.4 s. Their sideways offsets
                    // mirror left and right, and every layout moves upward.
                    funForBlastAnimation(mostLeftLay, 140, -380, 800L, 2800L, 2000L, 500L);
                    funForBlastAnimation(mostleftMidLay, 110, -360, 1000L, 3700L, 2700L, 700L);
                    funForBlastAnimation(MidLay, 0, -410, 900L, 3500L, 2400L, 900L);
                    funForBlastAnimation(mostRightMidLay, -110, -340, 1000L, 3800L, 2800L, 1100L);
                    funForBlastAnimation(mostRightLay, -140, -380, 1200L, 4400L, 3200L, 1300L);

                    // The second row repeats the first row's values shifted by exactly 5 s. It
                    // appears from 5.5 s, and its last explosion is at 9.4 s, before the 12 s
                    // move.
                    funForBlastAnimation(mostLeftLay2, 140, -380, 800L, 7800L, 7000L, 5500L);
                    funForBlastAnimation(mostleftMidLay2, 110, -360, 1000L, 8700L, 7700L, 5700L);
                    funForBlastAnimation(MidLay2, 0, -410, 900L, 8500L, 7400L, 5900L);
                    funForBlastAnimation(mostRightMidLay2, -110, -340, 1000L, 8800L, 7800L, 6100L);
                    funForBlastAnimation(mostRightLay2, -140, -380, 1200L, 9400L, 8200L, 6300L);
                }
                catch (IllegalArgumentException e){
                    e.printStackTrace();
                }
                catch (NullPointerException e){
                    e.printStackTrace();
                }catch (IllegalStateException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utills.FbInterstitialAd != null) {
                    if (Utills.FbInterstitialAd.isAdLoaded()) {
                        Intent i = new Intent(context, FacebookInterstitialActivity.class);
                        // All three branches finish this screen. The value 2 is passed under
                        // SaveStateOfReturnActivityFacebook for the interstitial activity to read.
                        i.putExtra(Utills.SaveStateOfReturnActivityFacebook, 2);
                        startActivity(i);
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    } else {
                        startActivity(new Intent(context, OptimizeActivity.class));
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        finish();
                    }
                } else {
                    startActivity(new Intent(context, OptimizeActivity.class));
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    finish();
                }
            }
        }, 12000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the 12 s pass drops the pending blasts and the move to the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Queues three independent tasks, each timed from the moment of this call rather than from one
     * another. At fadeDelay the view is made visible. At moveDelay its translation animates from 0
     * to (XValue, YValue) pixels over DurationToMove ms. At blastDelay the view is exploded.
     * Callers pass the delays in increasing order, but nothing here enforces that order.
     */
    public void funForBlastAnimation(final View viewLay, final int XValue, final int YValue, Long DurationToMove, Long blastDelay, Long moveDelay, Long fadeDelay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                viewLay.setVisibility(View.VISIBLE);
            }
        }, fadeDelay);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0, XValue);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0, YValue);
                ObjectAnimator objectAnimatorForStatusIcon = ObjectAnimator.ofPropertyValuesHolder(viewLay, pvhX, pvhY);
                objectAnimatorForStatusIcon.setDuration(DurationToMove);
                objectAnimatorForStatusIcon.start();
            }
        }, moveDelay);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BlastAnimation(viewLay);
            }
        }, blastDelay);
    }

    /**
     * Recurses through view groups and explodes only leaf views, so each child of a container
     * explodes separately. An exception from one leaf is printed, and the walk continues with the
     * next child.
     */
    private void BlastAnimation(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                BlastAnimation(child);
            }
        } else {
            try {
                mExplosionField.explode(v);
            }catch (IllegalArgumentException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the Utills setting helpers in a fixed order. Then, for each entry in
     * Splash.runningList, it asks ActivityManager to kill that package's background processes and
     * sends a kill signal to the entry's process id. A single try block covers everything, so the
     * first exception skips every later helper and process.
     */
    public void BoostFun() {
        try{
            Utills.timeOut(60000, context);
            Utills.bluetoothOff();         //bluetoothOff
            Utills.setAutoBrightness(context);
            Utills.setAutoOrientationEnabled(false, context);
            Utills.syncOnOff(false);
            Utills.silent(context);
            for (int i = 0; i < Splash.runningList.size(); i++) {
                am.killBackgroundProcesses(Splash.runningList.get(i).getPak());
                android.os.Process.killProcess(Splash.runningList.get(i).getPid());
            } 
        } catch (IllegalStateException e) {
                e.printStackTrace();
            }catch (IndexOutOfBoundsException e){
        e.printStackTrace();
        }catch (NullPointerException e){
                e.printStackTrace();
            }catch (Exception e){
            e.printStackTrace();
        }
    }
}
