/*
 * Reaches the receivers only through broadcasts sent on the application context, then reads what
 * they did from the shadow application: started and stopped services, started activities, toasts
 * and MediaPlayer state. Default preferences choose which services the power-connected receiver
 * starts; with none set it starts nothing and only a stop of BatteryFullService is seen. sound()
 * is shared with ServicesTest and must be called before the code under test creates its player,
 * because the create listener only collects players made after it is installed.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The receivers the manifest registers, reached through the broadcasts they are registered for.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    /**
     * Kept as Application so shadowOf gives the started/stopped service and activity queues.
     */
    private final Application app = (Application) Device.context();

    /**
     * Makes the raw sound playable and returns the players the app creates.
     */
    static List<MediaPlayer> sound(int raw) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + Device.context().getPackageName() + "/" + raw),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Players are added in creation order, so callers read index 0 as the first player the app
        // made.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        return players;
    }

    @Test
    public void chargerConnectStartsTheChosenServicesPlaysAndOpensMain() {
        // All five switches are on so every optional branch of the connect receiver runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chargecomplete", true).putBoolean("batteryfull", true)
                .putBoolean("showchargetoast", true).putBoolean("openAppAtChargeConnect", true).putBoolean("chargeConnect", true).commit();
        List<MediaPlayer> players = sound(R.raw.charge_connect);
        // Starting from 0 lets the later check of 1 show that the receiver set the flag.
        Splash.forFastChargingDialog = 0;

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Broadcasts are delivered on the main looper, so it must idle before any result is read.
        Device.idle(0);
        // Each getNextStartedService call pops the queue, so the services must be started in
        // exactly this order: complete, full, then charge time.
        assertEquals(BatteryCompleteService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BatterychargeconService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The activity is started from a receiver context, not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is required.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, Splash.forFastChargingDialog);
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void chargerConnectWithNothingChosenOnlyStopsTheFullService() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Device.idle(0);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void chargerDisconnectStopsTheFullService() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        Device.idle(0);
        assertEquals(BatteryFullService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void unlockingKillsBackgroundProcessesOnlyWhenAsked() {
        // Two running services with processes "com.a" and "com.b" are faked. With
        // "killtaskopenlock" unset, unlocking shows no toast; once set, the toast's first child
        // reads "2 running apps killed" and the last package passed to killBackgroundProcesses is
        // "com.b", so the list is walked in order.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String process : Arrays.asList("com.a", "com.b")) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.process = process;
            services.add(info);
        }
        shadowOf(am).setServices(services);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Device.idle(0);
        assertNull(ShadowToast.getLatestToast());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("killtaskopenlock", true).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Device.idle(0);
        TextView text = (TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0);
        assertEquals("2 running apps killed", text.getText().toString());
        assertEquals("com.b", shadowOf(am).getBackgroundPackage());
    }
}
