/*
 * Drives MainActivity through Robolectric: each test builds and sets up the activity, acts on its
 * tabs, menu, back key or battery state, then checks views, started intents and static flags. The
 * toolbar colour comes from the "ColorSelection" default preference, so it is committed before the
 * activity is created or before it is resumed. MainActivity.chkScreen and
 * Splash.forFastChargingDialog are static fields that Setting, Splash and the receivers also
 * write, so each test that depends on one sets it first. Device supplies the context, sticky
 * battery broadcasts and main-looper idling.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsSwitchPagesMenuOpensSettingAndThemeIsRebuilt() {
        // commit() writes synchronously, so the first onCreate already reads "teal".
        PreferenceManager.getDefaultSharedPreferences(Device.context()).edit().putString("ColorSelection", "teal").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.pager);
        ViewGroup tabs = main.findViewById(R.id.tabs);
        assertEquals("Optimizer", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Child 1 of the tab strip is the "Optimizer" tab. Idling 500 ms lets the page change
        // posted by the click run on the main looper before getCurrentItem is read.
        tabs.getChildAt(1).performClick();
        Device.idle(500);
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        Device.idle(500);
        assertEquals(0, pager.getCurrentItem());
        // The toolbar background is a ColorDrawable holding the theme colour, so its int is
        // compared with the colour resource.
        assertEquals(main.getResources().getColor(R.color.teal), ((ColorDrawable) main.findViewById(R.id.tool_bar).getBackground()).getColor());

        // The settings menu item must start Setting; the check reads the component of the next
        // intent the activity started.
        shadowOf(main).clickMenuItem(R.id.action_settings);
        assertEquals(Setting.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Setting "lime" and chkScreen = 1 reproduces what SettingTest shows the colour dialog
        // doing. The pause/resume cycle must then reset chkScreen to 0 and repaint the toolbar
        // lime.
        PreferenceManager.getDefaultSharedPreferences(Device.context()).edit().putString("ColorSelection", "lime").commit();
        MainActivity.chkScreen = 1;
        controller.pause().resume();
        assertEquals(0, MainActivity.chkScreen);
        assertEquals(main.getResources().getColor(R.color.lime), ((ColorDrawable) main.findViewById(R.id.tool_bar).getBackground()).getColor());
    }

    @Test
    public void backShowsTheExitDialogWhoseNotNowClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The "not now" view in the exit dialog must both finish the activity and dismiss the
        // dialog.
        dialog.findViewById(R.id.notnowlay).performClick();
        assertTrue(main.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chargingDialogClosesWhenTheBatteryStopsCharging() {
        // With the flag at 1, setup shows a dialog holding the charger view. It stays open through
        // 3.5 s of idling, and a discharging broadcast then closes it and resets the flag to 0.
        Splash.forFastChargingDialog = 1;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.charger));
        Device.idle(3500);
        assertTrue(dialog.isShowing());

        Device.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertFalse(dialog.isShowing());
        assertEquals(0, Splash.forFastChargingDialog);
    }
}
