/*
 * Drives the charging screen. onCreateView binds the views, sets up Facebook ads, decides from the
 * stored last boost time whether a boost is allowed, starts appLoader to fill the shared Splash
 * app lists, and registers a battery receiver that tracks the plug type until onDestroyView.
 * onResume reads GPS, sync, rotation, ringer, brightness and airplane state into icons and int
 * flags. The click handlers flip those flags together with the setting, asking for WRITE_SETTINGS
 * first on Android 6.0 and later. Two static fields carry the charging and boost state from those
 * steps to the wheel and boost taps.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

public class Charging extends Fragment implements View.OnClickListener {
    private BluetoothAdapter bluetoothStatus;
    private LocationManager locationManager;
    /**
     * gps, syn, rotat, sond and air hold 0 when the feature is on and 1 when it is off; brig runs
     * the other way, with 1 for automatic brightness and 0 for manual. onResume fills these flags,
     * and syncMethod, rotationMethod, soundMethod and brightnessMethod read and flip them. A
     * toggle done before onResume therefore acts on the start value 0.
     */
    public int gps;
    public int syn;
    public int rotat = 0;
    public int sond;
    public int brig;
    public int air;
    public int pluged;
    public ProgressWheel progressBar;
    Context context;
    RelativeLayout dummyBannerContainer;
    LinearLayout adContainer;
    //shared pref
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private ImageView brightn_img;
    private RelativeLayout brightn_lay;
    private RelativeLayout gps_lay;
    private ImageView gpsImg;
    private ImageView sync_img;
    private RelativeLayout sync_lay;
    private RelativeLayout rotate_lay;
    private ImageView rotate_img;
    private RelativeLayout sound_lay;
    private ImageView sound_img;
    private ImageView airplane_img;
    private RelativeLayout airplane_lay;
    private boolean wheelRunning;
    private boolean dataStatus;
    private int percentage;
    private RelativeLayout progressLay;
    private ImageView chargingstatusImg;
    private ImageView chargingstatusImgBattery;
    private ImageView chargingstatusImgCurrent;
    private ImageView chargingstatusImgUsb;
    /**
     * Holds 0 until the first battery broadcast arrives, then 1 for USB or AC charging and 3
     * otherwise. Being static, it outlives this fragment and still holds the last value when a new
     * instance is created; progressValMethod reads it.
     */
    public static int checkChargingStatus = 0;
    private ImageView TapToBoost;
    /**
     * onCreateView sets this to 1 when a boost is allowed and to 2 when the last boost was under
     * two minutes ago; BoostFun refuses only on 2. Being static, the value from the most recently
     * created view wins.
     */
    public static int checkStatusBoosted = 0;
    //fbAds
    private InterstitialAd FbInterstitialAds;
    private int checkBack;
    int wheelProgress = 0;
    Handler prog = new Handler();
    RelativeLayout bannerAdLay;
    public TextView StartTxt;
    public static int wi = 0;
    public static int isblu = 0;
    public static int blu = 0;
    public static int iswifi = 0;


    /**
     * Updates the plug-type icons on every battery broadcast; checkChargingStatus becomes 1 for USB
     * or AC and 3 for anything else, including unplugged or wireless.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Reads the plug type from the sticky ACTION_BATTERY_CHANGED intent that
            // registerReceiver(null, ...) returns, not from the delivered intent. A missing extra
            // gives -1, which lands in the final branch.
            int plugged = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED))
                    .getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;

            // Exactly one of the three icons is shown as on: usb_on for USB, battery_on for AC,
            // and current_on for every other value.
            if (usbCharge) {
                checkChargingStatus = 1;
                chargingstatusImgBattery.setBackgroundResource(R.drawable.battery_off);
                chargingstatusImgCurrent.setBackgroundResource(R.drawable.current_off);
                chargingstatusImgUsb.setBackgroundResource(R.drawable.usb_on);
            } else if (acCharge) {
                checkChargingStatus = 1;
                chargingstatusImgCurrent.setBackgroundResource(R.drawable.current_off);
                chargingstatusImgUsb.setBackgroundResource(R.drawable.usb_off);
                chargingstatusImgBattery.setBackgroundResource(R.drawable.battery_on);
            } else {
                checkChargingStatus = 3;
                chargingstatusImgUsb.setBackgroundResource(R.drawable.usb_off);
                chargingstatusImgBattery.setBackgroundResource(R.drawable.battery_off);
                chargingstatusImgCurrent.setBackgroundResource(R.drawable.current_on);
            }
        }
    };

    /**
     * Runs on a worker thread that onCreateView starts, on Android 8.0 and later only. It copies
     * up to 31 entries of Utills.mApps into both Splash lists, adding the same RunningItem object
     * to each, and sleeps 300 ms after each index. So 31 apps take about 9.3 s, and 5 apps about
     * 1.5 s, before progressLay becomes visible.
     */
    Runnable appLoader = new Runnable() {
        public void run() {
            try {

                // One run at a time: a run from an earlier view may still be filling the shared lists.
                synchronized (Splash.runningList) {
                    Splash.runningList.clear();
                    Splash.ListforDisplayIcons.clear();

                    // The size is read again on every pass, so the loop follows the list's current
                    // length rather than its length at the start.
                    for (int i = 0; i < Utills.mApps.size(); i++) {

                        // at most 31 entries are collected; the layout is shown after the loop
                        if (i <= 30) {

                        } else {
                            break;
                        }

                        if (i < Utills.mApps.size()) {
                            // A failure while building one entry is printed and that entry is
                            // skipped; the loop still sleeps and moves on to the next index.
                            try {

                                RunningItem item = new RunningItem();

                                // Icons are looked up by package name in Splash.icons; a package
                                // with no entry, or a null entry, gets the generic android_icon
                                // drawable.
                                Drawable appIcon = Splash.icons.get(Utills.mApps.get(i).getPak());
                                if (appIcon != null) {
                                    item.setIcon(appIcon);
                                } else {
                                    item.setIcon(context.getResources().getDrawable(R.drawable.android_icon));
                                }

                                item.setLabel(Utills.mApps.get(i).getLabel());
                                item.setSize((int) Utills.mApps.get(i).getSize());
                                item.setPak(Utills.mApps.get(i).getPak());
                                // Every collected item starts with its check flag set to true.
                                item.setChk(true);

                                Splash.runningList.add(item);
                                Splash.ListforDisplayIcons.add(item);

                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The sleep happens while the lock on Splash.runningList is held. A second
                        // appLoader run therefore blocks for the whole of the first run, pauses
                        // included, before it clears the lists.
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // If the fragment is detached by now, getActivity() returns null and this call
                // throws a NullPointerException, which the catch below prints; progressLay is then
                // not made visible.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressLay.setVisibility(View.VISIBLE);
                    }
                });
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Charging() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.activity_charging, container, false);

        // The host activity is kept as the context for preferences, for the permission checks in
        // the click handlers, and for the resource lookups in onResume and appLoader.
        context = getActivity();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        progressBar = v.findViewById(R.id.progress_bar_two);
        StartTxt = v.findViewById(R.id.startTxt);
        chargingstatusImgBattery = v.findViewById(R.id.batteryState);
        chargingstatusImgCurrent = v.findViewById(R.id.currentState);
        chargingstatusImgUsb = v.findViewById(R.id.usbState);
        gpsImg = v.findViewById(R.id.gps_img);
        sync_img = v.findViewById(R.id.sync_img);
        rotate_img = v.findViewById(R.id.rotate_img);
        sound_img = v.findViewById(R.id.sound_img);
        brightn_img = v.findViewById(R.id.bright_img);
        airplane_img = v.findViewById(R.id.airplane_img);
        TapToBoost = v.findViewById(R.id.TapToBoostImg);

        progressLay = v.findViewById(R.id.progressLay);
        gps_lay = v.findViewById(R.id.gpslay);
        sync_lay = v.findViewById(R.id.sync_lay);
        rotate_lay = v.findViewById(R.id.rotate_lay);
        sound_lay = v.findViewById(R.id.sound_lay);
        brightn_lay = v.findViewById(R.id.bright_lay);
        airplane_lay = v.findViewById(R.id.airplane_lay);

        progressBar.setProgress(360);
        StartTxt.setTypeface(AppAnaylatics.RobotoBold);

        // An interstitial is requested only when the shared Utills.FbInterstitialAd exists but has
        // not loaded. If it is null or already loaded, FbInterstitialAds stays null.
        if (Utills.FbInterstitialAd != null && !Utills.FbInterstitialAd.isAdLoaded()) {
            FbInterstitialAds = Utills.forFbInterstitialShow(context);
        }

        //faceBook banner
        bannerAdLay = v.findViewById(R.id.bannerAdLay);
        dummyBannerContainer = v.findViewById(R.id.dummy_banner_container);
        adContainer = v.findViewById(R.id.banner_container);

        // Without a network connection the whole banner layout is hidden and no banner is
        // requested.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        // From Android 8.0, progressLay is shown only once appLoader finishes. On older versions
        // it is shown at once and the Splash lists are not refilled from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Thread(appLoader).start();

        } else {
            progressLay.setVisibility(View.VISIBLE);
        }

        long current = System.currentTimeMillis();
        // A missing key gives 0, so the first launch always allows a boost. Example: with
        // previousBoostTime at 1,000,000 ms, a current time of 1,100,000 gives 980,000, which is
        // below 1,000,000, so alreadyBoosted is shown. From 1,120,000 on, the result is at least
        // 1,000,000 and start is shown.
        long previousBoostTime = pref.getLong(Utills.ForCheckBoostPreviousTime, 0);

        // a new boost is allowed two minutes after the previous one
        if ((current - TimeUnit.MINUTES.toMillis(2)) >= previousBoostTime) {
            StartTxt.setText(getResources().getString(R.string.start));
            checkStatusBoosted = 1;
        } else {
            StartTxt.setText(getResources().getString(R.string.alreadyBoosted));
            checkStatusBoosted = 2;
        }

        // Five seconds after the view is created, Splash.stateCheck is reset to 0 if it is 1, and
        // any other value is left alone. The runnable touches no views of this fragment.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                if (Splash.stateCheck == 1) {
                    Splash.stateCheck = 0;
                }
            }
        }, 5000);

        gps_lay.setOnClickListener(this);
        sync_lay.setOnClickListener(this);
        rotate_lay.setOnClickListener(this);
        sound_lay.setOnClickListener(this);
        brightn_lay.setOnClickListener(this);
        airplane_lay.setOnClickListener(this);
        TapToBoost.setOnClickListener(this);

        progressBar.setClickable(true);

        // Registered with the activity, so battery updates keep reaching this fragment's views
        // until onDestroyView unregisters it.
        getActivity().registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // A tap on the wheel only reports when the device is not on USB or AC charging. Without
        // write-settings permission on Android 6.0 and later, it opens the permission dialog
        // instead.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        progressValMethod();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    progressValMethod();
                }
            }
        });
        return v;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the registration made in onCreateView. Each created view registers once, so each
        // destroyed view unregisters exactly once.
        getActivity().unregisterReceiver(batteryInfoReceiver);
    }

    @Override
    public void onClick(View view) {
        // Each tap that changes a system setting goes through Settings.System.canWrite on Android
        // 6.0 and later, and falls back to Utills.permissionDialog(context, 2) when that is
        // denied. GPS and airplane taps skip the check and hand the activity to Utills.
        switch (view.getId()) {

            case R.id.TapToBoostImg:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        BoostFun();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    BoostFun();
                }
                break;
            case R.id.gpslay:
                Utills.gpsIntent(getActivity());
                break;

            case R.id.sync_lay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        syncMethod();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    syncMethod();
                }
                break;

            case R.id.rotate_lay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        rotationMethod();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    rotationMethod();
                }
                break;

            case R.id.sound_lay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        soundMethod();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    soundMethod();
                }
                break;

            case R.id.bright_lay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        brightnessMethod();
                    } else {
                        Utills.permissionDialog(context, 2);
                    }
                } else {
                    brightnessMethod();
                }
                break;

            case R.id.airplane_lay:
                Utills.AirplaneIntent(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //text color from the selected theme color
        String colorSelection = pref.getString("ColorSelection", "blue");
        // Names are compared ignoring case, so Purple matches purple. An empty value or any name
        // not listed gets blue, and so does a missing key, through the blue default.
        if (!colorSelection.equals("") && colorSelection != null) {

            if (colorSelection.equalsIgnoreCase("purple")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.purple));
            } else if (colorSelection.equalsIgnoreCase("blue")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (colorSelection.equalsIgnoreCase("brown")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.brown));
            } else if (colorSelection.equalsIgnoreCase("grey")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.grey));
            } else if (colorSelection.equalsIgnoreCase("deepPurple")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.deeppurple));
            } else if (colorSelection.equalsIgnoreCase("blueGrey")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.bluegrey));
            } else if (colorSelection.equalsIgnoreCase("green")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.grean));
            } else if (colorSelection.equalsIgnoreCase("indigo")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.indigo));
            } else if (colorSelection.equalsIgnoreCase("lime")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.lime));
            } else if (colorSelection.equalsIgnoreCase("teal")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.teal));
            } else {
                StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
            }
        } else {
            StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
        }

        // The flags are read again from the system on every resume. Changes made outside the app,
        // for example in the GPS or airplane screens that onClick opens, show up when the user
        // comes back.
        locationManager = Utills.GPSStatus(getActivity());
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gpsImg.setBackgroundResource(R.drawable.gps_on);
            gps = 0;
        } else {
            gpsImg.setBackgroundResource(R.drawable.gps_off);
            gps = 1;
        }

        if (Utills.syncstatus()) {
            sync_img.setBackgroundResource(R.drawable.sync_on);
            syn = 0;
        } else {
            sync_img.setBackgroundResource(R.drawable.sync_off);
            syn = 1;
        }

        if (Utills.rotationstatus(getActivity()) == 1) {
            rotate_img.setImageResource(R.drawable.screen_rotation_on);
            rotat = 0;
        } else {
            rotate_img.setImageResource(R.drawable.screen_rotation_off);
            rotat = 1;
        }

        AudioManager audioManager = Utills.SoundModeStatus(getActivity());
        // Vibrate mode matches neither branch, so the icon and sond keep their previous values,
        // which is 0 on a fresh fragment.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            sound_img.setBackgroundResource(R.drawable.volume_off);
            sond = 1;
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            sound_img.setBackgroundResource(R.drawable.volume_on);
            sond = 0;
        }

        // brig follows the reverse convention: it is 1 when brightness is automatic.
        if (Utills.AutoBrightnessCheck(getActivity()) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightn_img.setBackgroundResource(R.drawable.brightness_auto);
            brig = 1;
        } else {
            brightn_img.setBackgroundResource(R.drawable.brightness_low);
            brig = 0;
        }

        if (Utills.AirPlaneModeStatus(getActivity())) {
            airplane_img.setBackgroundResource(R.drawable.airplanemode_on);
            air = 0;
        } else {
            airplane_img.setBackgroundResource(R.drawable.airplanemode_off);
            air = 1;
        }
    }

    /**
     * The direction comes from rotat, not from the live setting. With 0, rotation was on, so it is
     * turned off and 1 is stored; with 1 it is turned back on. This relies on onResume having read
     * the setting first.
     */
    public void rotationMethod() {

        if (rotat == 0) {
            Utills.setAutoOrientationEnabled(false, getActivity());
            rotate_img.setImageResource(R.drawable.screen_rotation_off);
            rotat = 1;
        } else {
            Utills.setAutoOrientationEnabled(true, getActivity());
            rotate_img.setImageResource(R.drawable.screen_rotation_on);
            rotat = 0;
        }
    }

    /**
     * Switches between silent and normal. After a resume in vibrate mode, sond keeps its older
     * value, so the tap's direction follows that value rather than the actual ringer mode.
     */
    public void soundMethod() {

        if (sond == 0) {
            sound_img.setBackgroundResource(R.drawable.volume_off);
            Utills.silent(getActivity());
            sond = 1;
        } else {
            sound_img.setBackgroundResource(R.drawable.volume_on);
            Utills.normal(getActivity());
            sond = 0;
        }
    }

    /**
     * With brig at 0 (manual), this switches to automatic and stores 1; with brig at 1, it
     * switches to manual and stores 0.
     */
    public void brightnessMethod() {

        if (brig == 0) {
            brightn_img.setBackgroundResource(R.drawable.brightness_auto);
            Utills.setAutoBrightness(getActivity());
            brig = 1;
        } else {
            brightn_img.setBackgroundResource(R.drawable.brightness_low);
            Utills.setManualBrightness(getActivity());
            brig = 0;
        }
    }

    /**
     * With syn at 0, sync was on, so the tap turns it off through Utills.syncOnOff(false) and
     * stores 1; the other branch does the reverse.
     */
    public void syncMethod() {
        if (syn == 0) {
            sync_img.setBackgroundResource(R.drawable.sync_off);
            Utills.syncOnOff(false);
            syn = 1;
        } else {
            sync_img.setBackgroundResource(R.drawable.sync_on);
            Utills.syncOnOff(true);
            syn = 0;
        }
    }

    /**
     * The plug-in toast appears whenever checkChargingStatus is not 1: before the first battery
     * broadcast (0), or when not on USB or AC (3). While charging on USB or AC, a tap does
     * nothing.
     */
    public void progressValMethod() {
        if (checkChargingStatus != 1) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.firstpluginCharge), Toast.LENGTH_LONG).show();
        }
    }

    //for boost battery
    public void BoostFun() {
        // Any value other than 2 opens BoostingScreen, including 0 if no view has set the flag
        // yet. overridePendingTransition follows startActivity so the slide animation applies to
        // that switch. finish then closes the host activity, so going back does not return here.
        if (checkStatusBoosted == 2) {
            Toast.makeText(context, getString(R.string.alreadyBatteryBoosted), Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(context, BoostingScreen.class));
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            getActivity().finish();
        }

    }
}
