/*
 * Collects static helpers that read and change device settings (brightness, screen timeout,
 * rotation, sync, ringer mode, Wi-Fi, Bluetooth), open system settings screens, list installed
 * packages and load banner, interstitial and native ads. Most helpers take a Context, and several
 * cache what they fetch in static fields shared by every caller. PowersavingModeOn saves the
 * current brightness, timeout and Bluetooth state to default SharedPreferences before lowering
 * them, and PowersavingModeOFF reads those saved values back, so the OFF call relies on an earlier
 * ON call. Writing system settings on Android 6.0 and later needs the write-settings permission,
 * and permissionDialog and setAutoOrientationEnabled send the user to the screen that grants it.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class Utills {

    /**
     * Hold the last values fetched by BluetoothStatus and WifiStatus; each call overwrites them.
     */
    static BluetoothAdapter bluetooth;
    static ConnectivityManager connManager;
    static NetworkInfo mWifi;
    public static int timedrain;
    public static int heavyapp;
    public static int counter;
    public static int heavyappcounter;
    /**
     * Lists of RunningItem shared across the app; InstallApp appends one entry per installed
     * package to installAppList.
     */
    public static ArrayList<RunningItem> mApps = new ArrayList<>();
    public static ArrayList<RunningItem> installAppList = new ArrayList<>();
    public static String ForCheckBoostPreviousTime = "ForCheckBoostPreviousTime";
    public static String SaveStateOfReturnActivity = "SaveStateOfReturnActivity";
    public static String SaveStateOfReturnActivityFacebook = "SaveStateOfReturnActivityFacebook";
    public static String powerSaveMode = "PowerSaverModeOn";
    /**
     * modeStateCheck is the preference key that PowersavingModeOn sets to true and
     * PowersavingModeOFF sets to false.
     */
    public static String modeStateCheck = "MODESTATECHECK";
    public static int checkAdsIsShownState = 0;
    private static LocationManager locationManager;
    private static boolean isEnabled;
    private static AudioManager audioManager;
    private static AudioManager soundManager;
    /**
     * rotationStatus keeps the last value read by rotationstatus and is what that method returns
     * when the setting is missing.
     */
    private static int rotationStatus;
    private static int brightnessMode;
    /**
     * Scratch state written by duplicateCheck and contain; checkResult holds the code they return.
     */
    private static int matchIndex;
    private static int checkResult;
    /**
     * The most recent native ad started by loadNativeAd; its listener compares each loaded ad
     * against this field.
     */
    private static NativeAd nativeLargeAd;
    /**
     * Set by forFbInterstitialShow to the interstitial it has started loading.
     */
    public static InterstitialAd FbInterstitialAd;


    /**
     * Shows a title-less dialog about the write-settings permission. The button opens the system
     * screen for this package only on Android 6.0+ and only when the permission is missing, then
     * shows CustomToast one second later and closes the dialog.
     */
    public static void permissionDialog(final Context context, int Mplayer) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.permission_dialog, null);
        Button btnPermisson = view.findViewById(R.id.permissionBtn);

        ImageView crossImg = view.findViewById(R.id.crossImg);
        ImageView fanImg = view.findViewById(R.id.PermissionFanImg);
        TextView permissionSubTxt = view.findViewById(R.id.permissionSubTxt);
        TextView permissionTitle = view.findViewById(R.id.permissionTitle);

        crossImg
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
        btnPermisson
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!Settings.System.canWrite(context)) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context
                                // is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        // The Handler uses the Looper of the thread running the click listener, so
                        // the toast still fires a second later even though the dialog is cancelled
                        // right after.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CustomToast(context);
                            }
                        }, 1000);

                        dialog.cancel();
                    }
                });
        // Back presses and outside touches do not close the dialog; only the cross image or the
        // button do.
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Reports whether usage-stats access is allowed for this app through AppOpsManager. At API 19
     * and below mode stays 0, which equals MODE_ALLOWED, so the method returns true there; a
     * NameNotFoundException for its own package returns false.
     */
    public static boolean isAccessGranted(Context context) {
        try {

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode = 0;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            }
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows a long toast at the bottom with a pulsing hand image and the frame animation set as
     * checkImg's background; that background must be an AnimationDrawable or the cast throws
     * ClassCastException.
     */
    public static void CustomToast(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View toast_layout = inflater.inflate(R.layout.permission_toast, null);
        ImageView handImg = toast_layout.findViewById(R.id.handImg);
        ImageView checkImg = toast_layout.findViewById(R.id.checkImg);

        Animation zoomInOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
        handImg.startAnimation(zoomInOutAnimation);
        AnimationDrawable checkAnimation = (AnimationDrawable) checkImg.getBackground();
        checkAnimation.start();
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(toast_layout);
        toast.show();
    }

    /**
     * Splits a number string at commas if it has any, else at dots, into a two-slot array: "12,5"
     * gives {"12", "5"} and "12" gives {"12", null}. Filling stops when an index runs past the end
     * of either array, and the catch then returns what was filled, so at most the first two pieces
     * are kept.
     */
    public static String[] size(String size) {
        String[] sizeArray = new String[2];
        try {
            if (size.contains(",")) {
                // Pattern.quote is needed because split takes a regex, and an unquoted "." would
                // match every character.
                String[] valueLength = size.split(Pattern.quote(","));
                for (int i = 0; valueLength.length > 0; i++) {
                    sizeArray[i] = valueLength[i];
                }
            } else {
                String[] valueLength = size.split(Pattern.quote("."));
                for (int i = 0; valueLength.length > 0; i++) {
                    sizeArray[i] = valueLength[i];
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return sizeArray;
    }


    /**
     * Creates an interstitial from the fb_interserial_id string, stores it in FbInterstitialAd and
     * starts loading, so the returned ad may still be loading. If construction throws, the
     * previous field value is returned, which is null before any successful call.
     */
    public static InterstitialAd forFbInterstitialShow(Context context) {
        try {
            FbInterstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interserial_id));
            FbInterstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FbInterstitialAd;
    }

    /**
     * Loads a banner into adContainer. dummyLay is hidden whether the load succeeds or fails, while
     * adContainer is shown only on success.
     */
    public static void showFbBannerAd(Context context, final LinearLayout adContainer, final RelativeLayout dummyLay) {
        com.facebook.ads.AdView adView;
        // The isTablet resource picks a 90dp banner on tablets and a 50dp banner otherwise.
        if (context.getResources().getBoolean(R.bool.isTablet)) {
            adView = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_90);
        } else {
            adView = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
        }
        // The ad view is added before loading; the container is made visible only in onAdLoaded.
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                dummyLay.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                dummyLay.setVisibility(View.GONE);
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build();
        adView.loadAd(loadAdConfig);
    }


    /**
     * Returns 2 when aList holds pak (ignoring case) and 1 otherwise, including for an empty list.
     * For [a, b] and "B", index 0 misses and sets 1, index 1 matches and sets 2. The codes are the
     * reverse of contain's.
     */
    public static int duplicateCheck(ArrayList<RunningItem> aList, String pak) {
        if (aList.size() == 0) {
            checkResult = 1;
        }
        for (int i = 0; i < aList.size(); i++) {
            if (aList.get(i).getPak().equalsIgnoreCase(pak)) {
                checkResult = 2;
                break;
            } else {
                checkResult = 1;
                matchIndex = i;

            }
        }
        return checkResult;
    }


    /**
     * Returns 1 when pak is in aList (ignoring case), recording its index in matchIndex, and 2
     * when it is absent or the list is empty.
     */
    public static int contain(ArrayList<RunningItem> aList, String pak) {
        if (aList.size() == 0) {
            checkResult = 2;
        }
        for (int i = 0; i < aList.size(); i++) {
            if (aList.get(i).getPak().equalsIgnoreCase(pak)) {
                checkResult = 1;
                matchIndex = i;
                break;
            } else {
                checkResult = 2;
            }
        }
        return checkResult;
    }

    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager conn = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo net = conn.getActiveNetworkInfo();
        return net != null && net.isConnected();
    }


    /**
     * Appends one RunningItem per installed package to installAppList without clearing it first,
     * so a caller wanting a fresh list must clear it beforehand.
     */
    public static void InstallApp(Context mContext) {
        RunningItem run = null;
        PackageManager pm = mContext.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (int i = 0; i < packs.size(); i++) {
            PackageInfo p = packs.get(i);
            run = new RunningItem();
            run.setPak(p.packageName);
            installAppList.add(run);

        }
    }

    /**
     * Returns the NetworkInfo for the Wi-Fi network type and caches it and the ConnectivityManager
     * in static fields.
     */
    public static NetworkInfo WifiStatus(Context mContext) {
        connManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi;
    }

    /**
     * Calls the non-public getMobileDataEnabled on the runtime ConnectivityManager class by
     * reflection; any failure, such as a missing method or denied access, leaves the result false.
     */
    public static boolean isMobileDataEnable(Context context) {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
        }
        return mobileDataEnabled;

    }


    /**
     * Opens the system location settings screen in a new task.
     */
    public static void gpsIntent(Context context) {
        Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(gpsIntent);
    }


    /**
     * Below Android 4.2 opens the airplane-mode settings screen and logs a missing screen; from
     * 4.2 on opens the wireless settings screen with no catch around it.
     */
    public static void AirplaneIntent(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("exception", "" + e);
            }

        } else {

            Intent wifi = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            wifi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(wifi);
        }
    }


    /**
     * stats true turns Wi-Fi on and false turns it off; any exception is only printed.
     */
    public static void wifiOn(Context context, boolean stats) {
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(stats);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sets global auto-sync to the given flag; any exception is only printed.
     */
    public static void syncOnOff(boolean sync) {
        try {
            if (sync) {
                ContentResolver.setMasterSyncAutomatically(true);

            } else {
                ContentResolver.setMasterSyncAutomatically(false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts loading a native ad, replacing nativeLargeAd. When that ad loads, dummyLay is hidden
     * and the ad is inflated into nativeLay; on error nothing changes, so dummyLay stays visible.
     */
    public static void loadNativeAd(final Context ctx, final NativeAdLayout nativeLay, final RelativeLayout dummyLay, final RelativeLayout mainNative) {
        nativeLargeAd = new NativeAd(ctx, ctx.getResources().getString(R.string.fb_native_id));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for any ad other than the current one
                if (nativeLargeAd == null || nativeLargeAd != ad) {
                    return;
                }
                // Inflate the ad into the NativeAdLayout
                dummyLay.setVisibility(View.GONE);
                inflateNativeLargeAd(ctx, nativeLargeAd, nativeLay);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // load a new ad
        nativeLargeAd.loadAd(
                nativeLargeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Binds nativeAd into a new native_ad_layout view appended to nativeNativeAdLayout; children
     * from earlier calls are not removed. unregisterView runs first so any view the ad was bound
     * to before is released before it is registered again.
     */
    public static void inflateNativeLargeAd(Context context, NativeAd nativeAd, NativeAdLayout nativeNativeAdLayout) {


        nativeAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeNativeAdLayout, false);
        nativeNativeAdLayout.addView(adView);
        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeNativeAdLayout);
        // The choices container is cleared first so it holds exactly one options view, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Media and icon views are passed separately; of the text views, only the title and the
        // call-to-action button are clickable.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Writes 1 or 0 to the accelerometer-rotation setting. On Android 6.0+ without write-settings
     * permission it only opens the permission screen and leaves the setting unchanged, so the call
     * must be repeated once access is granted.
     */
    public static void setAutoOrientationEnabled(boolean enabled, Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(mContext)) {
                android.provider.Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

        } else {

            android.provider.Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
        }

    }

    /**
     * Returns the default adapter, which is null on a device without Bluetooth, and caches it in
     * bluetooth.
     */
    public static BluetoothAdapter BluetoothStatus() {
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        return bluetooth;

    }

    /**
     * A missing adapter causes a NullPointerException, which the catch prints like any other
     * failure.
     */
    public static void bluetoothOn() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.enable();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void bluetoothOff() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.disable();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the LocationManager only; callers check provider state themselves.
     */
    public static LocationManager GPSStatus(Context mContext) {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager;
    }


    /**
     * A missing airplane-mode setting reads as 0, which counts as off.
     */
    public static boolean AirPlaneModeStatus(Context mContext) {
        isEnabled = Settings.System.getInt(mContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
        return isEnabled;
    }

    /**
     * Sets the ringer to silent; any exception is only printed.
     */
    public static void silent(Context context) {
        try {
            AudioManager aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            aManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void normal(Context context) {
        try {
            AudioManager aManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            aManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both cached fields receive the same audio service; the return is the one stored in
     * audioManager.
     */
    public static AudioManager SoundModeStatus(Context mContext) {
        soundManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    /**
     * Returns 1 when auto-rotate is on and 0 when it is locked; if the setting is missing, the
     * previous stored value is returned, which is 0 before any successful read.
     */
    public static int rotationstatus(Context mContext) {
        try {
            rotationStatus = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return rotationStatus;
    }

    public static boolean syncstatus() {
        return ContentResolver.getMasterSyncAutomatically();
    }


    /**
     * A missing brightness-mode setting reads as automatic.
     */
    public static int AutoBrightnessCheck(Context mContext) {
        brightnessMode = Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        return brightnessMode;
    }


    /**
     * Writes the same manual-mode value as setManualBrightness.
     */
    public static void ManualBrightnessCheck(Context mContext) {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void setAutoBrightness(Context mContext) {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    public static void setManualBrightness(Context mContext) {
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }


    /**
     * Returns the stored system brightness level, normally 0–255, or -1 when the setting is
     * missing.
     */
    public static int brightnessStatus(Context mContext) {
        int brightness = Settings.System.getInt(
                mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, -1);
        return brightness;

    }

    /**
     * Writes value to the system brightness and also to the current window as value/255, so 15
     * gives about 0.059 and the change shows at once. With a non-Activity context the cast throws
     * after the system write, and the catch leaves the window unchanged.
     */
    public static void setBrightness(int value, float value1, Context mContext) {
        try {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
            WindowManager.LayoutParams layoutpars = ((Activity) mContext).getWindow().getAttributes();
            layoutpars.screenBrightness = (float) value / 255;
            ((Activity) mContext).getWindow().setAttributes(layoutpars);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int timeOutvalue(Context mContext) {
        // The timeout is in milliseconds; -1 means the setting is missing.
        int sleepTime = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);
        return sleepTime;
    }

    /**
     * value is in milliseconds, so 5000 is a 5-second screen timeout.
     */
    public static void timeOut(int value, Context mContext) {
        try {
            Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current state before changing anything: the brightness key holds 1 for automatic
     * mode or else the manual level, timeOut holds the timeout in ms, and bluetooth holds 1 if it
     * was on. It then turns Bluetooth off, switches to manual brightness, sets level 15 and a 5000
     * ms timeout.
     */
    public static void PowersavingModeOn(Context applicationContext) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(modeStateCheck, true);
            editor.commit();
            // The mode is read before it is switched, so the saved value records what was in use.
            if (Utills.AutoBrightnessCheck(applicationContext) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                editor.putInt("brightness", 1);
                editor.commit();
            } else {
                editor.putInt("brightness", Utills.brightnessStatus(applicationContext));
                editor.commit();
            }
            editor.putInt("timeOut", Utills.timeOutvalue(applicationContext));
            editor.commit();
            // BluetoothStatus returns null on a device without Bluetooth, which both checks below
            // guard against.
            BluetoothAdapter bluetoothAdapter = Utills.BluetoothStatus();
            // A device without Bluetooth has no adapter; the other changes still apply.
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() == true) {
                editor.putInt("bluetooth", 1);
                editor.commit();
            } else {
                editor.putInt("bluetooth", 0);
                editor.commit();
            }
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() == true) {
                Utills.bluetoothOff();
            }
            // Automatic mode is switched to manual before the fixed level is written.
            if (AutoBrightnessCheck(applicationContext) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                ManualBrightnessCheck(applicationContext);
            }
            // Level 15 of 255 gives a window brightness of about 0.059.
            setBrightness(15, 0.08f, applicationContext);
            timeOut(5000, applicationContext);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the values saved by PowersavingModeOn. If that never ran, the defaults apply:
     * brightness 0 is set as the manual level, a timeout of 0 is written and Bluetooth is turned
     * off. This method has no catch, so an exception from setAutoBrightness reaches the caller.
     */
    public static void PowersavingModeOFF(Context applicationContext) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(modeStateCheck, false);
        editor.commit();
        int brightness = prefs.getInt("brightness", 0);
        // 1 is the value PowersavingModeOn stores to mark automatic brightness.
        if (brightness == 1) {
            setAutoBrightness(applicationContext);
        } else {
            setBrightness(brightness, 0.0f, applicationContext);
        }
        timeOut(prefs.getInt("timeOut", 0), applicationContext);
        int bluetooth = prefs.getInt("bluetooth", 0);
        if (bluetooth == 1) {
            Utills.bluetoothOn();
        } else {
            Utills.bluetoothOff();
        }
        // Auto-rotation is switched off whatever its earlier state; on Android 6.0+ without
        // permission this opens the permission screen instead.
        Utills.setAutoOrientationEnabled(false, applicationContext);
    }

}
