/*
 * Hosts the main screen: a themed toolbar over a two-page ViewPager with sliding tabs, plus a
 * charging overlay dialog and an exit dialog. LoadActivity builds the whole screen from the stored
 * "ColorSelection" preference. onCreate always calls it, and onResume calls it again when
 * chkScreen is 1, then recolors the toolbar, tabs and system bars through colorSelection. A
 * battery receiver lives from onResume to onPause; once the device is neither charging nor full,
 * it closes the charging dialog and clears Splash.forFastChargingDialog. Back presses open the
 * exit dialog instead of leaving.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {


    Toolbar toolbar;
    ViewPager pager;
    /**
     * Tab titles in page order. Numboftabs is passed next to them and its 2 matches the two
     * entries here, so changing one means changing the other.
     */
    CharSequence Titles[] = {"Battery", "Optimizer"};
    int Numboftabs = 2;
    SlidingTabLayout tabs;

    /**
     * A value of 1 makes the next onResume rebuild the screen through LoadActivity and then reset
     * it to 0. Being static, it is shared by every instance of this activity.
     */
    public static int chkScreen;
    Context context;
    /**
     * Holds only the charging dialog built by ChargingDialog, so the battery receiver can cancel
     * it. exitDialog uses a local of the same name, so the receiver never touches the exit dialog.
     */
    Dialog dialog;

    private InterstitialAd FbInterstitialAds;
    ViewPagerAdapter adapter;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // All setup lives in LoadActivity so that onResume can rerun the same steps when chkScreen
        // asks for a rebuild.
        LoadActivity();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the settings item is handled here, by opening Setting; every other id goes to the
        // superclass.
        if (id == R.id.action_settings) {
            startActivity(new Intent(context, Setting.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered here on every resume and unregistered in onPause.
        registerReceiver(batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // The rebuild runs before the color step below, so the colors land on the newly inflated
        // toolbar and tabs rather than on the old ones.
        if (chkScreen == 1) {
            LoadActivity();
            chkScreen = 0;
        }

        // Uses the same keys as LoadActivity, matched case-insensitively, so "Teal" picks the teal
        // pair. A missing key reads as "green" and gives the grean pair. An unknown name gets the
        // colorPrimary pair here, while LoadActivity gives it AppThemeBlue.
        String storedTheme =  pref.getString("ColorSelection","green");
        if(storedTheme!=null&&!storedTheme.equals(""))
        {
            if(storedTheme.equalsIgnoreCase("purple")){
                colorSelection(R.color.purple,R.color.darkpurple);
            }else if(storedTheme.equalsIgnoreCase("blue")){
                colorSelection(R.color.blue,R.color.darkblue);
            }else if(storedTheme.equalsIgnoreCase("brown")){
                colorSelection(R.color.brown,R.color.darkbrown);
            }else if(storedTheme.equalsIgnoreCase("grey")){
                colorSelection(R.color.grey,R.color.darkgrey);
            }else if(storedTheme.equalsIgnoreCase("deepPurple")){
                colorSelection(R.color.deeppurple,R.color.darkdeeppurple);
            }else if(storedTheme.equalsIgnoreCase("blueGrey")){
                colorSelection(R.color.bluegrey,R.color.darkbluegrey);
            }else if(storedTheme.equalsIgnoreCase("green")){
                colorSelection(R.color.grean,R.color.darkgrean);
            }else if(storedTheme.equalsIgnoreCase("indigo")){
                colorSelection(R.color.indigo,R.color.darkindigo);
            }else if(storedTheme.equalsIgnoreCase("lime")){
                colorSelection(R.color.lime,R.color.darklime);
            }else if(storedTheme.equalsIgnoreCase("teal")){
                colorSelection(R.color.teal,R.color.darkteal);
            }else{
                colorSelection(R.color.colorPrimary,R.color.colorPrimaryDark);
            }
        }
    }

    /**
     * colorId is the color for the toolbar and tabs; colorPrimaryDark is used for the status and
     * navigation bars. Both are color resource ids, not color values.
     */
    public void colorSelection(int colorId,int colorPrimaryDark){
        toolbar.setBackgroundColor(getResources().getColor(colorId));
        tabs.setBackgroundColor(getResources().getColor(colorId));

        // setStatusBarColor and setNavigationBarColor exist from API 21. The window only paints
        // the bar backgrounds when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set. Below API 21 only the
        // toolbar and tabs change color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(colorPrimaryDark));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; of the exit dialog's buttons, only the "not
        // now" one calls finish.
        exitDialog();
    }

    public void LoadActivity(){

        // context, pref and editor are set first because everything below, ChargingDialog and
        // onResume all read them.
        context = MainActivity.this;
        pref = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        editor = pref.edit();
        String storedTheme =  pref.getString("ColorSelection","green");
        if(storedTheme!=null&&!storedTheme.equals(""))
        {
            // The theme must be set before setContentView, because a theme only affects views
            // inflated after it is set. Example: "Purple" matches "purple" and gives
            // AppThemePurple.
            if (storedTheme.equalsIgnoreCase("purple")) {
                context.setTheme(R.style.AppThemePurple);
            } else if (storedTheme.equalsIgnoreCase("blue")) {
                context.setTheme(R.style.AppThemeBlue);
            } else if (storedTheme.equalsIgnoreCase("brown")) {
                context.setTheme(R.style.AppThemeBrown);
            } else if (storedTheme.equalsIgnoreCase("grey")) {
                context.setTheme(R.style.AppThemeGrey);
            } else if (storedTheme.equalsIgnoreCase("deepPurple")) {
                context.setTheme(R.style.AppThemeDeepPurple);
            } else if (storedTheme.equalsIgnoreCase("blueGrey")) {
                context.setTheme(R.style.AppThemeBlueGrey);
            } else if (storedTheme.equalsIgnoreCase("green")) {
                context.setTheme(R.style.AppThemeGreen);
            } else if (storedTheme.equalsIgnoreCase("indigo")) {
                context.setTheme(R.style.AppThemeIndigo);
            } else if (storedTheme.equalsIgnoreCase("lime")) {
                context.setTheme(R.style.AppThemeLime);
            } else if (storedTheme.equalsIgnoreCase("teal")) {
                context.setTheme(R.style.AppThemeTeal);
            } else {
                context.setTheme(R.style.AppThemeBlue);
            }
        }
        setContentView(R.layout.activity_main);

        // Splash.forFastChargingDialog is 1 when the charging overlay is wanted. The receiver sets
        // it to 0 once charging stops, so a later rebuild does not show the overlay again.
        if(Splash.forFastChargingDialog==1){
            ChargingDialog();
        }
        // Stores the default explicitly. A missing key reads as true and is written back as true,
        // while a stored false fails the check and stays false. The next block does the same for
        // openAppAtChargeConnect.
        if (pref.getBoolean("chargeConnect", true)) {
            editor.putBoolean("chargeConnect", true);
            editor.commit();
        }
        if (pref.getBoolean("openAppAtChargeConnect", true)) {
            editor.putBoolean("openAppAtChargeConnect", true);
            editor.commit();
        }

        // Creating The Toolbar and setting it as the Toolbar for the activity
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        // A shared interstitial exists but has not finished loading, so a fresh one from
        // Utills.forFbInterstitialShow is kept on this activity.
        if(Utills.FbInterstitialAd != null && !Utills.FbInterstitialAd.isAdLoaded()){
            FbInterstitialAds = Utills.forFbInterstitialShow(context);
        }


        // Assiging ViewPager View and setting the adapter
        adapter =  new ViewPagerAdapter(getSupportFragmentManager(),Titles,Numboftabs);
        // The adapter was built just above with the two titles and a count of 2, and one page is
        // created per title.
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // Assiging the Sliding Tab Layout View
        tabs = findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true); // To make the Tabs Fixed set this true, This makes the tabs Space Evenly in Available width

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // The indicator keeps one fixed color whatever theme is chosen; colorSelection
                // recolors only the tab background.
                return getResources().getColor(R.color.tabsScrollColor);
            }
        });

        // Setting the ViewPager For the SlidingTabsLayout
        tabs.setViewPager(pager);

    }

/////////// WHEN USER APP GO IN BACKGROUND

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume. Each pause follows one resume, so the receiver
        // is registered exactly once when this runs.
        unregisterReceiver(batteryInfoReceiver);
    }

    public BroadcastReceiver batteryInfoReceiver = new BroadcastReceiver() {
        private int n;
        private float voltage;
        private int u;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {

                // A missing status extra gives 0, which counts as not charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                // A full battery counts as charging, so the overlay stays open while a device at
                // 100% is still plugged in.
                boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL);
                // Close the charging dialog once the device stops charging
                if (!isCharging) {
                    Splash.forFastChargingDialog = 0;
                    // The field stays null until ChargingDialog has run once, so an unplug event
                    // before any overlay does nothing here.
                    if (dialog != null) {
                        dialog.cancel();
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //chargin layout show
    public void ChargingDialog()
    {
        // Stored in the field rather than a local so that batteryInfoReceiver can cancel it when
        // charging stops.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View promptsView = inflater.inflate(R.layout.charging_layout, null);
        final ImageView chargerImg = promptsView.findViewById(R.id.charger);
        // Both delays count from this call, on the looper of the calling thread. The charger
        // slides in after 500 ms, and the frame animation starts after 3200 ms, about 2.7 s later.
        // The cast below requires imageView2's background to be an AnimationDrawable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottomtopslow);
                chargerImg.startAnimation(bottomUp);
                chargerImg.setVisibility(View.VISIBLE);
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ImageView imageView2 = promptsView.findViewById(R.id.imageView2);
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView2.getBackground();
                frameAnimation.start();
            }
        }, 3200);

        // The dialog shows at once, and the runnables above fire on promptsView later even if the
        // dialog was cancelled meanwhile.
        dialog.setContentView(promptsView);
        dialog.show();
    }



    private TextView tit,moreapps,minimize,exit,bodytxt;
    private ImageView rateStarImage1,rateStarImage2,rateStarImage3,rateStarImage4,rateStarImage5;
    private int checkBack;
    private RelativeLayout moreAppbtn,ratelay,starLayMain;
    private RelativeLayout notnowBtn;
    private ImageView handImg;

    public void exitDialog(){


        // This local shadows the dialog field, so the listeners below cancel this exit dialog and
        // not the charging one.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View promptsView = inflater.inflate(R.layout.exit_dialog, null);

        notnowBtn=promptsView.findViewById(R.id.notnowlay);
        ratelay=promptsView.findViewById(R.id.ratelay);
        moreAppbtn=promptsView.findViewById(R.id.freeapplay);
        starLayMain=promptsView.findViewById(R.id.starLay);

        rateStarImage1= promptsView.findViewById(R.id.star1);
        rateStarImage2= promptsView.findViewById(R.id.star2);
        rateStarImage3= promptsView.findViewById(R.id.star3);
        rateStarImage4= promptsView.findViewById(R.id.star4);
        rateStarImage5= promptsView.findViewById(R.id.star5);

        handImg = promptsView.findViewById(R.id.handImg);

        tit=promptsView.findViewById(R.id.textView3);
        bodytxt=promptsView.findViewById(R.id.textView4);

        moreapps=promptsView.findViewById(R.id.textView5);
        minimize=promptsView.findViewById(R.id.textView7);
        exit=promptsView.findViewById(R.id.textView6);

        tit.setTypeface(AppAnaylatics.RobotoBold);
        bodytxt.setTypeface(AppAnaylatics.RobotoRegular);

        moreapps.setTypeface(AppAnaylatics.RobotoBold);
        minimize.setTypeface(AppAnaylatics.RobotoBold);
        exit.setTypeface(AppAnaylatics.RobotoBold);

        final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.zoom_in_out);
        handImg.startAnimation(myAnim);

        // The star row and the rate row both open the same store page and then close the dialog;
        // the app itself stays open.
        starLayMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormevo.quick.fast.battery.charging.advance"));
                startActivity(intent);
                dialog.cancel();
            }
        });
        ratelay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dormevo.quick.fast.battery.charging.advance"));
                startActivity(intent);
                dialog.cancel();
            }
        });

        notnowBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                // "Not now" is the only path here that ends the activity; the dialog is cancelled
                // as well so that it does not outlive it.
                finish();
                dialog.cancel();
            }
        });

        dialog.setContentView(promptsView);
        dialog.show();
    }

}
