/*
 * Builds MainActivity, or a Charging fragment in a bare host, after setting the battery state and
 * system settings. Each test then clicks the controls and checks the system state and the
 * drawables that follow. Device.battery may be called again once the screen exists, so a test can
 * watch the icons change with each new charger state.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargingTest {

    /**
     * Set per test; the boost test reassigns it for a second main screen.
     */
    private MainActivity main;

    @Test
    public void plugIconsFollowTheCharger() {
        Device.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // USB charging lights the USB icon.
        assertEquals(R.drawable.usb_on, Device.drawn(main.findViewById(R.id.usbState)));
        Device.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        // Switching to AC lights the battery icon and turns the USB icon off on the same screen.
        assertEquals(R.drawable.battery_on, Device.drawn(main.findViewById(R.id.batteryState)));
        assertEquals(R.drawable.usb_off, Device.drawn(main.findViewById(R.id.usbState)));
        Device.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // Unplugged, the current icon is lit and the battery icon is off.
        assertEquals(R.drawable.current_on, Device.drawn(main.findViewById(R.id.currentState)));
        assertEquals(R.drawable.battery_off, Device.drawn(main.findViewById(R.id.batteryState)));
    }

    @Test
    public void theBatteryReceiverGoesWithTheView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Charging charging = new Charging();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charging).commitNow();
        // Exactly one registration while the view exists, none once it is detached.
        assertEquals(1, Device.receivers(charging.batteryInfoReceiver));
        host.getSupportFragmentManager().beginTransaction().detach(charging).commitNow();
        assertEquals(0, Device.receivers(charging.batteryInfoReceiver));
    }

    @Test
    public void togglesChangeTheSystemSettings() {
        ContentResolver resolver = Device.context().getContentResolver();
        AudioManager audio = (AudioManager) Device.context().getSystemService(Context.AUDIO_SERVICE);
        ContentResolver.setMasterSyncAutomatically(true);
        Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each toggle flips the current value, so the values are set beforehand: sync on, rotation
        // on, manual brightness and a normal ringer.
        main.findViewById(R.id.sync_lay).performClick();
        main.findViewById(R.id.rotate_lay).performClick();
        main.findViewById(R.id.sound_lay).performClick();
        main.findViewById(R.id.bright_lay).performClick();
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(R.drawable.sync_off, Device.drawn(main.findViewById(R.id.sync_img)));
        assertEquals(0, Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1));
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));

        // A second click flips sync and sound back.
        main.findViewById(R.id.sync_lay).performClick();
        main.findViewById(R.id.sound_lay).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void withoutWriteSettingsTheTogglesAskForIt() {
        AppOpsManager appOps = (AppOpsManager) Device.context().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), Device.context().getPackageName(), AppOpsManager.MODE_ERRORED);
        ContentResolver.setMasterSyncAutomatically(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without WRITE_SETTINGS the toggle leaves sync as it was and shows a dialog instead.
        main.findViewById(R.id.sync_lay).performClick();
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.permissionBtn).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // Starting the settings page also closes the dialog.
        assertFalse(dialog.isShowing());
        Device.idle(1000);
        // After 1 s a custom toast whose view holds the check image has been shown.
        assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.checkImg));
    }

    @Test
    public void gpsAndAirplaneOpenTheirSettingsAndBoostRunsOnceInTwoMinutes() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gpslay).performClick();
        // GPS and airplane mode are not toggled here; their layouts open the system settings
        // pages.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        main.findViewById(R.id.airplane_lay).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        assertEquals("START", Device.text(main.getWindow().getDecorView(), R.id.startTxt));
        main.findViewById(R.id.TapToBoostImg).performClick();
        assertEquals(BoostingScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping boost starts BoostingScreen and finishes the main screen.
        assertTrue(main.isFinishing());

        // Running the boost screen records the boost, so a new main screen shows BOOSTED and
        // answers another tap with a toast.
        Robolectric.buildActivity(BoostingScreen.class).setup();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("BOOSTED", Device.text(main.getWindow().getDecorView(), R.id.startTxt));
        main.findViewById(R.id.TapToBoostImg).performClick();
        assertEquals("Battery is already boosted", ShadowToast.getTextOfLatestToast());
    }
}
