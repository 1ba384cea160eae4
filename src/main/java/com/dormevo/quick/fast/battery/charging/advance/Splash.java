/*
 * Shows a timed, animated launch screen while a background task gathers app data, then opens
 * TipActivity. On Android O and later it lists installed packages into Utills.mApps and loads
 * their launcher icons into the static icons map. On older versions it gathers running services,
 * processes or tasks into the static runningList and ListforDisplayIcons. A 5.5 second timer and
 * the background task's onPostExecute share checkVal, so the next screen opens only once both have
 * finished, at whichever comes last. The background colour comes from the ColorSelection
 * preference, and a banner ad is shown only while the network is connected.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Splash extends Activity {

    private ImageView splashImg;
    private Animation rightinAnim;
    private RelativeLayout mainLay;
    RelativeLayout bannerAdLay, dummyBannerContainer;
    LinearLayout adContainer;
    private TextView AppTitleTxt, DicOfSplash;
    ActivityManager manager;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context context;
    // forInstalling packages
    PackageInfo pkgInfo;
    private static final boolean INCLUDE_SYSTEM_APPS = false;
    private ActivityManager.RunningServiceInfo serviceInfo;
    private Drawable icon;
    private CharSequence label;
    private String pkgnames;                       // package names
    /**
     * Maps a package name to its launcher icon. Each LoadIconsTask run builds a new map. A package
     * with no launch intent, or whose icon lookup fails, maps to null.
     */
    public static Map<String, Drawable> icons;            // stores the icons
    /**
     * Static, so the collected items outlive this activity. Longoperation clears both lists and
     * then refills them with the same items.
     */
    public static ArrayList<RunningItem> runningList = new ArrayList<RunningItem>();
    public static ArrayList<RunningItem> ListforDisplayIcons = new ArrayList<RunningItem>();

    // fbadss
    private InterstitialAd FbInterstitialAd;

    Handler handler = new Handler();
    /**
     * Handshake state shared by the 5.5 s timer and the background task. Both sides touch it on
     * the main thread. 0 means neither has finished, 2 means the timer fired first, and 1 means
     * the task finished first. Whichever side sees the other's value calls startNextActivity.
     */
    private int checkVal = 0;

    public static int forFastChargingDialog = 0, stateCheck = 0;
    PackageManager mPackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = Splash.this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        splashImg =  findViewById(R.id.splashIV);
        mainLay = findViewById(R.id.SplashMainLay);
        AppTitleTxt =  findViewById(R.id.textView13);
        DicOfSplash =  findViewById(R.id.textView15);

        AppTitleTxt.setTypeface(AppAnaylatics.RobotoLight);
        DicOfSplash.setTypeface(AppAnaylatics.RobotoRegular);

        //===============fb interstial ads
        FbInterstitialAd = Utills.forFbInterstitialShow(context);
        bannerAdLay = findViewById(R.id.bannerAdLay);
        dummyBannerContainer= findViewById(R.id.dummy_banner_container);
        adContainer = findViewById(R.id.banner_container);

        // The banner layout is shown and filled only when a network connection exists. Otherwise
        // it is removed from the layout with GONE.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbBannerAd(context, adContainer, dummyBannerContainer);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        // Only one background task runs per launch: LoadIconsTask from Android O on, Longoperation
        // below it. Either one completes the handshake with the timer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // mApps is cleared and then replaced by a new list of installed apps. The call
                // passes INCLUDE_SYSTEM_APPS.
                Utills.mApps.clear();
                Utills.mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);
                // Run AsyncTask
                LoadIconsTask loader = new LoadIconsTask();
                // The task gets an array snapshot taken before sorting. The sort on the next line
                // builds a new list, so it does not change what the task iterates over.
                loader.execute(Utills.mApps.toArray(new RunningItem[]{}));
                // sortbysize returns a copy ordered by ItemSizeCompare, and mApps is pointed at
                // that copy.
                Utills.mApps = sortbysize(Utills.mApps);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Longoperation longVal = new Longoperation();
            longVal.execute();
        }

        rightinAnim = AnimationUtils.loadAnimation(this, R.anim.push_left_in);

        // Defaults to green. A value that matches none of the listed names, compared
        // case-insensitively, falls through to blue in the last branch.
        String colorSelection = pref.getString("ColorSelection", "green");
        if (!colorSelection.equals("") && colorSelection != null) {
            if (colorSelection.equalsIgnoreCase("purple")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.purple));
            } else if (colorSelection.equalsIgnoreCase("blue")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.blue));
            } else if (colorSelection.equalsIgnoreCase("brown")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.brown));
            } else if (colorSelection.equalsIgnoreCase("grey")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.grey));
            } else if (colorSelection.equalsIgnoreCase("deepPurple")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.deeppurple));
            } else if (colorSelection.equalsIgnoreCase("blueGrey")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.bluegrey));
            } else if (colorSelection.equalsIgnoreCase("green")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.grean));
            } else if (colorSelection.equalsIgnoreCase("indigo")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.indigo));
            } else if (colorSelection.equalsIgnoreCase("lime")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.lime));
            } else if (colorSelection.equalsIgnoreCase("teal")) {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.teal));
            } else {
                mainLay.setBackgroundColor(context.getResources().getColor(R.color.blue));
            }
        }

        // The entrance is staggered after onCreate: the image slides in at 0.5 s, the title at 1.5
        // s and the description at 2 s.
        handler.postDelayed(new Runnable() {
            public void run() {

                splashImg.startAnimation(rightinAnim);
                splashImg.setVisibility(View.VISIBLE);
            }
        }, 500);

        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.postoup);
                AppTitleTxt.setVisibility(View.VISIBLE);
                AppTitleTxt.startAnimation(animation);
            }
        }, 1500);
        handler.postDelayed(new Runnable() {
            public void run() {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.postoup);
                DicOfSplash.setVisibility(View.VISIBLE);
                DicOfSplash.startAnimation(animation);
            }
        }, 2000);

        // The earliest point at which the next screen can open. If the background task has already
        // set checkVal to 1, the screen opens now; otherwise checkVal becomes 2 and the task's
        // onPostExecute opens it. Example: if the task finishes at 3 s, this runs at 5.5 s and
        // opens the screen; if the task finishes at 8 s, this sets 2 and the task opens the screen
        // at 8 s.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (checkVal == 1) {
                    startNextActivity();
                }
                checkVal = 2;
            }
        }, 5500);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the timer fires must not open the tip screen afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds one RunningItem per installed package, holding its label, package name, APK path,
     * formatted size and raw byte length. This app's own package is left out.
     */
    private ArrayList<RunningItem> loadInstalledApps(boolean includeSysApps) {
        ArrayList<RunningItem> apps = new ArrayList<RunningItem>();
        final PackageManager pm = getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        RunningItem app = null;
        for (int i = 0; i < packs.size(); i++) {
            try {
                pkgInfo = packs.get(i);
                // The APK file at sourceDir supplies the raw byte length stored by setSize below.
                File f = new File(pkgInfo.applicationInfo.sourceDir);
                f.lastModified();
                // giving value from appInfo to runningApp
                app = new RunningItem();
                app.setLabel(pkgInfo.applicationInfo.loadLabel(pm).toString());
                app.setPak(pkgInfo.packageName);
                app.setInstallDir(pkgInfo.applicationInfo.sourceDir);

                // Produces display text such as "12.3 MB", stored next to the raw byte count that
                // setSize keeps.
                String sizeConvert = calculateSize(app.getInstallDir());
                app.setInstallSize(sizeConvert);
                app.setSize(f.length());

                pkgInfo.applicationInfo.loadDescription(pm);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // Reads the pkgInfo field set at the start of this iteration. Only this app's own
            // package name is excluded.
            if (!(pkgInfo.packageName).equals("com.dormevo.quick.fast.battery.charging.advance")) {
                apps.add(app);
            }
        }

        return apps;
    }

    /**
     * Formats a file's length in binary units: above 1,073,741,824 bytes as GB, above 1,048,576 as
     * MB, above 1024 as KB, otherwise as bytes. A missing file yields "0 Bytes". The comparisons
     * are strict, so exactly 1024 bytes gives "1024 Bytes" and exactly 1,048,576 gives "1024 KB".
     */
    private String calculateSize(String installDir) {
        String unit = null;
        double size = 0.0;
        double retsize;
        File f;
        f = new File(installDir);
        if (f.exists()) {
            size = f.length();
            if (size > 1073741824) {
                retsize = size / 1073741824;
                unit = "GB";
            } else if (size > 1048576) {
                retsize = size / 1048576;
                unit = "MB";
            } else if (size > 1024) {
                retsize = size / 1024;
                unit = "KB";
            } else {
                retsize = size;
                unit = "Bytes";
            }
        } else {
            retsize = size;
            unit = "Bytes";
        }

        // one decimal place for files larger than 1 MB

        if (size > 1048576) {
            // Example: 5,452,595 bytes / 1,048,576 gives "5.2 MB" with one decimal. 3,000 bytes is
            // at most 1 MB, so 2.93 KB is rounded to "3 KB".
            return String.format(Locale.US, "%.1f %s", retsize, unit);
        } else {
            return String.format(Locale.US, "%.0f %s", retsize, unit);
        }

    }

    /**
     * wrapper function for sorting runninglist by size
     */
    public static ArrayList<RunningItem> sortbysize(ArrayList<RunningItem> i) {
        // Clones the input first, so the caller's list keeps its order. The comparator decides the
        // new order, and the sorted list is cloned once more before it is returned.
        ArrayList<RunningItem> list = (ArrayList<RunningItem>) i.clone();
        ItemSizeCompare dc = new ItemSizeCompare();
        Collections.sort(list, dc);
        list = (ArrayList<RunningItem>) list.clone();
        return list;
    }

    /**
     * Opens TipActivity with the slide transition and finishes this screen, so Back does not
     * return to it. It is reached only through the checkVal handshake.
     */
    public void startNextActivity() {
        Intent i = new Intent(context, TipActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * Loads launcher icons in the background for the items passed to execute. Its onPostExecute is
     * the task side of the checkVal handshake on Android O and later.
     */
    private class LoadIconsTask extends AsyncTask<RunningItem, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(final RunningItem... appInfo) {
            // Each run replaces the static map with a new one, so icons from an earlier run are
            // dropped.
            icons = new HashMap<String, Drawable>();
            PackageManager manager = getApplicationContext().getPackageManager();
            for (RunningItem packageInfo : appInfo) {
                final String pkg = packageInfo.getPak();
                Drawable imageDrawable = null;
                try {
                    // Only packages with a launch intent get an icon. The others, and any failed
                    // lookup, store null under their package name, so every item still gets a key.
                    final Intent intent = manager.getLaunchIntentForPackage(pkg);
                    if (intent != null) {
                        imageDrawable = manager.getActivityIcon(intent);
                    }

                } catch (final PackageManager.NameNotFoundException e) {
                    Log.e("ERROR", "Unable to find icon for package '" + pkg + "': " + e.getMessage());
                }
                Splash.icons.put(packageInfo.getPak(), imageDrawable);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread. If the timer has already fired (checkVal 2), the next
            // screen opens now; otherwise the task is marked as done, so the timer opens it.
            if (checkVal == 2) {
                startNextActivity();
            }
            checkVal = 1;
        }
    }

    /**
     * Background collector used below Android O. It fills runningList and ListforDisplayIcons with
     * RunningItems marked as checked. It skips this app's own package and any name whose package
     * lookup fails.
     */
    public class Longoperation extends AsyncTask<String, RunningItem, String> {

        protected void onPreExecute() {
            try {
                // Cleared here on the main thread before the background work starts, and cleared
                // again in doInBackground together with ListforDisplayIcons.
                runningList.clear();
                super.onPreExecute();

            } catch (Exception e) {
                Log.e("HomeScreen", "LongOperation onPreExecute() Exception: " + e.getMessage());
            }

        }

        protected String doInBackground(String... params) {
            try {
                runningList.clear();
                ListforDisplayIcons.clear();
                manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

               Utills.InstallApp(context);

                RunningItem item;
                manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                mPackManager = context.getPackageManager();

                // From Lollipop on, running services are the only source. Below it, running app
                // processes come first, followed by the top activity of each running task.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    final List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);

                    if (services != null) {

                        for (int i = 0; i < services.size(); i++) {
                            serviceInfo = services.get(i);
                            item = new RunningItem();
                            PackageInfo pi = null;
                            try {
                                // The service's process name is looked up as a package name. A
                                // name that is not an installed package throws, leaves pi null,
                                // and is skipped by the check below.
                                pi = getPackageManager().getPackageInfo(serviceInfo.process, 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            if (pi != null) {
                                if (!(serviceInfo.process).equalsIgnoreCase("com.dormevo.quick.fast.battery.charging.advance")) {
                                    item.setPak(serviceInfo.process);
                                    // When pid is 0, the uid is stored in the pid slot instead.
                                    if (serviceInfo.pid == 0) {
                                        item.setPid(serviceInfo.uid);
                                    } else {
                                        item.setPid(serviceInfo.pid);
                                    }

									/*as per senario we have nothing need to search in some conditions Icon is coming null .so trying to avoid crash
                                      by using try_catch and on catch set NUll*/
                                    CharSequence appName = null;
                                    try {
                                        appName = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(services.get(i).process, PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    item.setLabel(appName);

                                    try {
                                        item.setIcon(mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(services.get(i).process, PackageManager.GET_META_DATA)));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }



                                    // An item is kept only when Utills.duplicateCheck returns 1
                                    // against the current runningList. A kept item goes into both
                                    // lists and is passed to publishProgress.
                                    if (Utills.duplicateCheck(runningList, serviceInfo.process) == 1) {
                                        item.setChk(true);
                                        ListforDisplayIcons.add(item);
                                        runningList.add(item);
                                        publishProgress(item);
                                    }
                                }
                            }
                        }
                    }
                } else {

                    // Running tasks are read here but added only after the process loop, so
                    // process entries come first in both lists.
                    List<ActivityManager.RunningTaskInfo> task = manager.getRunningTasks(Integer.MAX_VALUE);
                    List<ActivityManager.RunningAppProcessInfo> process = null;
                    if (manager != null) {
                        process = manager.getRunningAppProcesses();

                        if (process != null) {
                            ActivityManager.RunningAppProcessInfo pInfo;
                            for (int i = 0; i < process.size(); i++) {

                                pInfo = process.get(i);
                                item = new RunningItem();
                                PackageInfo pi = null;
                                try {
                                    pi = getPackageManager().getPackageInfo(pInfo.processName, 0);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (pi != null) {
                                    if (!(pInfo.processName).equalsIgnoreCase("com.dormevo.quick.fast.battery.charging.advance")) {
                                        // Processes keep their real pid, unlike the service path,
                                        // which falls back to the uid.
                                        item.setPak(pInfo.processName);
                                        item.setPid(pInfo.pid);
									/*as per senario we have nothing need to search in some conditions Icon is coming null .so trying to avoid crash
									 * by using try_catch and on catch set NUll*/
                                        CharSequence appName = null;
                                        try {
                                            appName = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(process.get(i).processName, PackageManager.GET_META_DATA));
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        item.setLabel(appName);

                                        try {
                                            item.setIcon(mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(process.get(i).processName, PackageManager.GET_META_DATA)));
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }

                                        if (Utills.duplicateCheck(runningList, pInfo.processName) == 1) {
                                            item.setChk(true);
                                            publishProgress(item);
                                            runningList.add(item);
                                            ListforDisplayIcons.add(item);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Each task contributes the package of its top activity.
                    if (task != null) {
                        ActivityManager.RunningTaskInfo runningTaskInfo;
                        for (int i = 0; i < task.size(); i++) {
                            runningTaskInfo = task.get(i);

                            PackageInfo pi = null;
                            try {
                                pi = getPackageManager().getPackageInfo(runningTaskInfo.topActivity.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            if (pi != null) {
                                if (!(runningTaskInfo.topActivity.getPackageName()).equalsIgnoreCase("com.dormevo.quick.fast.battery.charging.advance")) {
                                    item = new RunningItem();
                                    // The task id is stored in the pid slot.
                                    item.setPid(runningTaskInfo.id);
                                    pkgnames = runningTaskInfo.topActivity.getPackageName();
                                    item.setPak(pkgnames);
                                    try {
                                        icon = mPackManager.getApplicationIcon(mPackManager.getApplicationInfo(task.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    item.setIcon(icon);

                                    try {
                                        label = mPackManager.getApplicationLabel(mPackManager.getApplicationInfo(task.get(i).topActivity.getPackageName(), PackageManager.GET_META_DATA));
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    item.setLabel(label.toString());

                                    // Besides duplicateCheck, the item must not already be in
                                    // runningList according to its equals.
                                    if ((Utills.duplicateCheck(runningList, runningTaskInfo.topActivity.getPackageName()) == 1)
                                            && (!runningList.contains(item))) {
                                        item.setChk(true);
                                        runningList.add(item);
                                        ListforDisplayIcons.add(item);
                                        publishProgress(item);
                                    }

                                }
                            }
                        }
                    }

                }

            } catch (NullPointerException e) {
                // A NullPointerException stops the collection but keeps what was added so far. The
                // method still returns normally, so onPostExecute runs and completes the
                // handshake.
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Same handshake as the icon task: the later of the timer and this task calls
            // startNextActivity, and it is called at most once unless checkVal is reset.
            if (checkVal == 2) {
                startNextActivity();
            }
            checkVal = 1;
        }

        protected void onProgressUpdate(RunningItem... item) {

        }
    }

}
