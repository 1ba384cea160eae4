/*
 * A fragment for a charging "boost" screen. It shows whether the phone is on USB, AC or no power,
 * and offers toggles for GPS, sync, rotation, ringer, brightness and airplane mode. A battery
 * receiver keeps checkChargingStatus current. A tap on the progress wheel calls progressValMethod.
 * Starting boost animates the wheel from 0 to 100% through two runnables that re-post each other
 * on one Handler. It also turns Wi-Fi and Bluetooth off if they were on, and turns them back on
 * when boost stops or the fragment stops. On API 26 and up, a background thread fills the shared
 * running-app lists in Splash.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

public class ChargingNew extends Fragment implements View.OnClickListener {
    public TextView StartTxt, StartSubTxt;
    private ImageView chargingstatusImg, chargingstatusImgBattery, chargingstatusImgCurrent, chargingstatusImgUsb, gpsImg, sync_img, rotate_img, sound_img, brightn_img, airplane_img;
    /**
     * checkChargingStatus is 1 while on USB or AC power and 3 otherwise. fastChargingMod is 1 while
     * boost mode is on. wi and blu are 0 when Wi-Fi or Bluetooth were on before boost started.
     */
    public static int checkChargingStatus, fastChargingMod, wi = 0, blu = 0;
    /**
     * iswifi and isblu are 1 when this boost switched that radio off. They are static like the
     * fields above, so they outlive a recreated view, and stop and onStop read them to know which
     * radio to turn back on.
     */
    public static int iswifi, isblu = 0;
    private BluetoothAdapter bluetoothStatus;
    private RelativeLayout gps_lay, sync_lay, rotate_lay, sound_lay, brightn_lay, airplane_lay, progressLay;
    /**
     * Toggle states are read from the system in onResume and flipped on each tap. For syn, gps,
     * rotat and air, 0 means on and 1 means off. For sond, 0 means normal ringer and 1 silent. For
     * brig the sense is reversed: 1 means automatic brightness and 0 manual.
     */
    public int syn, gps, rotat = 0, sond, brig, air;
    private LocationManager locationManager;
    private int checkBack;
    /**
     * Written by boostRunnable and read by updateUI, both on the prog Handler's thread.
     */
    private int percentage;
    private boolean dataStatus;
    public ProgressWheel progressBar;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    /**
     * True from the first wheel step until wheelProgress passes 360; while set, a new boost start
     * skips restarting the wheel and the radio capture.
     */
    private boolean wheelRunning;
    /**
     * One animation step: it moves the wheel one unit and hands off to updateUI, which posts this
     * runnable back. Starting from 0, the pair loops 361 times before the else branch ends it. For
     * example, wheelProgress 180 gives round(50.0) = 50%.
     */
    Runnable boostRunnable = new Runnable() {
        public void run() {

            wheelRunning = true;
            if (wheelProgress < 361) {
                wheelProgress++;
                // the wheel spans 360 steps, so 3.6 steps make one percent
                percentage = (int) Math.round(wheelProgress / 3.6);
                prog.post(updateUI);
            } else {
                wheelRunning = false;
                progressBar.setClickable(true);
            }

        }
    };
    /**
     * Draws the step that boostRunnable computed, then queues the next step. Removing both
     * runnables from prog is what stops the loop mid-way.
     */
    Runnable updateUI = new Runnable() {

        @Override
        public void run() {
            StartTxt.setText(percentage + "%");
            progressBar.setProgress(wheelProgress);

            // True twice: at wheelProgress 360 (360/3.6 = 100) and at 361 (round(100.28) = 100).
            // Both times the label ends on the stop text.
            if (percentage == 100) {
                StartTxt.setText(context.getString(R.string.stop));
                progressBar.setClickable(true);
            }
            prog.post(boostRunnable);
        }
    };

    /**
     * Copies the first 31 entries of Utills.mApps into both Splash lists, all marked checked. It
     * runs on a worker thread started from onCreateView.
     */
    Runnable appLoader = new Runnable() {

        @Override
        public void run() {
            // One run at a time: a run from an earlier view may still be filling the shared lists.
            synchronized (Splash.runningList) {
                Splash.runningList.clear();
                Splash.ListforDisplayIcons.clear();
                for (int i = 0; i < Utills.mApps.size(); i++) {
                    if (i <= 30 && i < Utills.mApps.size()) {
                        RunningItem item = new RunningItem();
                        // Icons are looked up by package name in Splash.icons; a missing one falls
                        // back to the generic android_icon drawable.
                        Drawable drawable = Splash.icons.get(Utills.mApps.get(i).getPak());
                        if (drawable != null) {
                            item.setIcon(drawable);
                        } else {
                            item.setIcon(getResources().getDrawable(R.drawable.android_icon));
                        }
                        item.setLabel(Utills.mApps.get(i).getLabel());
                        item.setSize((int) Utills.mApps.get(i).getSize());
                        item.setPak(Utills.mApps.get(i).getPak());
                        item.setChk(true);
                        Splash.runningList.add(item);
                        Splash.ListforDisplayIcons.add(item);
                        try {
                            // Each item waits 300 ms while holding the lock, so a full 31-item
                            // pass takes at least 9.3 s before another run can start.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }  else {
                        // It only runs when Utills.mApps has more than 31 entries; the view is changed
                        // on the UI thread.
                        progressLay.post(new Runnable() {
                            @Override
                            public void run() {
                                progressLay.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    }
                }
            }

        }
    };


    /**
     * Runs from 0 up to 361; 360 units make the full wheel.
     */
    int wheelProgress = 0;
    /**
     * Created without an explicit looper, so it posts to the looper of the thread that builds the
     * fragment. The wheel runnables are posted here with no delay, one step per message.
     */
    Handler prog = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_charging_new, container, false);
        context = getActivity();
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        progressBar = view.findViewById(R.id.progress_bar_two);
        StartTxt = view.findViewById(R.id.startTxt);
        StartSubTxt = view.findViewById(R.id.startSubTxt);
        chargingstatusImgBattery = view.findViewById(R.id.batteryState);
        chargingstatusImgCurrent = view.findViewById(R.id.currentState);
        chargingstatusImgUsb = view.findViewById(R.id.usbState);
        gpsImg = view.findViewById(R.id.gps_img);
        sync_img = view.findViewById(R.id.sync_img);
        rotate_img = view.findViewById(R.id.rotate_img);
        sound_img = view.findViewById(R.id.sound_img);
        brightn_img = view.findViewById(R.id.bright_img);
        airplane_img = view.findViewById(R.id.airplane_img);
        gps_lay = view.findViewById(R.id.gpslay);
        sync_lay = view.findViewById(R.id.sync_lay);
        rotate_lay = view.findViewById(R.id.rotate_lay);
        sound_lay = view.findViewById(R.id.sound_lay);
        brightn_lay = view.findViewById(R.id.bright_lay);
        airplane_lay = view.findViewById(R.id.airplane_lay);
        progressLay = view.findViewById(R.id.progressLay);
        StartTxt.setTypeface(AppAnaylatics.RobotoBold);
        StartSubTxt.setTypeface(AppAnaylatics.RobotoLight);

        // The app list is loaded only on API 26 and up; on older versions the progress layout is
        // shown at once instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Thread thread = new Thread(appLoader);
            thread.start();
        } else {
            progressLay.setVisibility(View.VISIBLE);
        }
        // Five seconds after the view is built, a Splash.stateCheck value of 1 is put back to 0;
        // other values are left alone.
        new Handler().postDelayed(new Runnable() {
            @Override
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
        // The wheel starts clickable; it is made unclickable while the animation runs and
        // clickable again when it ends or boost is stopped.
        progressBar.setClickable(true);
        // This receives the current sticky battery intent at once, so the plug icons and
        // checkChargingStatus are set before the first tap.
        getActivity().registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // On API 23 and up, boost changes system settings, so it runs only with the write-settings
        // permission; without it, the user is sent to the permission dialog instead.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        progressValMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    progressValMethod();
                }
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registerReceiver call in onCreateView, so each created view registers the
        // receiver once and removes it once.
        getActivity().unregisterReceiver(batteryInfoReceiver);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen ends an active boost as the stop branch of progressValMethod does:
        // both runnables are removed and the wheel is reset. Any radio this boost switched off is
        // turned back on.
        if (fastChargingMod == 1) {
            Toast.makeText(getActivity(), getString(R.string.fastchargingmodedeactivated), Toast.LENGTH_LONG).show();
            StartTxt.setText(getString(R.string.start));
            StartSubTxt.setText(R.string.startsubTxt);
            prog.removeCallbacks(boostRunnable);
            prog.removeCallbacks(updateUI);
            wheelProgress = 0;
            progressBar.setProgress(0);
            progressBar.setClickable(true);
            fastChargingMod = 0;
            wheelRunning = false;
            // isblu and iswifi are cleared when the next boost starts.
            if (isblu == 1) {
                Utills.bluetoothOn();
            }
            if (iswifi == 1) {
                Utills.wifiOn(getActivity(), true);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each settings toggle other than GPS and airplane mode checks the write-settings
        // permission on API 23 and up. GPS and airplane mode instead hand off to Utills with the
        // activity.
        switch (v.getId()) {
            case R.id.gpslay:
                Utills.gpsIntent(getActivity());
                break;
            case R.id.sync_lay:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        syncMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    syncMethod();
                }
                break;
            case R.id.rotate_lay:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        rotationMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    rotationMethod();
                }
                break;
            case R.id.sound_lay:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        soundMethod();
                    } else {
                        dialogPermissionFun();
                    }
                } else {
                    soundMethod();
                }
                break;
            case R.id.bright_lay:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(context)) {
                        brightnessMethod();
                    } else {
                        dialogPermissionFun();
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

        // The saved theme name picks StartTxt's color; the default is "blue", and unmatched names
        // also fall back to blue.
        String colorName = pref.getString("ColorSelection", "blue");
        if (!colorName.equals("") && colorName != null) {
            if (colorName.equalsIgnoreCase("purple")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.purple));
            } else if (colorName.equalsIgnoreCase("blue")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
            } else if (colorName.equalsIgnoreCase("brown")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.brown));
            } else if (colorName.equalsIgnoreCase("grey")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.grey));
            } else if (colorName.equalsIgnoreCase("deepPurple")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.deeppurple));
            } else if (colorName.equalsIgnoreCase("blueGrey")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.bluegrey));
            } else if (colorName.equalsIgnoreCase("green")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.grean));
            } else if (colorName.equalsIgnoreCase("indigo")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.indigo));
            } else if (colorName.equalsIgnoreCase("lime")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.lime));
            } else if (colorName.equalsIgnoreCase("teal")) {
                StartTxt.setTextColor(context.getResources().getColor(R.color.teal));
            } else {
                StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
            }
        } else {
            StartTxt.setTextColor(context.getResources().getColor(R.color.blue));
        }

        //GPS
        locationManager = Utills.GPSStatus(getActivity());
        // Each block below sets an icon and the matching state field from the current system
        // setting, so a tap right after resuming flips the real state.
        boolean statusOfGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (statusOfGps == true) {
            gpsImg.setBackgroundResource(R.drawable.gps_on);
            gps = 0;
        } else if (statusOfGps == false) {
            gpsImg.setBackgroundResource(R.drawable.gps_off);
            gps = 1;
        }
        //SYNC
        if (Utills.syncstatus() == true) {
            sync_img.setBackgroundResource(R.drawable.sync_on);
            syn = 0;
        } else {
            sync_img.setBackgroundResource(R.drawable.sync_off);
            syn = 1;
        }
        //ROTATION
        if (Utills.rotationstatus(getActivity()) == 1) {
            rotate_img.setImageResource(R.drawable.screen_rotation_on);
            rotat = 0;
        } else {
            rotate_img.setImageResource(R.drawable.screen_rotation_off);
            rotat = 1;
        }
        //Ringer mode
        AudioManager audio = Utills.SoundModeStatus(getActivity());
        int checkAudio = audio.getRingerMode();
        // In vibrate mode neither branch runs, so sound_img and sond keep their previous values.
        if (checkAudio == AudioManager.RINGER_MODE_SILENT) {
            sound_img.setBackgroundResource(R.drawable.volume_off);
            sond = 1;
        } else if (checkAudio == AudioManager.RINGER_MODE_NORMAL) {
            sound_img.setBackgroundResource(R.drawable.volume_on);
            sond = 0;
        }
        //BRIGHTNESS
        if (Utills.AutoBrightnessCheck(getActivity()) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightn_img.setBackgroundResource(R.drawable.brightness_auto);
            brig = 1;
        } else {
            brightn_img.setBackgroundResource(R.drawable.brightness_low);
            brig = 0;
        }
        //AIRPLANE MODE
        if (Utills.AirPlaneModeStatus(getActivity()) == true) {
            airplane_img.setBackgroundResource(R.drawable.airplanemode_on);
            air = 0;
        } else {
            airplane_img.setBackgroundResource(R.drawable.airplanemode_off);
            air = 1;
        }
    }

    /**
     * Each toggle below flips from its state field, not from a fresh system read, so the field
     * must match the system; onResume keeps it in step.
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
     * sond 0 (normal ringer) switches to silent; any other value switches to normal.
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
     * brig 0 (manual) switches to automatic brightness; brig 1 switches back to manual.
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
     * syn 0 (sync on) turns sync off through Utills.syncOnOff(false); otherwise it turns sync on.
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
     * Toggles boost mode. It needs the charger attached (checkChargingStatus == 1). Starting records
     * the radio states and switches on radios off, and stopping switches back on the ones it
     * turned off.
     */
    public void progressValMethod() {

        // Nothing happens without a charger except a toast. checkChargingStatus is 0 until the
        // battery receiver first runs, and 3 when unplugged.
        if (checkChargingStatus == 1) {
            if (fastChargingMod == 0) {
                StartSubTxt.setText(R.string.startsubTxtAfterClick);

                // If a wheel is still finishing, only the label and fastChargingMod change; the
                // wheel and radio states are not captured again.
                if (!wheelRunning) {
                    progressBar.setClickable(false);
                    wheelProgress = 0;
                    progressBar.resetCount();
                    prog.post(boostRunnable);


                    // A null adapter means the device has no Bluetooth; blu is then left as it
                    // was.
                    bluetoothStatus = Utills.BluetoothStatus();
                    if (bluetoothStatus == null) {
                        Toast.makeText(getActivity(), "Bluetooth is not exist", Toast.LENGTH_LONG).show();

                    } else if (bluetoothStatus.isEnabled()) {
                        blu = 0;
                    } else {
                        blu = 1;
                    }

                    // wi records whether Wi-Fi was on before boost; 0 means on.
                    WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifiManager.isWifiEnabled()) {
                        wi = 0;
                    } else {

                        wi = 1;
                    }
                    // Cleared first, so a flag left by an earlier boost does not turn on a radio
                    // that was off when this one started.
                    iswifi = isblu = 0;
                    if (wi == 0) {
                        Utills.wifiOn(getActivity(), false);
                        iswifi = 1;
                    }
                    if (blu == 0) {
                        Utills.bluetoothOff();
                        isblu = 1;
                    }

                }
                // Set even when the wheel was already running, so the next tap takes the stop
                // branch.
                fastChargingMod = 1;
            } else {
                StartTxt.setText(getString(R.string.start));
                StartSubTxt.setText(R.string.startsubTxt);
                // The wheel may still be running; its queued steps would overwrite the reset.
                prog.removeCallbacks(boostRunnable);
                prog.removeCallbacks(updateUI);
                wheelRunning = false;
                fastChargingMod = 0;
                // Only this stop path dims the rim and bar colors; onStop resets progress without
                // touching them.
                progressBar.setRimColor(getActivity().getResources().getColor(R.color.transperentwhite));
                progressBar.setBarColor(getActivity().getResources().getColor(R.color.transperentwhite));
                progressBar.setProgress(0);
                // A radio is turned back on only if it was on at start and this boost turned it
                // off.
                if (wi == 0 && iswifi == 1) {
                    Utills.wifiOn(getActivity(), true);
                }
                if (blu == 0 && isblu == 1) {
                    Utills.bluetoothOn();
                }
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.firstpluginCharge), Toast.LENGTH_LONG).show();
        }
    }

    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // The broadcast's own intent is not used. Registering a null receiver returns the
            // current sticky battery intent, and EXTRA_PLUGGED is read from that, with -1 if
            // absent.
            int plugged = ctxt.registerReceiver(null, new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED)).getIntExtra(
                    BatteryManager.EXTRA_PLUGGED, -1);
            boolean usbCharge = plugged == BatteryManager.BATTERY_PLUGGED_USB;
            boolean acCharge = plugged == BatteryManager.BATTERY_PLUGGED_AC;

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
     * Explains that the write-settings permission is needed. OK opens the system screen where it
     * can be granted for this package, and Cancel only closes the dialog.
     */
    public void dialogPermissionFun() {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.CustomDialog))
                .setTitle("Setting Permission")
                .setMessage("You need to enable write setting to use mode")
                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent mintent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        mintent.setData(Uri.parse("package:" + context.getPackageName()));
                        // The intent is started from the stored context, so it is given a new-task
                        // flag.
                        mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mintent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
