/*
 * Fills shared static state (Splash.runningList and the interstitial state in Utills) and system
 * settings, then builds each screen with Robolectric. Each test checks the settings the screen
 * changes, the processes it kills and which activity it starts next. Time is advanced with
 * Device.idle so that delayed steps run within the test.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/**
 * The boost: BoostingScreen, the interstitial screen after it, and OptimizeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    @Test
    public void boostAppliesTheSettingsKillsAppsAndGoesOnThroughTheInterstitial() {
        Context context = Device.context();
        ContentResolver resolver = context.getContentResolver();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Utills.forFbInterstitialShow(context);
        // runningList is static, so it is cleared before five fake apps, com.app0 to com.app4 with
        // pids 1000 to 1004, are added.
        Splash.runningList.clear();
        for (int i = 0; i < 5; i++) {
            RunningItem item = new RunningItem();
            item.setPak("com.app" + i);
            item.setPid(1000 + i);
            item.setIcon(context.getResources().getDrawable(R.drawable.android_icon));
            Splash.runningList.add(item);
        }

        BoostingScreen boost = Robolectric.buildActivity(BoostingScreen.class).setup().get();
        // Building the screen applies every setting at once: a 60000 ms screen timeout, Bluetooth
        // off, automatic brightness, sync off and a silent ringer.
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        // The last package killed is com.app4 and pid 1004 was killed, so the list was worked
        // through to its last item.
        assertEquals("com.app4", shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(ShadowProcess.wasKilled(1004));
        // A nonzero stored time shows the boost recorded when it ran.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getLong(Utills.ForCheckBoostPreviousTime, 0) > 0);

        ImageView icon = boost.findViewById(R.id.mostLeftImg);
        Drawable drawable = Splash.runningList.get(0).getIcon();
        // The leftmost image starts with the first running app's icon.
        assertEquals(drawable, icon.getDrawable());
        // The idle times add up: by 1 s the leftmost layout is visible, by 4 s its icon is hidden,
        // and by 13 s the next screen has been started.
        Device.idle(1000);
        assertEquals(View.VISIBLE, boost.findViewById(R.id.mostLeftLay).getVisibility());
        Device.idle(3000);
        assertEquals(View.INVISIBLE, icon.getVisibility());

        Device.idle(9000);
        Intent next = shadowOf(boost).getNextStartedActivity();
        assertEquals(FacebookInterstitialActivity.class.getName(), next.getComponent().getClassName());
        // Return code 2 is the value that later sends the interstitial on to OptimizeActivity.
        assertEquals(2, next.getIntExtra(Utills.SaveStateOfReturnActivityFacebook, 0));
        assertTrue(boost.isFinishing());
    }

    @Test
    public void interstitialOpensOptimizeOrSettingOnceDismissed() {
        // Return code 2 leads to OptimizeActivity and 1 to Setting.
        assertEquals(OptimizeActivity.class.getName(), afterInterstitial(2));
        assertEquals(Setting.class.getName(), afterInterstitial(1));

        // with no ad to show, it goes on at once
        Utills.FbInterstitialAd = null;
        Intent intent = new Intent(Device.context(), FacebookInterstitialActivity.class).putExtra(Utills.SaveStateOfReturnActivityFacebook, 2);
        FacebookInterstitialActivity screen = Robolectric.buildActivity(FacebookInterstitialActivity.class, intent).setup().get();
        assertEquals(OptimizeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void leavingTheBoostEarlyOpensNothingLater() {
        ActivityController<BoostingScreen> controller = Robolectric.buildActivity(BoostingScreen.class).setup();
        Device.idle(1000);
        // Back after 1 s, then destroy, then 12 s more: once the screen is gone, no delayed start
        // may still launch an activity.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        Device.idle(12000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    private String afterInterstitial(int returnTo) {
        Utills.forFbInterstitialShow(Device.context());
        Intent intent = new Intent(Device.context(), FacebookInterstitialActivity.class);
        intent.putExtra(Utills.SaveStateOfReturnActivityFacebook, returnTo);
        FacebookInterstitialActivity screen = Robolectric.buildActivity(FacebookInterstitialActivity.class, intent).setup().get();
        // The progress layout is already gone as soon as the screen is built.
        assertEquals(View.GONE, screen.findViewById(R.id.mainProgressLay).getVisibility());
        // 1.6 s of idle is enough for the screen to finish and start the next one.
        Device.idle(1600);
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void optimizeRatesSendsFeedbackAndGoesBack() {
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        assertEquals("native_placement", Device.text(optimize.getWindow().getDecorView(), R.id.native_ad_title));
        optimize.findViewById(R.id.rateBtn).performClick();
        Intent rate = shadowOf(optimize).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate button opens this app's store page, built from its package name.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dormevo.quick.fast.battery.charging.advance"), rate.getData());

        optimize.findViewById(R.id.feedbackBtn).performClick();
        Intent mail = shadowOf(optimize).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The feedback subject carries the device model and Android release in the form
        // Feedback[model-release].
        assertEquals("Feedback[" + Build.MODEL + "-" + Build.VERSION.RELEASE + "]", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        optimize.findViewById(R.id.backBtn).performClick();
        assertTrue(optimize.isFinishing());
    }
}
