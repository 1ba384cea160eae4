/*
 * Settings screen for a battery-charging app. onCreate sets the layout, copies each on/off
 * preference from the default SharedPreferences into its ToggleButton, applies the saved theme
 * color and requests banner and native ads. Taps on the settings rows arrive at onClick, which
 * flips the matching toggle, commits the new boolean through the shared editor and, for two rows,
 * starts or stops a service. The color picker dialog, SaveColorSharedPref, setColorMain and
 * colorSelection all work through the "ColorSelection" key and the dialog's view fields, so the
 * picker must be open before a color is saved. A receiver registered in onResume records whether
 * the device is on AC or USB power, and the battery-full row relies on that record.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Implements View.OnClickListener so that a single onClick handles every settings row registered
 * in onCreate. Color swatches, dialog buttons and the permission dialog use their own anonymous
 * listeners instead.
 */
public class Setting extends Activity implements View.OnClickListener{

    private RelativeLayout backLay,rateLay,aboutLay,feedbacklay,ColorLay,killTaskBackgroundOpenAppLay,openAppAtChargeConnectLay,batteryFullLay,ChargingFullLay,BatteryFullLay,ShowChargingToastLay,BatteryFullReminderLay,ChargingCompleteRingLay,header;
    private ToggleButton killTaskBackgroundOpenAppToggle, openAppAtChargeConnectToggle,chargingnotifyToggle,ChargeConnectToggle,BatteryFullToggle,ShowChargingToastToggle,BatteryFullReminderToggle,ChargingCompleteRingToggle;
    private RelativeLayout BlueLay, GreenLay, BrownLay, PurpleLay,GreyLay, DeepPurpleLay, BlueGreyLay,IndigoLay,LimeLay,TealLay,headerLay;
    private ImageView BluetickImg, BrowntickImg, PurpletickImg,GreytickImg,DeepPurpletickImg,BlueGreytickImg,GreentickImg,IndigotickImg,LimetickImg,TealtickImg;
    /**
     * One preferences instance and one editor, both created in onCreate, serve every read and
     * write in this class. Writes use commit, so each change is stored synchronously before the
     * click handler returns.
     */
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context context;
    int counter;
    public static int screenCheck = 1;
    private boolean val;
    private String model ,release ;
    Dialog dialog;

    /**
     * Latches to 1 the first time batteryInfoReceiver shows the write-settings prompt while
     * charging. Later charging broadcasts in the same activity instance then skip that prompt.
     */
    public int checkValNum = 0;
    /**
     * Stays 0 until the first battery broadcast arrives. After that it is 1 when the last
     * broadcast reported AC or USB power and 2 otherwise. The battery-full row starts or stops its
     * service only when this is 1.
     */
    public int chkConnectionStatus=0;
    private int tempUnit;

    private RelativeLayout nonelay,tenPercentlay,fifteenPercentlay,twentyPercentlay,twentyfivePercentlay,thirtyperclay,okbtn;
    private RadioButton radio10,radio15,radio20,radio25,radio30,radiononne;

    int attempts=0;

    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer;
    private RelativeLayout nativeContainerLay;

    LinearLayout adContainer;
    RelativeLayout dummyBannerContainer;
    RelativeLayout bannerAdLay;

    BroadcastReceiver batteryChangeReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which counts as not charging. Example:
            // BATTERY_PLUGGED_USB sets the status to 1. Unplugged (0) or wireless power sets it to
            // 2, because only AC and USB are tested.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB);

            if (isCharging) {
                chkConnectionStatus = 1;
            }else{
                chkConnectionStatus = 2;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they return null
        // and the first setOnClickListener throws.
        setContentView(R.layout.activity_setting);

        context=this;
        // The editor is created once and reused by onClick, the color methods and the
        // fast-charging dialog.
        pref= PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();


        //initialize views
        backLay=findViewById(R.id.backlay);
        rateLay=findViewById(R.id.RateUslay);
        aboutLay=findViewById(R.id.aboutuslay);
        feedbacklay=findViewById(R.id.feedbackLay);
        ColorLay=findViewById(R.id.colorLay);
        killTaskBackgroundOpenAppLay=findViewById(R.id.killTaskLockOpenLay);
        openAppAtChargeConnectLay=findViewById(R.id.openappchargeConnectLay);
        batteryFullLay=findViewById(R.id.chargingnotifyLay);
        ChargingFullLay=findViewById(R.id.chargeConnectSound);
        BatteryFullLay=findViewById(R.id.batterfullSound);
        ShowChargingToastLay=findViewById(R.id.ShowChargingToastLay);
        BatteryFullReminderLay=findViewById(R.id.BatteryFullReminderLay);
        ChargingCompleteRingLay=findViewById(R.id.ChargingCompleteRingLay);
        BatteryFullToggle=findViewById(R.id.batteryFullToggle);
        ChargeConnectToggle=findViewById(R.id.chargeConnectToggle);
        chargingnotifyToggle=findViewById(R.id.chargingnotifyToggle);
        killTaskBackgroundOpenAppToggle=findViewById(R.id.killTaskLockOpenToogle);
        openAppAtChargeConnectToggle=findViewById(R.id.openappchargeConnectToogle);
        ShowChargingToastToggle=findViewById(R.id.ShowChargingToastToggle);
        BatteryFullReminderToggle=findViewById(R.id.BatteryFullReminderToggle);
        ChargingCompleteRingToggle=findViewById(R.id.ChargingCompleteRingToggle);
        headerLay=findViewById(R.id.header);

        //perform click
        ColorLay.setOnClickListener(this);
        // The rows, not the toggles, get the click listener. onClick switches on the row's id to
        // decide which toggle and preference key to flip.
        backLay.setOnClickListener(this);
        rateLay.setOnClickListener(this);
        aboutLay.setOnClickListener(this);
        feedbacklay.setOnClickListener(this);
        killTaskBackgroundOpenAppLay.setOnClickListener(this);
        openAppAtChargeConnectLay.setOnClickListener(this);
        ShowChargingToastLay.setOnClickListener(this);
        batteryFullLay.setOnClickListener(this);
        ChargingFullLay.setOnClickListener(this);
        BatteryFullLay.setOnClickListener(this);
        BatteryFullReminderLay.setOnClickListener(this);
        ChargingCompleteRingLay.setOnClickListener(this);
        // From Android O on, all eight charging-behaviour rows are hidden. Their toggles are still
        // loaded from preferences below, so stored values stay as they were while the rows are
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            killTaskBackgroundOpenAppLay.setVisibility(View.GONE);
            openAppAtChargeConnectLay.setVisibility(View.GONE);
            batteryFullLay.setVisibility(View.GONE);
            ChargingFullLay.setVisibility(View.GONE);
            BatteryFullLay.setVisibility(View.GONE);
            ShowChargingToastLay.setVisibility(View.GONE);
            BatteryFullReminderLay.setVisibility(View.GONE);
            ChargingCompleteRingLay.setVisibility(View.GONE);
        }else{
            killTaskBackgroundOpenAppLay.setVisibility(View.VISIBLE);
            openAppAtChargeConnectLay.setVisibility(View.VISIBLE);
            batteryFullLay.setVisibility(View.VISIBLE);
            ChargingFullLay.setVisibility(View.VISIBLE);
            BatteryFullLay.setVisibility(View.VISIBLE);
            ShowChargingToastLay.setVisibility(View.VISIBLE);
            BatteryFullReminderLay.setVisibility(View.VISIBLE);
            ChargingCompleteRingLay.setVisibility(View.VISIBLE);
        }
        // Each toggle shows one boolean key. onClick writes the same keys with the same spelling,
        // so a key renamed here must also be renamed there.
        if (pref.getBoolean("chargecomplete",false)){
            ChargingCompleteRingToggle.setChecked(true);
        }else{
            ChargingCompleteRingToggle.setChecked(false);
        }

        if (pref.getBoolean("BatteryfullReminder",false)){
            BatteryFullReminderToggle.setChecked(true);
        }else{
            BatteryFullReminderToggle.setChecked(false);
        }

        if (pref.getBoolean("showchargetoast",false)){
            ShowChargingToastToggle.setChecked(true);
        }else{
            ShowChargingToastToggle.setChecked(false);
        }

        //check toggles values
        if (pref.getBoolean("batteryfull",false)){
            BatteryFullToggle.setChecked(true);
        }else{
            BatteryFullToggle.setChecked(false);
        }

        // Defaults to true, so a fresh install shows this toggle on. openAppAtChargeConnect below
        // is the only other key that defaults to true.
        if (pref.getBoolean("chargeConnect",true)){
            ChargeConnectToggle.setChecked(true);
        }else{
            ChargeConnectToggle.setChecked(false);
        }

        if (pref.getBoolean("presistantnofi",false)){
            chargingnotifyToggle.setChecked(true);
        }else{
            chargingnotifyToggle.setChecked(false);
        }

        if (pref.getBoolean("openAppAtChargeConnect",true)){
            openAppAtChargeConnectToggle.setChecked(true);
        }else{
            openAppAtChargeConnectToggle.setChecked(false);
        }




        if (pref.getBoolean("killtaskopenlock",false)){
            killTaskBackgroundOpenAppToggle.setChecked(true);
        }else{
            killTaskBackgroundOpenAppToggle.setChecked(false);
        }


        //apply the saved color
        String ColorName = pref.getString("ColorSelection", "blue");
        // An empty stored name skips every branch and leaves the header in its layout color. An
        // unknown non-empty name reaches the final else and gets blue.
        if (!ColorName.equals("") && ColorName != null) {
            if (ColorName.equalsIgnoreCase("purple")) {


                colorSelection(R.color.purple, R.color.darkpurple);

            } else if (ColorName.equalsIgnoreCase("blue")) {

                colorSelection(R.color.blue, R.color.darkblue);
            } else if (ColorName.equalsIgnoreCase("brown")) {

                colorSelection(R.color.brown, R.color.darkbrown);
            } else if (ColorName.equalsIgnoreCase("grey")) {

                colorSelection(R.color.grey, R.color.darkgrey);
            } else if (ColorName.equalsIgnoreCase("deepPurple")) {

                colorSelection(R.color.deeppurple, R.color.darkdeeppurple);
            } else if (ColorName.equalsIgnoreCase("blueGrey")) {

                colorSelection(R.color.bluegrey, R.color.darkbluegrey);
            } else if (ColorName.equalsIgnoreCase("green")) {

                colorSelection(R.color.grean, R.color.darkgrean);
            }else if (ColorName.equalsIgnoreCase("indigo")) {

                colorSelection(R.color.indigo, R.color.darkindigo);
            }else if (ColorName.equalsIgnoreCase("lime")) {

                colorSelection(R.color.lime, R.color.darklime);
            }else if (ColorName.equalsIgnoreCase("teal")) {

                colorSelection(R.color.teal, R.color.darkteal);
            }else{


                colorSelection(R.color.blue, R.color.darkblue);
            }
        }
        // setColorMain reads the same key with default "green" and also sets the back button
        // ripple, so it repaints the header just colored. With no key saved, the header ends green
        // even though the block above painted it blue.
        setColorMain();

        //Ads
        if(Utills.FbInterstitialAd!=null){
            // When the shared interstitial exists but has not loaded, a fresh one is requested
            // through Utills and kept in FbInterstitialAds. When the shared one is null, nothing
            // is requested.
            if(!Utills.FbInterstitialAd.isAdLoaded()){
                FbInterstitialAds = Utills.forFbInterstitialShow(context);
            }
        }
        bannerAdLay=findViewById(R.id.bannerAdLay);
        dummyBannerContainer=findViewById(R.id.dummy_banner_container);
        adContainer = findViewById(R.id.banner_container);
        // Banner and native ads are requested only while a network is connected. Otherwise their
        // containers are set to GONE so no empty space is left.
        if(Utills.isNetworkConnected(context)){
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer);
        }else{
            bannerAdLay.setVisibility(View.GONE);
        }

        nativeContainerLay=findViewById(R.id.nativeContainerLay);
        nativeAdContainer=findViewById(R.id.native_ad_container);
        nativeDummyContainer=findViewById(R.id.native_dummy_container);
        if(Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context, nativeAdContainer, nativeDummyContainer,nativeContainerLay);
        }else{
            nativeContainerLay.setVisibility(View.GONE);
        }

    }


    //--------------catch click-----------
    private InterstitialAd FbInterstitialAds;
    /**
     * The toggle rows follow one pattern: read the toggle's current state, set the opposite and
     * commit the matching key, so the visible toggle and the stored value stay equal. Back, rate,
     * about, feedback and color are the exceptions.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Nothing needs saving on back, because every toggle tap has already committed its
            // key.
            case R.id.backlay:
                finish();
                break;

            case R.id.RateUslay:
                // Opens this package's store page with an ACTION_VIEW intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormevo.quick.fast.battery.charging.advance")));
                break;

            case R.id.aboutuslay:
                dialog();
                break;

            case R.id.feedbackLay:
                try {
                    // For model "ModelX" on release 13, the subject ends in "[ModelX-13]".
                    release = Build.VERSION.RELEASE;
                    model = Build.MODEL;

                    // The rfc822 type limits the handlers to mail apps. When none is installed,
                    // startActivity throws, and the catch turns that into a toast instead of a
                    // crash.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("message/rfc822");
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@studio.example"});
                    i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedBackTil) + "[" + model + "-" + release + "]");
                    i.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(context, "Plz Install app for email", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.colorLay:
                ColorDialog();
                break;



            case R.id.killTaskLockOpenLay:
                if(killTaskBackgroundOpenAppToggle.isChecked()){
                    killTaskBackgroundOpenAppToggle.setChecked(false);
                    editor.putBoolean("killtaskopenlock",false);
                    editor.commit();
                }else{
                    killTaskBackgroundOpenAppToggle.setChecked(true);
                    editor.putBoolean("killtaskopenlock",true);
                    editor.commit();
                }
                break;

            case R.id.openappchargeConnectLay:
                if(openAppAtChargeConnectToggle.isChecked()){
                    openAppAtChargeConnectToggle.setChecked(false);
                    editor.putBoolean("openAppAtChargeConnect",false);
                    editor.commit();
                }else{
                    openAppAtChargeConnectToggle.setChecked(true);
                    editor.putBoolean("openAppAtChargeConnect",true);
                    editor.commit();
                }
                break;

            case R.id.ShowChargingToastLay:
                if(ShowChargingToastToggle.isChecked()){
                    ShowChargingToastToggle.setChecked(false);
                    editor.putBoolean("showchargetoast",false);
                    editor.commit();
                }else{
                    ShowChargingToastToggle.setChecked(true);
                    editor.putBoolean("showchargetoast",true);
                    editor.commit();
                }
                break;

            case R.id.chargingnotifyLay:
                // This row also controls NotificationService. Switching off commits false and then
                // stops the service. Switching on starts the service and then commits true.
                if(chargingnotifyToggle.isChecked()) {
                    chargingnotifyToggle.setChecked(false);
                    editor.putBoolean("presistantnofi", false);
                    editor.commit();
                    stopService(new Intent(context, NotificationService.class));

                }else{
                    startService(new Intent(context, NotificationService.class));
                    chargingnotifyToggle.setChecked(true);
                    editor.putBoolean("presistantnofi", true);
                    editor.commit();

                }
                break;

            case R.id.chargeConnectSound:
                if(ChargeConnectToggle.isChecked()) {
                    ChargeConnectToggle.setChecked(false);
                    editor.putBoolean("chargeConnect", false);
                    editor.commit();

                }else{
                    ChargeConnectToggle.setChecked(true);
                    editor.putBoolean("chargeConnect", true);
                    editor.commit();


                }
                break;

            case R.id.batterfullSound:
                // Besides the preference, the service is started or stopped only when the last
                // battery broadcast showed AC or USB power. With status 0 or 2, only the key
                // changes.
                if(BatteryFullToggle.isChecked()) {
                    BatteryFullToggle.setChecked(false);
                    editor.putBoolean("batteryfull", false);
                    editor.commit();

                    if(chkConnectionStatus==1) {
                        context.stopService(new Intent(context, BatteryFullService.class));
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // Along with stopping the service, any notification this app posted with
                        // id 0 is cancelled.
                        notificationManager.cancel(0);
                    }


                }else{
                    BatteryFullToggle.setChecked(true);
                    editor.putBoolean("batteryfull", true);
                    editor.commit();

                    if(chkConnectionStatus==1) {
                        context.startService(new Intent(context, BatteryFullService.class));
                    }

                }
                break;


            // Only the key changes for this row and the next one. No service is touched, unlike
            // the notification and battery-full rows.
            case R.id.BatteryFullReminderLay:
                if(BatteryFullReminderToggle.isChecked()){
                    BatteryFullReminderToggle.setChecked(false);
                    editor.putBoolean("BatteryfullReminder",false);
                    editor.commit();
                }else{
                    BatteryFullReminderToggle.setChecked(true);
                    editor.putBoolean("BatteryfullReminder",true);
                    editor.commit();

                }
                break;
            case R.id.ChargingCompleteRingLay:
                if(ChargingCompleteRingToggle.isChecked()){
                    ChargingCompleteRingToggle.setChecked(false);
                    editor.putBoolean("chargecomplete",false);
                    editor.commit();
                }else{
                    ChargingCompleteRingToggle.setChecked(true);
                    editor.putBoolean("chargecomplete",true);
                    editor.commit();
                }
                break;
        }
    }


    //about us dialog
    public void dialog() {
        // Uses a local Dialog rather than the field, so an open color or fast-charging dialog
        // keeps its reference. The button inside only cancels this dialog.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_aboutus, null);

        TextView tvPrivacyPolicy=view.findViewById(R.id.textView2);
        TextView tvTermsAndCondition=view.findViewById(R.id.textView4);


        RelativeLayout btn = view.findViewById(R.id.dialogButton);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View j) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    //function to show color popup
    public void ColorDialog() {
        // Stores the dialog, every swatch and every tick in fields, because SaveColorSharedPref
        // and InvisibleTicks reach them through those fields. Calling either one before this
        // method has run would dereference null.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_color, null);

        BlueLay = view.findViewById(R.id.blueLay);
        BrownLay = view.findViewById(R.id.brownLay);
        PurpleLay = view.findViewById(R.id.purpleLay);
        GreyLay = view.findViewById(R.id.greyLay);
        DeepPurpleLay = view.findViewById(R.id.deepPurpleLay);
        BlueGreyLay = view.findViewById(R.id.blueGreyLay);
        GreenLay = view.findViewById(R.id.greenLay);
        IndigoLay = view.findViewById(R.id.indigoLay);
        LimeLay = view.findViewById(R.id.limeLay);
        TealLay = view.findViewById(R.id.tealLay);
        header=view.findViewById(R.id.dialogheader);
        // Sets the static chkScreen of MainActivity to 1 whenever the picker opens, whether or not
        // a color is then chosen.
        MainActivity.chkScreen = 1;


        BluetickImg = view.findViewById(R.id.bluetickImg);
        BrowntickImg = view.findViewById(R.id.browntickImg);
        PurpletickImg = view.findViewById(R.id.purpletickImg);
        GreytickImg = view.findViewById(R.id.greytickImg);
        DeepPurpletickImg = view.findViewById(R.id.deeppurpletickImg);
        BlueGreytickImg = view.findViewById(R.id.bluegreytickImg);
        GreentickImg = view.findViewById(R.id.greentickImg);
        IndigotickImg = view.findViewById(R.id.indigotickImg);
        LimetickImg = view.findViewById(R.id.limetickImg);
        TealtickImg = view.findViewById(R.id.tealtickImg);
        // Defaults to "green" here, like setColorMain and unlike onCreate. One tick is made
        // visible and the dialog header takes that color. A name that matches none of the branches
        // ticks teal and paints the header blue.
        String ColorName = pref.getString("ColorSelection", "green");
        if (!ColorName.equals("") && ColorName != null) {
            if (ColorName.equalsIgnoreCase("purple")) {
                PurpletickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.purple));
            } else if (ColorName.equalsIgnoreCase("blue")) {

                BluetickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.blue));

            } else if (ColorName.equalsIgnoreCase("brown")) {

                BrowntickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.brown));
            } else if (ColorName.equalsIgnoreCase("grey")) {

                GreytickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.grey));
            } else if (ColorName.equalsIgnoreCase("deepPurple")) {

                DeepPurpletickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.deeppurple));
            } else if (ColorName.equalsIgnoreCase("blueGrey")) {

                BlueGreytickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.bluegrey));
            } else if (ColorName.equalsIgnoreCase("green")) {

                GreentickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.grean));
            } else if (ColorName.equalsIgnoreCase("indigo")) {

                IndigotickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.indigo));
            } else if (ColorName.equalsIgnoreCase("lime")) {

                LimetickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.lime));
            } else if (ColorName.equalsIgnoreCase("teal")) {

                TealtickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.teal));
            } else {

                TealtickImg.setVisibility(View.VISIBLE);
                header.setBackgroundColor(getResources().getColor(R.color.blue));
            }
        } else {
            // Reached for an empty stored name: the green tick shows and the dialog header keeps
            // its layout color.
            GreentickImg.setVisibility(View.VISIBLE);
        }


        // Each swatch passes its key name, header color and darker bar color. SaveColorSharedPref
        // hides all ticks first and cancels the dialog, so the tick shown afterwards belongs to a
        // dialog that is already closing.
        BlueLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SaveColorSharedPref("blue", R.color.blue, R.color.darkblue);
                BluetickImg.setVisibility(View.VISIBLE);

            }
        });

        BrownLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("brown", R.color.brown, R.color.darkbrown);
                BrowntickImg.setVisibility(View.VISIBLE);

            }
        });
        PurpleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SaveColorSharedPref("purple", R.color.purple, R.color.darkpurple);
                PurpletickImg.setVisibility(View.VISIBLE);

            }
        });
        GreyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("grey", R.color.grey, R.color.darkgrey);
                GreytickImg.setVisibility(View.VISIBLE);

            }
        });
        DeepPurpleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("deepPurple", R.color.deeppurple, R.color.darkdeeppurple);
                DeepPurpletickImg.setVisibility(View.VISIBLE);

            }
        });
        BlueGreyLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("blueGrey", R.color.bluegrey, R.color.darkbluegrey);
                BlueGreytickImg.setVisibility(View.VISIBLE);

            }
        });
        GreenLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("green", R.color.grean, R.color.darkgrean);
                GreentickImg.setVisibility(View.VISIBLE);

            }
        });
        IndigoLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("indigo", R.color.indigo, R.color.darkindigo);
                IndigotickImg.setVisibility(View.VISIBLE);

            }
        });
        LimeLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("lime", R.color.lime, R.color.darklime);
                LimetickImg.setVisibility(View.VISIBLE);

            }
        });
        TealLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SaveColorSharedPref("teal", R.color.teal, R.color.darkteal);
                TealtickImg.setVisibility(View.VISIBLE);

            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    //dialog for fast charging mode
    public void dialogforFastChargingMode() {
        // Reuses the shared dialog field and replaces whatever it referenced. Outside touches are
        // ignored, so only the two buttons close this dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater=LayoutInflater.from(context);
        dialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.power_saver_mode, null);
        RelativeLayout dialogBtn= view.findViewById(R.id.dialogOnButton);
        RelativeLayout dialogBtnCancel= view.findViewById(R.id.dialogButtonCancel);
        TextView OffOnTxt= view.findViewById(R.id.OnOffTxt);
        // The label shows "ON" when the stored int is 0, meaning pressing the button switches the
        // mode on.
        int stateMode=pref.getInt(Utills.powerSaveMode,0);
        if(stateMode==0) {
            OffOnTxt.setText("ON");
        }else{
            OffOnTxt.setText("OFF");
        }

        dialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_BATTERY_CHANGED is sticky, so registering makes batteryInfoReceiver run
                // at once with the current plug state. Turning the mode on while charging
                // therefore takes effect immediately.
                context.registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                // The stored int flips: 0 becomes 1, and any other value becomes 0. Switching off
                // also ends power saving and unregisters the receiver, but only when
                // modeStateCheck says the mode is currently applied.
                if(pref.getInt(Utills.powerSaveMode,0)==0) {
                    editor.putInt(Utills.powerSaveMode, 1);
                    editor.commit();
                }else{
                    editor.putInt(Utills.powerSaveMode, 0);
                    editor.commit();
                    if(pref.getBoolean(Utills.modeStateCheck,false)) {
                        Utills.PowersavingModeOFF(context);
                        unregisterReceiver(batteryInfoReceiver);
                    }

                }

                dialog.cancel();
            }
        });

        dialogBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View j) {
                // Cancel closes without touching the stored mode or the receiver.
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Drives power saving from the plug state. On AC or USB it turns the mode on unless
     * modeStateCheck is already set. On any other state it turns the mode off if that flag is set.
     * From Android M on, Settings.System.canWrite must be true; without it, the user is asked to
     * grant the permission instead.
     */
    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        private float voltage;

        @Override
        public void onReceive(Context context, Intent intent) {
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            boolean isCharging = (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB);

            if (isCharging) {
                if (!pref.getBoolean(Utills.modeStateCheck, false)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(context)) {
                            Utills.PowersavingModeOn(context);
                        } else {

                            // checkValNum limits the charging-side prompt to once per activity
                            // instance. The unplugged branch below has no such latch, so it
                            // prompts on each broadcast while the mode is set and permission is
                            // missing.
                            if (checkValNum == 0) {
                                dialogPermissionFun(context);
                                checkValNum=1;
                            }
                        }
                    } else {
                        Utills.PowersavingModeOn(context);
                    }
                }
            }else {
                    if(pref.getBoolean(Utills.modeStateCheck, false)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(context)) {
                                Utills.PowersavingModeOFF(context);
                            } else {
                                dialogPermissionFun(context);
                            }
                        } else {
                            Utills.PowersavingModeOFF(context);
                        }
                    }
                }

        }
    };

    //function to save color for customization
    public void SaveColorSharedPref(String colorName, int colorId, int statusBarColor) {
        // Ticks are hidden, the name is committed, and the picker header and system bars take the
        // new colors. The dialog is then cancelled, and setColorMain re-reads the committed name
        // to recolor the screen header and back button. Example: tapping blue commits "blue", then
        // setColorMain finds "blue" and applies the blue ripple.
        InvisibleTicks();
        editor.putString("ColorSelection", colorName);
        editor.commit();
        // header is the picker dialog's header view, not headerLay. The screen header is recolored
        // later through setColorMain.
        header.setBackgroundColor(getResources().getColor(colorId));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusBarColor));
            window.setNavigationBarColor(getResources().getColor(statusBarColor));

        }
        dialog.cancel();
        setColorMain();
    }


    //make ticks invisiable
    public void InvisibleTicks() {
        // INVISIBLE rather than GONE keeps each tick's layout space, so the swatch rows do not
        // shift when the ticks hide.
        BluetickImg.setVisibility(View.INVISIBLE);
        BrowntickImg.setVisibility(View.INVISIBLE);
        PurpletickImg.setVisibility(View.INVISIBLE);
        GreytickImg.setVisibility(View.INVISIBLE);
        DeepPurpletickImg.setVisibility(View.INVISIBLE);
        BlueGreytickImg.setVisibility(View.INVISIBLE);
        GreentickImg.setVisibility(View.INVISIBLE);
        IndigotickImg.setVisibility(View.INVISIBLE);
        LimetickImg.setVisibility(View.INVISIBLE);
        TealtickImg.setVisibility(View.INVISIBLE);
    }


    //function to set color and button background
    public void setColorMain() {

        // Uses the same name-to-color mapping as onCreate, and each branch also sets a ripple
        // drawable on the back button. Indigo uses ripple_effect_about. When nothing is stored,
        // green applies.
        String ColorName = pref.getString("ColorSelection", "green");
        if (!ColorName.equals("") && ColorName != null) {
            if (ColorName.equalsIgnoreCase("purple")) {
                colorSelection(R.color.purple, R.color.darkpurple);

                backLay.setBackgroundResource(R.drawable.ripple_effect_purple);

            } else if (ColorName.equalsIgnoreCase("blue")) {

                colorSelection(R.color.blue, R.color.darkblue);
                backLay.setBackgroundResource(R.drawable.ripple_effect_blue);

            } else if (ColorName.equalsIgnoreCase("brown")) {

                colorSelection(R.color.brown, R.color.darkbrown);
                backLay.setBackgroundResource(R.drawable.ripple_effect_brown);
            } else if (ColorName.equalsIgnoreCase("grey")) {

                colorSelection(R.color.grey, R.color.darkgrey);
                backLay.setBackgroundResource(R.drawable.ripple_effect_grey);

            } else if (ColorName.equalsIgnoreCase("deepPurple")) {

                colorSelection(R.color.deeppurple, R.color.darkdeeppurple);
                backLay.setBackgroundResource(R.drawable.ripple_effect_deeppurple);

            } else if (ColorName.equalsIgnoreCase("blueGrey")) {

                colorSelection(R.color.bluegrey, R.color.darkbluegrey);
                backLay.setBackgroundResource(R.drawable.ripple_effect_bluegrey);

            } else if (ColorName.equalsIgnoreCase("green")) {

                colorSelection(R.color.grean, R.color.darkgrean);
                backLay.setBackgroundResource(R.drawable.ripple_effect_green);

            } else if (ColorName.equalsIgnoreCase("indigo")) {

                colorSelection(R.color.indigo, R.color.darkindigo);
                backLay.setBackgroundResource(R.drawable.ripple_effect_about);

            } else if (ColorName.equalsIgnoreCase("lime")) {

                colorSelection(R.color.lime, R.color.darklime);
                backLay.setBackgroundResource(R.drawable.ripple_effect_lime);


            } else if (ColorName.equalsIgnoreCase("teal")) {

                colorSelection(R.color.teal, R.color.darkteal);
                backLay.setBackgroundResource(R.drawable.ripple_effect_teal);
            } else {
                colorSelection(R.color.blue, R.color.darkblue);
                backLay.setBackgroundResource(R.drawable.ripple_effect_blue);
            }
        }
    }


    //function to select particular color
    public void colorSelection(int colorid, int statusBarColor) {
        // Colors only the screen header. From Lollipop on, the status and navigation bars both
        // take the darker second color. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        headerLay.setBackgroundColor(getResources().getColor(colorid));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(statusBarColor));
            window.setNavigationBarColor(getResources().getColor(statusBarColor));
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Because ACTION_BATTERY_CHANGED is sticky, registering delivers the current state right
        // away, and chkConnectionStatus leaves 0 as soon as the screen resumes.
        registerReceiver(batteryChangeReceiver, iFilter);

    }



    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onResume.
        unregisterReceiver(batteryChangeReceiver);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds an alert on the passed context, wrapped in the CustomDialog style. Cancel only
     * dismisses it, so canWrite stays false and the receiver may prompt again on a later
     * broadcast.
     */
    public  void dialogPermissionFun(final  Context context){

        new AlertDialog.Builder(new ContextThemeWrapper(context,
                R.style.CustomDialog))
                .setTitle("Setting Permission")
                .setMessage("You need to enable write setting to use mode")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system write-settings page for this package. NEW_TASK lets the
                        // start succeed when the given context is not an Activity, such as the
                        // context a receiver is handed.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }


}
