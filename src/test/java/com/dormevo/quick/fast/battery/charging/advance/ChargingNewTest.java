/*
 * Adds a ChargingNew fragment to a bare FragmentActivity and drives it through its wheel button,
 * its battery receiver and its background app loader. Static fields such as fastChargingMod,
 * Utills.mApps and Splash.icons are reset or filled before a test uses them. The loader test puts
 * the shared pieces back in a finally block.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ChargingNew hosted in a plain test activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingNewTest {

    @Test
    public void wheelStartsFastChargingWhilePluggedAndLeavingRestoresTheRadios() {
        Context context = Device.context();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Static, so it is reset before the fragment is built and a value left by another test
        // cannot change the click.
        ChargingNew.fastChargingMod = 0;
        // Discharging at first, so the first click must be refused.
        Device.battery(30, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChargingNew()).commitNow();

        host.findViewById(R.id.progress_bar_two).performClick();
        assertEquals("Please plug in the charger first", ShadowToast.getTextOfLatestToast());
        // The refusal leaves Wi-Fi untouched.
        assertTrue(wifi.isWifiEnabled());

        Device.battery(30, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        host.findViewById(R.id.progress_bar_two).performClick();
        // Lets the work posted by the click run before the radios are checked.
        Device.idle(0);
        assertFalse(wifi.isWifiEnabled());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("Fast charging mode is on", Device.text(host.getWindow().getDecorView(), R.id.startSubTxt));
        assertEquals("STOP", Device.text(host.getWindow().getDecorView(), R.id.startTxt));

        // Pausing and stopping the host is enough to turn both radios back on and show the
        // deactivated toast.
        controller.pause().stop();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals("Fast charging mode deactivated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoaderListsAtMost31AppsAndTheReceiverGoesWithTheView() throws Exception {
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The loader runs off the main thread, where an exception would not fail the test, so the
        // default handler collects crashes for the assertion below.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                crashes.add(e);
            }
        });
        // A fresh empty map replaces whatever an earlier test left in Splash.icons.
        Splash.icons = new HashMap<>();
        // 32 apps, one more than the loader takes, so the cut-off at 31 is exercised.
        for (int i = 0; i < 32; i++) {
            RunningItem app = new RunningItem();
            app.setPak("com.app" + i);
            Utills.mApps.add(app);
        }
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ChargingNew charging = new ChargingNew();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charging).commitNow();
            // hidden until the loader has gone past the 31st app
            host.findViewById(R.id.progressLay).setVisibility(View.GONE);
            Device.idle(0);
            // Waits up to about 15 s for the list to reach 31 entries.
            for (int i = 0; i < 150 && Splash.runningList.size() < 31; i++) {
                Thread.sleep(100);
            }
            // The extra half second and idle give the loader time to go past the limit and post
            // its result, so a 32nd entry or a missing layout change would show.
            Thread.sleep(500);
            Device.idle(0);
            assertEquals(31, Splash.runningList.size());
            // Index 30 holds com.app30, so the first 31 apps were taken in order.
            assertEquals("com.app30", Splash.runningList.get(30).getPak());
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertEquals(View.VISIBLE, host.findViewById(R.id.progressLay).getVisibility());

            assertEquals(1, Device.receivers(charging.batteryInfoReceiver));
            host.getSupportFragmentManager().beginTransaction().detach(charging).commitNow();
            assertEquals(0, Device.receivers(charging.batteryInfoReceiver));
        } finally {
            // Restores the handler and empties mApps even when an assertion fails, since both are
            // shared with other tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
            Utills.mApps.clear();
        }
    }

    @Test
    public void withoutWriteSettingsTheWheelAsksForIt() {
        AppOpsManager appOps = (AppOpsManager) Device.context().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED for WRITE_SETTINGS makes the app look as if it may not change system
        // settings.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), Device.context().getPackageName(), AppOpsManager.MODE_ERRORED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChargingNew()).commitNow();
        host.findViewById(R.id.progress_bar_two).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button leads to the system page where that permission is granted.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
    }
}
