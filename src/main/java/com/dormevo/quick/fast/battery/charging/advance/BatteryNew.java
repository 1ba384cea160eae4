/*
 * Shows a battery and memory dashboard inside a fragment: charge level, temperature, voltage, an
 * estimated charge or discharge time and RAM use, plus an ad banner and a color theme taken from
 * preferences. onCreateView finds the views, loads fonts and ads, registers batteryInfoReceiver
 * for battery broadcasts and starts two worker threads that animate the battery and RAM wheels
 * step by step. The receiver writes the static level field and fills the time, temperature and
 * voltage views on the main thread, while batteryProgressTask polls level to learn where its wheel
 * should stop. onResume recolors the views after they exist, and onDestroyView unregisters the
 * receiver that onCreateView registered, so those two calls must stay paired.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.john.waveview.WaveView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Fields below are shared between the main thread, which runs the lifecycle methods and the
 * receiver, and the two worker threads started in onCreateView; the workers post text updates back
 * with runOnUiThread but call incrementProgress on the wheels directly.
 */
public class BatteryNew extends Fragment {

    /**
     * TempTxt and VoltageTxt receive the numbers written by batteryInfoReceiver; temp, volt and
     * degreeSign only get a typeface here, and temp also gets the theme color.
     */
    public TextView TempTxt;
    public TextView VoltageTxt;
    public TextView temp;
    public TextView volt;
    public TextView degreeSign;
    /**
     * level is static, so it is shared by every instance and by the worker threads, and holds the
     * last broadcast value; volatile, so the worker threads see each new value.
     */
    private static volatile int level;
    private TextView BatteryUsageTV;
    private Typeface RobotoLight;
    /**
     * Stepped one unit at a time by batteryProgressTask from its worker thread; the resetCount
     * call in onCreateView comes before each new run.
     */
    private ProgressWheel batteryProgress;
    private TextView ramPercent;
    private TextView BatterPercent;
    private TextView batteryPercColor;
    private TextView batteryColorTit;
    private TextView ramTxt;
    private WaveView wave_View;
    private RelativeLayout WaveBackGroundLay;
    private RelativeLayout batteryUsageLay;
    private ProgressWheel ramProgress;
    private Typeface RobotoBold;
    private Typeface RobotoRegular;
    /**
     * Total RAM in megabytes as last read by getTotalMemory; ramProgressTask divides by it, and
     * calling getTotalMemory first inside that task sets it before the percentage is computed.
     */
    private float total_memory;
    private float ramUsed;
    private TextView RemainingHours;
    private TextView RemainingHours2;
    private TextView RemainingMintues;
    private TextView RemainingMintues2;
    private TextView BatteryFullTxt;
    private TextView time;
    /**
     * Percentage of RAM in use, computed once per RAM wheel run and turned into the wheel's stop
     * point at 3.6 steps per percent.
     */
    private float ramPercentValue;
    private String ramUsedText;
    private InterstitialAd FbInterstitialAds;

    //for dynaming Ads..
    RelativeLayout bannerAdLay,dummyBannerContainer;
    LinearLayout adContainer;

    //Time left variable
    double chargeTimeFactor;
    /**
     * chargeRemaining holds the missing percent while charging, batteryEstimate the discharge
     * estimate in minutes, and divisor the 60 that turns those minutes into hours; all are
     * rewritten on each broadcast.
     */
    double chargeRemaining;
    double batteryEstimate;
    double divisor;
    /**
     * Default shared preferences; onResume reads the "ColorSelection" key from them to pick the
     * theme.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * Application context taken in onCreateView and used there for preferences, ads and the
     * network check; onReceive uses its own context parameter, which shadows this field.
     */
    Context context;
    /**
     * wheelProgress counts battery wheel steps (up to 361) and wheelProgress2 RAM wheel steps (up
     * to 360); each step is 1/3.6 of a percent, so 360 steps make a full wheel.
     */
    int wheelProgress;
    int wheelProgress2 = 0;
    /**
     * Each flag is set true when its worker run starts and false when it ends; onCreateView checks
     * them so a new view does not start a second thread on the same counter.
     */
    boolean wheelRunning;
    boolean wheelRunning2;



    public BatteryNew() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container
        // itself.
        View batteryUsageView = inflater.inflate(R.layout.activity_battery_new, container, false);

        // The activity is attached while onCreateView runs; the application context taken from it
        // is kept for later lookups.
        context = getActivity().getApplicationContext();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        wave_View = batteryUsageView.findViewById(R.id.wave_view);
        batteryProgress = batteryUsageView.findViewById(R.id.batteryPercentage);
        ramProgress = batteryUsageView.findViewById(R.id.RamProgress);
        WaveBackGroundLay = batteryUsageView.findViewById(R.id.WaveBackgroundLay);
        batteryUsageLay = batteryUsageView.findViewById(R.id.BatteryUsageLay);
        TempTxt=batteryUsageView.findViewById(R.id.tempTxt);
        VoltageTxt=batteryUsageView.findViewById(R.id.voltageTxt);
        temp=batteryUsageView.findViewById(R.id.textView8);
        volt=batteryUsageView.findViewById(R.id.textView9);
        degreeSign=batteryUsageView.findViewById(R.id.textView7);
        ramPercent=batteryUsageView.findViewById(R.id.ramPercentage);
        BatterPercent =batteryUsageView.findViewById(R.id.batteyPrcent);
        BatteryUsageTV=batteryUsageView.findViewById(R.id.batteryUsage);
        RemainingHours =batteryUsageView.findViewById(R.id.tvremaininghour);
        RemainingMintues =batteryUsageView.findViewById(R.id.remainMinuts1);
        RemainingHours2 =batteryUsageView.findViewById(R.id.remainingHour2);
        RemainingMintues2 =batteryUsageView.findViewById(R.id.remainMinuts2);
        time =batteryUsageView.findViewById(R.id.timeleft);
        BatteryFullTxt = batteryUsageView.findViewById(R.id.mainBatteryFullTxt);
        ramTxt =batteryUsageView.findViewById(R.id.textView3);
        batteryPercColor = batteryUsageView.findViewById(R.id.textView2);
        batteryColorTit = batteryUsageView.findViewById(R.id.textView4);

        // Any exception while loading or applying a font is printed, and the setTypeface calls
        // after the failing one are skipped, leaving those views with their layout fonts.
        try{
            RobotoBold= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
            RobotoLight= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Light.ttf");
            RobotoRegular= Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");

            TempTxt.setTypeface(RobotoBold);
            VoltageTxt.setTypeface(RobotoBold);
            volt.setTypeface(RobotoLight);
            temp.setTypeface(RobotoLight);
            degreeSign.setTypeface(RobotoLight);
            ramPercent.setTypeface(RobotoLight);
            BatterPercent.setTypeface(RobotoLight);
            BatteryUsageTV.setTypeface(RobotoLight);
            BatteryFullTxt.setTypeface(RobotoLight);
            // time takes its typeface from the static AppAnaylatics.RobotoLight, not from the
            // RobotoLight loaded just above.
            time.setTypeface(AppAnaylatics.RobotoLight);
            RemainingMintues2.setTypeface(RobotoLight);
            RemainingHours2.setTypeface(RobotoLight);
            RemainingMintues.setTypeface(RobotoRegular);
            RemainingHours.setTypeface(RobotoRegular);

        }catch(NullPointerException e){
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }

        //Load Facebook Interstitial Ad
        if(Utills.FbInterstitialAd!=null && !Utills.FbInterstitialAd.isAdLoaded() ){
            FbInterstitialAds = Utills.forFbInterstitialShow(context);
        }

        bannerAdLay = batteryUsageView.findViewById(R.id.bannerAdLay);
        dummyBannerContainer = batteryUsageView.findViewById(R.id.dummy_banner_container);
        adContainer = batteryUsageView.findViewById(R.id.banner_container);


        // The banner layout is shown and filled only with a network connection; otherwise GONE
        // removes it from the layout so it takes no space.
        if(Utills.isNetworkConnected(context)){
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context,adContainer,dummyBannerContainer);
        }else{
            bannerAdLay.setVisibility(View.GONE);
        }

        BatteryUsageTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // resolveActivity guards the launch: on a device with no power usage screen,
                // startActivity would throw ActivityNotFoundException, so the tap does nothing
                // instead.
                Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                    startActivity(intent);
                }
            }
        });

        if (!wheelRunning2) {
            wheelProgress2 = 0;
            // resetCount clears the wheel before the thread steps it from zero again, matching
            // wheelProgress2 being reset to 0.
            ramProgress.resetCount();

            Utills.SoundModeStatus(getActivity()).getRingerMode();

            // A plain Thread is not tied to the fragment lifecycle; nothing here stops it when the
            // view is destroyed, and it only skips UI posts when getActivity() returns null.
            new Thread(ramProgressTask).start();
        }
        // The receiver is registered on the activity for each view and unregistered in
        // onDestroyView; ACTION_BATTERY_CHANGED is sticky, so onReceive fires right away with the
        // current state and sets level.
        getActivity().registerReceiver(batteryInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // only start a new progress run when no run is active
        if (!wheelRunning) {
            wheelProgress = 0;
            // Because level is static, a new view may start this wheel with a level left by an
            // earlier instance; the sticky broadcast reaches onReceive on the main thread only
            // after onCreateView returns.
            batteryProgress.resetCount();

            new Thread(batteryProgressTask).start();
        }

        return batteryUsageView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onCreateView registers batteryInfoReceiver once and this call removes it;
        // unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // two calls must stay paired.
        getActivity().unregisterReceiver(batteryInfoReceiver);
    }


    /**
     * Registered without a Handler, so onReceive runs on the main thread and can write the views
     * directly. voltageValue, minutesLeft and parsedMinutes live as long as this receiver and keep
     * their values between broadcasts.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        private float voltageValue;
        private int minutesLeft;
        private int parsedMinutes;

        @Override
        public void onReceive(Context context, Intent intent) {

            // The raw "level" extra is used directly as a percent; the "scale" extra is not read.
            // A missing extra gives 0, which batteryProgressTask treats as no reading yet.
            level = intent.getIntExtra("level", 0);

            // parsing temperature and voltage to the view
            float temperature = ((float) intent.getIntExtra("temperature", 0)) / 10;
            TempTxt.setText("" + temperature);
            voltageValue = (intent.getIntExtra("voltage", 0));
            // The extra is in millivolts; "##.##" keeps at most two decimals and drops trailing
            // zeros, so 4150 shows "4.15V" and 4200 shows "4.2V". DecimalFormat uses the default
            // locale's decimal separator.
            float voltage = voltageValue / 1000;
            DecimalFormat frmt = new DecimalFormat("##.##");
            String VoltageString = frmt.format(voltage);
            VoltageTxt.setText(VoltageString + "V");


            // Battery charge time metering
            try {
                // A missing status gives 0, which matches neither charging nor full, so the
                // discharge estimate below runs instead.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // FULL counts as charging, so a plugged-in full battery shows the full message
                // rather than a discharge estimate.
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                if (isCharging) {
                    time.setText(R.string.chargeTime);
                    if (level <=99) {
                        // Below full again while still plugged in: the time label comes back.
                        BatteryFullTxt.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.VISIBLE);
                        chargeTimeFactor = 1.5; // minutes per missing percent
                        chargeRemaining = 100 - level;
                        // Example: level 73 leaves 27 percent, 27 × 1.5 = 40.5 minutes, which
                        // "%.0f" rounds half up to "41", shown as minutes only; level 50 gives 75
                        // minutes, shown as 1 h 15 min; level 20 gives exactly 120, shown as 2 h
                        // with the minute views hidden.
                        double chargeMinutes = chargeRemaining * chargeTimeFactor;
                        String tmp = String.format(Locale.US,"%.0f", chargeMinutes);
                        // Formatting and parsing back yields the rounded whole-minute count; tmp
                        // itself is shown unchanged in the under-an-hour branch.
                        int totalTime = Integer.parseInt(tmp);
                        if(totalTime>=60){
                            int hours = totalTime/ 60;
                            RemainingHours.setVisibility(View.VISIBLE);
                            RemainingHours2.setVisibility(View.VISIBLE);
                            RemainingHours.setText(""+ hours);
                            int tm = totalTime % 60;
                            if(tm>0){
                                RemainingMintues.setVisibility(View.VISIBLE);
                                RemainingMintues2.setVisibility(View.VISIBLE);
                                RemainingMintues.setText(String.valueOf(tm));
                            }else{
                                RemainingMintues.setVisibility(View.INVISIBLE);
                                RemainingMintues2.setVisibility(View.INVISIBLE);
                            }
                        }else{
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                            RemainingMintues.setText(tmp);
                            RemainingHours.setVisibility(View.INVISIBLE);
                            RemainingHours2.setVisibility(View.INVISIBLE);

                        }
                    } else {

                        // Reached when charging at a level above 99: the countdown views are
                        // hidden and the full message takes their place.
                        BatteryFullTxt.setVisibility(View.VISIBLE);
                        BatteryFullTxt.setText(R.string.batteryfull);
                        RemainingHours.setVisibility(View.INVISIBLE);
                        RemainingMintues.setVisibility(View.INVISIBLE);
                        RemainingHours2.setVisibility(View.INVISIBLE);
                        RemainingMintues2.setVisibility(View.INVISIBLE);
                        time.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Battery remaining time metering
            try {
                // The status is read again because this block is independent of the one above; a
                // charging device leaves onReceive here, so only discharging ones get the estimate
                // below.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;
                // device is charging, not discharging
                if(isCharging){
                    return;
                }else{
                    // Clears the full message a charging broadcast may have left, so unplugging
                    // brings the time label back.
                    BatteryFullTxt.setVisibility(View.INVISIBLE);
                    time.setVisibility(View.VISIBLE);
                }


                time.setText(R.string.remaining);
                divisor = 60;

                // the estimate is in minutes
                batteryEstimate = level * 14;
                // Base rates by level band: above 20 it is 14 minutes per percent, 16 to 20 gives
                // 6.6, 11 to 15 gives 7, 6 to 10 gives 3.8 and 5 or less gives 3; level 21 starts
                // at 294 minutes but level 20 at 132.
                if (level <=15 && level >10) {
                    batteryEstimate = level *7;
                }else if (level <=20 && level >15) {
                    batteryEstimate = level *6.6;
                }else if (level <=10 && level >5){
                    batteryEstimate = level *3.8;
                }else if (level <=5){
                    batteryEstimate = level *3;
                }
                // Each adjustment from here on uses the same bands, reads one system state through
                // Utills at broadcast time, and adds to the running total in order. Automatic
                // brightness adds 90 minutes above 20 percent, 50 at 11 to 20, 2.5 at 6 to 10 and
                // 10 at 5 or less.
                if (Utills.AutoBrightnessCheck(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate + 10*0.25;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate + 10*1.0;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate + 10*5.0;
                    }else{
                        batteryEstimate = batteryEstimate + 10*9.0;
                    }

                }
                // A Wi-Fi connection subtracts 50 minutes above 20 percent, 4 at 11 to 20, 3.5 at
                // 6 to 10 and 0.5 at 5 or less.
                if (Utills.WifiStatus(context).isConnected()) {
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate -  7.0*0.5 ;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate - 0.5;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate - 4.0;
                    }else{
                        batteryEstimate = batteryEstimate - 5*10.0;
                    }

                }


                // Enabled Bluetooth subtracts 30 minutes above 20 percent, 10 at 11 to 20, 2.5 at
                // 6 to 10 and 0.5 at 5 or less.
                if (Utills.BluetoothStatus() != null && Utills.BluetoothStatus().isEnabled()) {
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate - 5.0*0.5;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate - 0.5;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate - 5.0*2.0;
                    }else{
                        batteryEstimate = batteryEstimate - 5.0*6.0;
                    }

                }
                // An enabled GPS provider subtracts 107 minutes above 20 percent, 22 at 11 to 20,
                // 3.5 at 6 to 10 and 0.5 at 5 or less.
                if (Utills.GPSStatus(context).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate - 3.5;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate - 0.5;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate - 2*11;
                    }else{
                        batteryEstimate = batteryEstimate - 2*53.5 ;
                    }

                }



                // Mobile data subtracts 90 minutes above 20 percent, 32 at 11 to 20 and 2.5 at 6
                // to 10; at 5 or less the nested check leaves the estimate unchanged.
                if(Utills.isMobileDataEnable(context)){
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate - 2*1.25;
                    }else if (level >5){
                        if (level <=20 && level >10){
                            batteryEstimate = batteryEstimate - 2*16;
                        }else{
                            batteryEstimate = batteryEstimate - 2*45;
                        }
                    }
                }

                // Airplane mode adds 150 minutes above 20 percent but subtracts 4 at 11 to 20, 2.5
                // at 6 to 10 and 0.5 at 5 or less.
                if(Utills.AirPlaneModeStatus(context)){
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate - 5*0.5;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate - 5*0.1;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate - 5*0.8;
                    }else{
                        batteryEstimate = batteryEstimate + 5 * 30.0;
                    }

                }
                // A normal ringer mode subtracts 37 minutes above 20 percent, 12 at 11 to 20, 2 at
                // 6 to 10 and 0.5 at 5 or less.
                if (Utills.SoundModeStatus(context).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (level <=10 && level >5){
                        batteryEstimate = batteryEstimate - 2.0;
                    }else if (level <=5){
                        batteryEstimate = batteryEstimate - 0.5;
                    }else if (level <=20 && level >10){
                        batteryEstimate = batteryEstimate - 3*4.0;
                    }else{
                        batteryEstimate = batteryEstimate - 37.0;
                    }
                }

                // This cut at 20 differs from the bands above: level 20 takes these Utills drains
                // while sitting in the 16-to-20 band of the base estimate; levels 10 to 19 take
                // the counter drains below instead, and levels under 10 take neither.
                if(level>=20) {
                    // minutes for the time the battery is stuck at a level
                    batteryEstimate = batteryEstimate - Utills.timedrain;
                    // heavy application drain
                    batteryEstimate = batteryEstimate - Utills.heavyapp;

                }
                // counter drain
                if(level>=10 && level<20){
                    // Each counter is weighted by 2 minutes, so a counter of 3 removes 6 minutes.
                    batteryEstimate = batteryEstimate - 2 * Utills.counter;
                    batteryEstimate = batteryEstimate - 2 * Utills.heavyappcounter;

                }

                // Example at level 50 on Wi-Fi with automatic brightness, a normal ringer, nothing
                // else on and the Utills drains at 0: 700 + 90 - 50 - 37 = 703 minutes, and 703 /
                // 60 formats as "11.72", shown as 11 h 43 min. Locale.US keeps the separator a dot
                // on every device.
                String str = String.format(Locale.US,"%.2f", batteryEstimate / divisor);
                String countHour = null;
                String countMinuts = null;

                // The first element is used as the hour count and the second, when present, as
                // hundredths of an hour, turned into minutes: "11.67" gives 11 h and 40 min.
                String[] hourParts = Utills.size(str);

                // If hourParts is empty, countHour stays null, and parseInt below throws; the
                // outer catch then skips the rest of the update.
                try {
                    if (hourParts.length > 1) {
                        countHour = hourParts[0];
                        // Leading zeros parse away: "05" is 5 hundredths, which rounds to 3
                        // minutes. parsedMinutes is only set on this path, so a whole-number
                        // string keeps the previous broadcast's value.
                        countMinuts = String.valueOf(Math.round(Integer.parseInt(hourParts[1]) * 0.6));
                        parsedMinutes = Integer.parseInt(countMinuts);
                    }else{
                        countHour = hourParts[0];
                        countMinuts = "00";
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int hour = Integer.parseInt(countHour);
                // The hour views are only ever made visible here, never hidden, so at 0 hours they
                // keep the visibility left by earlier broadcasts or the layout.
                if(hour>0){
                    RemainingHours.setVisibility(View.VISIBLE);
                    RemainingHours2.setVisibility(View.VISIBLE);
                }

                try {
                    // A minute count of 60 or more would carry into the hours; converted
                    // hundredths stay below 60.
                    if ((parsedMinutes >= 60) && (parsedMinutes != 0)) {

                        int extraHours = parsedMinutes / 60;
                        minutesLeft = parsedMinutes % 60;
                        RemainingHours.setText("" + (hour + extraHours));
                        if(minutesLeft>0){
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        // The minute views likewise only become visible; at 0 minutes they stay as
                        // they were, though the text is still set.
                        RemainingMintues.setText(""+minutesLeft);
                    } else {
                        RemainingHours.setText("" + countHour);
                        if(parsedMinutes!=0){
                            RemainingMintues.setVisibility(View.VISIBLE);
                            RemainingMintues2.setVisibility(View.VISIBLE);
                        }
                        RemainingMintues.setText("" + countMinuts);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Animates the battery wheel one step every 10 ms until it reaches the point matching level;
     * at level 50 that is 180 steps, about 1.8 seconds plus scheduling delay. batteryStepPercent
     * is a field read by the posted UI runnable when it runs, so the label can show a later step
     * than the one posted.
     */
    final Runnable batteryProgressTask = new Runnable() {
        private int batteryStepPercent;
        public void run() {
            wheelRunning = true;
            // With level still 0 the loop runs all 361 steps, so the wheel fills completely before
            // the run ends.
            while (wheelProgress < 361) {
                batteryProgress.incrementProgress();
                wheelProgress++;
                 // round(steps / 3.6): 180 steps shows 50%, and 361 steps shows 100%.
                 batteryStepPercent = (int)Math.round(wheelProgress/3.6);
                // getActivity() is called again after the check; if the fragment detaches in
                // between, the NullPointerException is caught and the step goes on without a UI
                // update.
                if((getActivity())!=null) {
                    try{
                        getActivity().runOnUiThread(new Runnable() {
                            public void run(){
                                BatterPercent.setText(String.valueOf(batteryStepPercent) + "%");
                                wave_View.setProgress(batteryStepPercent);
                            }
                        });
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }

                }

                // Level 100 gives 360 steps, level 37 gives round(133.2) = 133.
                int batteryLevelPoint = Math.round(3.6f * level);
                // It stops at or past that point, so a level that drops after the wheel passed it
                // still ends the run; level 0 means no broadcast has arrived yet.
                if (level > 0 && wheelProgress >= batteryLevelPoint) {
                    // break, not return, so wheelRunning is cleared and a later onCreateView
                    // starts the wheel again.
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
                wheelRunning = false;
        }
    };
    /**
     * Reads only the first line of /proc/meminfo, which on Linux is "MemTotal:" followed by
     * kilobytes; splitting on whitespace puts the number at index 1, and integer division by 1024
     * gives whole megabytes, so 3867564 kB becomes 3776. On IOException it returns -1 and leaves
     * total_memory unchanged.
     */
    public float getTotalMemory() {
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            String[] memInfo = localBufferedReader.readLine().split("\\s+");
            total_memory =Integer.valueOf(memInfo[1]).intValue() / 1024;
            localBufferedReader.close();
            return total_memory;
        } catch (IOException localIOException) {
            return -1.0F;
        }

    }
    /**
     * availMem is in bytes; dividing by 1048576 gives whole megabytes, the same unit
     * getTotalMemory returns. It is called from the RAM worker thread and needs the fragment to be
     * attached.
     */
    public long available() {
        ActivityManager.MemoryInfo localMemoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(localMemoryInfo);
        return localMemoryInfo.availMem / 1048576L;
    }

    /**
     * Computes used RAM once, then animates the RAM wheel toward it like batteryProgressTask, but
     * with no zero guard, so a 0% reading stops after the first step. Example: 3776 MB total and
     * 1500 MB available give 2276 MB used, 60.27%, and a stop point of round(216.99) = 217 steps.
     */
    final Runnable ramProgressTask = new Runnable() {
        public  int ramStepPercent;
        public void run() {
            wheelRunning2 = true;

            //Ram progress...
            ramUsed = getTotalMemory() - available();
             ramPercentValue = ramUsed * 100 / total_memory;
            ramUsedText = String.format("%.0f", ramUsed * 100 / total_memory);

            // wheelProgress2 is incremented before the check, so at most 360 steps run, one fewer
            // than the battery loop allows.
            while (wheelProgress2 < 360) {
                wheelProgress2++;
                ramProgress.incrementProgress();
                 ramStepPercent = (int)Math.round(wheelProgress2/3.6);

                if((getActivity())!=null) {
                    try{
                        getActivity().runOnUiThread(new Runnable() {
                            public void run(){
                                ramPercent.setText(String.valueOf(ramStepPercent) + "%");
                            }
                        });
                    }catch(NullPointerException e){
                        e.printStackTrace();
                    }

                }
                //Ram progress
                int ramLevelPoint = (int)Math.round(ramPercentValue * 3.6);
                if (wheelProgress2 >= ramLevelPoint) {
                    break;
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // As with the battery wheel, stopping early also clears wheelRunning2.
            wheelRunning2 = false;
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to "blue" when the key is missing; an empty stored value skips theming
        // entirely, so the views keep their layout colors. Names match case-insensitively, and an
        // unknown name falls back to the blue border and color.
        String colorSelection = pref.getString("ColorSelection","blue");
            if(!colorSelection.equals("") && colorSelection!= null){
                if(colorSelection.equalsIgnoreCase("purple")){

                    batteryUsageLay.setBackgroundResource(R.drawable.border_purple);
                   // getColor returns a resolved ARGB int, which is what AllElementForColorTheme
                   // expects, not a resource id.
                   int purple = getResources().getColor(R.color.purple);
                    AllElementForColorTheme(purple);

                }else if(colorSelection.equalsIgnoreCase("blue")){

                    batteryUsageLay.setBackgroundResource(R.drawable.border_blue);

                    int blue = getResources().getColor(R.color.blue);
                    AllElementForColorTheme(blue);


                }else if (colorSelection.equalsIgnoreCase("brown")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_brown);
                    int brown = getResources().getColor(R.color.brown);
                    AllElementForColorTheme(brown);

                }else if (colorSelection.equalsIgnoreCase("grey")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_grey);
                    int grey = getResources().getColor(R.color.grey);
                    AllElementForColorTheme(grey);

                }else if (colorSelection.equalsIgnoreCase("deepPurple")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_deeppurple);
                    int deeppurple = getResources().getColor(R.color.deeppurple);
                    AllElementForColorTheme(deeppurple);

                }else if (colorSelection.equalsIgnoreCase("blueGrey")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_purple);
                    int bluegrey = getResources().getColor(R.color.bluegrey);
                    AllElementForColorTheme(bluegrey);

                }else if (colorSelection.equalsIgnoreCase("green")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_grean);
                    int grean = getResources().getColor(R.color.grean);
                    AllElementForColorTheme(grean);

                }else if (colorSelection.equalsIgnoreCase("indigo")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_indigo);
                    int indigo = getResources().getColor(R.color.indigo);
                    AllElementForColorTheme(indigo);

                }else if (colorSelection.equalsIgnoreCase("lime")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_lime);
                    int lime = getResources().getColor(R.color.lime);
                    AllElementForColorTheme(lime);

                }else if (colorSelection.equalsIgnoreCase("teal")) {
                    batteryUsageLay.setBackgroundResource(R.drawable.border_teal);
                    int teal = getResources().getColor(R.color.teal);
                    AllElementForColorTheme(teal);

                }else{
                    batteryUsageLay.setBackgroundResource(R.drawable.border_blue);
                    int blue = getResources().getColor(R.color.blue);
                    AllElementForColorTheme(blue);

                }
            }

    }

    /**
     * Applies one resolved color to ramTxt, batteryColorTit, the temperature and voltage text, the
     * hour and minute counts, the battery wheel bar and batteryPercColor's background;
     * ramProgress, volt, degreeSign, time, RemainingHours2 and RemainingMintues2 keep their layout
     * colors.
     */
    public void AllElementForColorTheme(int colorName) {
        ramTxt.setTextColor(colorName);
        batteryColorTit.setTextColor(colorName);
        batteryPercColor.setBackgroundColor(colorName);
        TempTxt.setTextColor(colorName);
        temp.setTextColor(colorName);
        batteryProgress.setBarColor(colorName);
        VoltageTxt.setTextColor(colorName);
        RemainingHours.setTextColor(colorName);
        RemainingMintues.setTextColor(colorName);
    }



}
