/*
 * Drives the Setting activity: each test builds and sets up the activity, clicks a row or dialog
 * view, and checks toggles, default preferences, started or stopped services, dialogs and settings
 * values. Preferences are read back through the shared pref field, and service starts and stops
 * through the shadow application queues. Battery state set through Device decides whether the
 * battery-full row starts a service. The colour test sets MainActivity.chkScreen first because the
 * dialog writes that static field, and the power-saving test spans Setting and the power receivers
 * because the mode is switched on here and applied on connect.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Default shared preferences, the same store Setting and the receivers read.
     */
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Device.context());
    private final Application app = (Application) Device.context();

    @Test
    public void eachRowFlipsItsToggleAndItsPreference() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // Three parallel arrays: row i is clicked, toggle i is checked and key i is read, so their
        // orders must stay matched.
        int[] rows = {R.id.killTaskLockOpenLay, R.id.openappchargeConnectLay, R.id.chargingnotifyLay, R.id.chargeConnectSound,
                R.id.batterfullSound, R.id.ShowChargingToastLay, R.id.BatteryFullReminderLay, R.id.ChargingCompleteRingLay};
        int[] toggles = {R.id.killTaskLockOpenToogle, R.id.openappchargeConnectToogle, R.id.chargingnotifyToggle, R.id.chargeConnectToggle,
                R.id.batteryFullToggle, R.id.ShowChargingToastToggle, R.id.BatteryFullReminderToggle, R.id.ChargingCompleteRingToggle};
        String[] keys = {"killtaskopenlock", "openAppAtChargeConnect", "presistantnofi", "chargeConnect",
                "batteryfull", "showchargetoast", "BatteryfullReminder", "chargecomplete"};
        for (int i = 0; i < rows.length; i++) {
            ToggleButton toggle = setting.findViewById(toggles[i]);
            boolean before = toggle.isChecked();
            // Each row is clicked twice; the first click must flip both toggle and preference, the
            // second must restore them.
            for (int click = 0; click < 2; click++) {
                setting.findViewById(rows[i]).performClick();
                boolean now = click == 0 ? !before : before;
                assertEquals(keys[i], now, toggle.isChecked());
                // The default is !now, so a key that was never written fails the check instead of
                // passing by chance.
                assertEquals(keys[i], now, pref.getBoolean(keys[i], !now));
            }
        }
    }

    @Test
    public void colourDialogSavesTheThemeAndMarksMainForRebuild() {
        // Starting at 0 shows that picking a colour sets chkScreen to 1, which MainActivityTest
        // shows makes MainActivity rebuild its theme on resume.
        MainActivity.chkScreen = 0;
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.colorLay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no saved colour, the green tick is the one shown.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.greentickImg).getVisibility());
        // Picking teal must save "teal", set chkScreen, close the dialog, move the tick from green
        // to teal and recolour the header.
        dialog.findViewById(R.id.tealLay).performClick();
        assertEquals("teal", pref.getString("ColorSelection", ""));
        assertEquals(1, MainActivity.chkScreen);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tealtickImg).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.greentickImg).getVisibility());
        assertEquals(setting.getResources().getColor(R.color.teal), ((ColorDrawable) setting.findViewById(R.id.header).getBackground()).getColor());
    }

    @Test
    public void notificationRowStartsAndStopsTheService() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        // The notification row starts NotificationService when switched on and stops it when
        // switched off.
        setting.findViewById(R.id.chargingnotifyLay).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        setting.findViewById(R.id.chargingnotifyLay).performClick();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void batteryFullRowStartsOrStopsTheServiceOnlyWhileCharging() {
        // While discharging, switching the row on saves true but starts nothing. The second click
        // switches it off; after a USB charging broadcast, the third click starts
        // BatteryFullService and the fourth stops it.
        Device.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.batterfullSound).performClick();
        assertTrue(pref.getBoolean("batteryfull", false));
        assertNull(shadowOf(app).getNextStartedService());

        setting.findViewById(R.id.batterfullSound).performClick();
        Device.battery(50, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);
        setting.findViewById(R.id.batterfullSound).performClick();
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        setting.findViewById(R.id.batterfullSound).performClick();
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aboutRateAndFeedback() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.aboutuslay).performClick();
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog's button closes it; the rate row starts an ACTION_VIEW intent, the
        // feedback row sends a subject beginning "Feedback[", and the back row finishes the
        // activity.
        about.findViewById(R.id.dialogButton).performClick();
        assertFalse(about.isShowing());
        setting.findViewById(R.id.RateUslay).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(setting).getNextStartedActivity().getAction());
        setting.findViewById(R.id.feedbackLay).performClick();
        assertTrue(shadowOf(setting).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback["));
        setting.findViewById(R.id.backlay).performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void powerSavingModeDimsOnConnectAndRestoresOnDisconnect() {
        ContentResolver resolver = Device.context().getContentResolver();
        // Brightness mode 0 is manual, so the level of 120 and the 30000 ms timeout are what must
        // come back after disconnect.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.dialogforFastChargingMode();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With the mode still off, the dialog's text reads "ON"; pressing its button saves
        // powerSaveMode as 1.
        assertEquals("ON", ((TextView) dialog.findViewById(R.id.OnOffTxt)).getText().toString());
        dialog.findViewById(R.id.dialogOnButton).performClick();
        assertEquals(1, pref.getInt(Utills.powerSaveMode, 0));

        // On connect the mode cuts the screen timeout to 5000 ms and brightness to 15 and turns
        // Bluetooth off.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Device.idle(0);
        assertEquals(5000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(15, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());

        // On disconnect the earlier 30000 ms, 120 and Bluetooth state come back and modeStateCheck
        // is cleared to false.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Device.idle(0);
        assertEquals(30000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals(120, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(pref.getBoolean(Utills.modeStateCheck, true));
    }
}
