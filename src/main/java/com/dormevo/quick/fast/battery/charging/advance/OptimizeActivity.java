/*
 * Shows a short cooling animation screen with rate, feedback and close actions, plus a native ad
 * when a network connection is present. onCreate inflates the layout and then schedules three
 * timed steps on the shared handler: the stars slide in at 500 ms, the snowflake starts rotating
 * at 800 ms and stops at 1500 ms. The text views get the Roboto typeface. RateUs, FeedBack and
 * finish(View) take a View so that layout click attributes can call them, and both back and the
 * back key simply finish the activity.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import java.util.Random;

public class OptimizeActivity extends AppCompatActivity implements View.OnClickListener{

    Context context;
    Animation leftInAnim,rotateAnim;
    private TextView textView10,textView8,textView9,cooledText;
    private ImageView snowImg,starsImg;

    private InterstitialAd FbInterstitialAds;

    //native add
    private RelativeLayout nativeContainerLay;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        context = this;

        snowImg=findViewById(R.id.snowImg);
        starsImg=findViewById(R.id.starsImg);

        if(Utills.FbInterstitialAd != null && !Utills.FbInterstitialAd.isAdLoaded()){
            FbInterstitialAds = Utills.forFbInterstitialShow(context);
        }

        // The handler field is created when the activity is constructed, on the main thread, so it
        // is ready here and its runnables run on the UI thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImg.startAnimation(leftInAnim);
                starsImg.setVisibility(View.VISIBLE);
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.slow_rotate);
                snowImg.startAnimation(rotateAnim);

            }
        }, 800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This step relies on rotateAnim having been set by the 800 ms step. The order of
                // the delays keeps it non-null, and the rotation stays visible for about 700 ms.
                rotateAnim.cancel();
                snowImg.clearAnimation();

            }
        }, 1500);

        textView9=findViewById(R.id.textView9);
        textView10=findViewById(R.id.textView10);
        textView8=findViewById(R.id.textView8);
        cooledText=findViewById(R.id.cooledText);


        textView9.setTypeface(AppAnaylatics.RobotoRegular);
        textView10.setTypeface(AppAnaylatics.RobotoRegular);
        textView8.setTypeface(AppAnaylatics.RobotoRegular);
        cooledText.setTypeface(AppAnaylatics.RobotoRegular);


        //----------- Native Ad
        nativeContainerLay = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);

        // When there is no connection, GONE also removes the container's space from the layout, so
        // no empty ad slot is left.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context,nativeAdContainer,nativeDummyContainer,nativeContainerLay);
        }else{
             nativeContainerLay.setVisibility(View.GONE);
        }
    }



    private double[] dumbTempArray = {1, 1.3, 1.5, 1.6,1.9, 2, 2.3, 2.5,2.7, 3};
    private Random random = new Random();
    private String model,release;
    Handler handler = new Handler();

/////////Rate Us \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void RateUs(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormevo.quick.fast.battery.charging.advance"));
        startActivity(intent);
    }

/////////Feedback \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void FeedBack(View view){
        try {
            // The subject ends with "[model-release]".
            release = Build.VERSION.RELEASE;
            model = Build.MODEL;
            // The message/rfc822 type asks for apps that handle email. With model "M1" and release
            // "13", the subject is the feedBackTil string followed by "[M1-13]".
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedBackTil)+"["+model+"-"+release+"]");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(emailIntent);
        } catch (Exception e) {
            // Reached when startActivity fails, for example with ActivityNotFoundException when no
            // app accepts the send intent.
            Toast.makeText(context,"Please Install app for email",Toast.LENGTH_LONG).show();
        }
    }


///finilizing the activity \\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\

    public void back(){
        finish();

    }

    /**
     * An overload of finish() that exists because layout click handlers need a View parameter; it
     * just delegates to back.
     */
    public void finish(View view) {
        back();
    }

    /**
     * Unlike MainActivity, back here closes the screen directly, with no confirmation dialog.
     */
    public void onBackPressed() {
        back();
    }

    public void onClick(View v) {

        switch (v.getId()) {

            default:
                break;
        }
    }
}
