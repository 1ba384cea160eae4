/*
 * Creates each battery service with Robolectric's ServiceController after a sticky battery
 * broadcast, so the service sees the current state as soon as it registers; later Device.battery
 * calls deliver changes to it. Results are read from the shadow NotificationManager, toasts and
 * players collected by ReceiversTest.sound. The asserted notification IDs are 2 for the
 * full-charge reminder, 0 for the battery-full alert and 1 for the ongoing level notification.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Shared by every test to look notifications up by ID.
     */
    private final NotificationManager notifications = (NotificationManager) Device.context().getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void completeServiceWaitsForFullThenRemindsRingsAndStopsOnceTheSoundHasPlayed() {
        PreferenceManager.getDefaultSharedPreferences(Device.context()).edit()
                .putBoolean("BatteryfullReminder", true).putBoolean("chargecomplete", true).commit();
        // The static chk field is reset so the service starts from a known value.
        BatteryCompleteService.chk = 0;
        List<MediaPlayer> players = ReceiversTest.sound(R.raw.full_charge);
        // At 80% and charging, creation posts no reminder and the service keeps running.
        Device.battery(80, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        BatteryCompleteService service = Robolectric.buildService(BatteryCompleteService.class).create().get();
        assertNull(shadowOf(notifications).getNotification(2));
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The full broadcast posts reminder 2 with a custom content view and starts the sound. The
        // service stops itself only after the 500 ms sound from MediaInfo has played, which is why
        // it is still running here and stopped after 600 ms of idling.
        Device.battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        assertTrue(shadowOf(notifications).getNotification(2).contentView != null);
        assertTrue(players.get(0).isPlaying());
        assertFalse(shadowOf(service).isStoppedBySelf());
        Device.idle(600);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void fullServiceNotifiesAtFullWithOnePlayerThatGoesWithIt() {
        List<MediaPlayer> players = ReceiversTest.sound(R.raw.battery_full);
        Device.battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        ServiceController<BatteryFullService> controller = Robolectric.buildService(BatteryFullService.class).create();
        Notification notification = shadowOf(notifications).getNotification(0);
        assertEquals("Battery is full. Unplug the charger.", shadowOf(notification).getContentText().toString());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A repeated full broadcast and a drop to 99% must not create a second player, and
        // destroying the service must release the single one to END.
        Device.battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        Device.battery(99, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals(1, players.size());
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void chargeTimeServiceToastsTheClockTimeOfFullChargeOnce() {
        // At 40% and charging, the toast must show the clock time 90 minutes ahead. The time is
        // computed before and after the start because the minute can change in between; either
        // string passes.
        Device.battery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        String before = clockIn(90);
        // startCommand(0, 1) runs onStartCommand with no flags and start ID 1 after create.
        ServiceController<BatterychargeconService> controller = Robolectric.buildService(BatterychargeconService.class).create().startCommand(0, 1);
        Device.idle(0);
        String after = clockIn(90);
        String shown = ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttxt)).getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(after));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    /**
     * Formats as 24-hour H:mm with no leading zero on the hour, for example 9:05 or 21:30.
     */
    private static String clockIn(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return String.format(Locale.US, "%d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void notificationServiceShowsTheLevelAndGoesWhenStopped() {
        // At 40% discharging, notification 1 shows "Battery 40%" and "Not charging", is ongoing,
        // and opens MainActivity. A 41% charging broadcast updates the same ID, and destroying the
        // service cancels it.
        Device.battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class).create();
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("Battery 40%", shadowOf(notification).getContentTitle().toString());
        assertEquals("Not charging", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        Device.battery(41, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Battery 41%", shadowOf(shadowOf(notifications).getNotification(1)).getContentTitle().toString());
        assertEquals("Charging", shadowOf(shadowOf(notifications).getNotification(1)).getContentText().toString());

        controller.destroy();
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
