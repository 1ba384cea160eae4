/*
 * Drives the battery screen of MainActivity under Robolectric, and also BatteryNew on its own in a
 * bare FragmentActivity. Each test sets the battery broadcast and system settings through Device,
 * builds the screen, then reads back the text and visibility of its views. The helpers remaining
 * and charging send a new battery state to the screen that is already built. shown then joins
 * whichever hour and minute views are visible, so one activity serves several readings. The wheel
 * tests poll with waitFor before reading their text.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.FileReader;

@RunWith(RobolectricTestRunner.class)
public class BatteryNewTest {

    /**
     * Set by each test before the helpers text, shown, remaining and charging are used, since they
     * all read from it.
     */
    private MainActivity main;

    @Test
    public void chargingShowsTemperatureVoltageAndChargeTime() {
        // The battery state is set before the activity is built, so the first reading already
        // reflects it.
        Device.battery(40, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("31.5", text(R.id.tempTxt));
        assertEquals("4.22V", text(R.id.voltageTxt));
        assertEquals("Charge time", text(R.id.timeleft));
        // At 40 % on the AC charger the screen shows 90 minutes.
        assertEquals("1 h 30 min", shown());
        // one open screen, charging across 60 %: an exact hour hides the minutes, under an hour the hours
        assertEquals("1 h 2 min", charging(59));
        assertEquals("1 h", charging(60));
        assertEquals("59 min", charging(61));

        // Going full on the same screen shows the full label and hides the charge-time text, as
        // checked below.
        Device.battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        assertEquals("Battery full", text(R.id.mainBatteryFullTxt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainBatteryFullTxt).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.timeleft).getVisibility());
    }

    @Test
    public void remainingTimeFollowsTheLevelBands() {
        // Manual brightness, a silent ringer and GPS off keep out the adjustments that the next
        // test adds up.
        Settings.System.putInt(Device.context().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        ((AudioManager) Device.context().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf((LocationManager) Device.context().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // level 50: 700 min, "11.67" h
        assertEquals("11 h 40 min", remaining(50));
        // Read as minutes, the expected texts are 132, 105, 31 and 9 for levels 20, 15, 8 and 3;
        // below one hour the hour part still shows as 0.
        assertEquals("2 h 12 min", remaining(20));
        assertEquals("1 h 45 min", remaining(15));
        assertEquals("0 h 31 min", remaining(8));
        assertEquals("0 h 9 min", remaining(3));
    }

    @Test
    public void remainingTimeIsAdjustedForWhatIsSwitchedOn() {
        Context context = Device.context();
        // Automatic brightness (mode 1) and airplane mode on are the two settings that lengthen
        // the estimate in the sums below.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A connected Wi-Fi network is reported through the shadow so that the screen sees Wi-Fi
        // as in use.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 700 + 90 brightness - 50 Wi-Fi - 30 Bluetooth - 107 GPS + 150 airplane - 37 sound = 716
        assertEquals("11 h 56 min", remaining(50));
        // 15 * 7 + 50 - 4 - 10 - 22 - 4 - 12 = 103, "1.72" h
        assertEquals("1 h 43 min", remaining(15));
    }

    @Test
    public void wheelsFillToTheBatteryLevelAndRamInUseAndUsageOpensTheSummary() throws Exception {
        long totalMb;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is the total in kB, so its second field divided by
            // 1024 gives MB.
            totalMb = Long.parseLong(reader.readLine().split("\\s+")[1]) / 1024;
        }
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Available memory is a quarter of that total in bytes, so 75 % counts as in use; e.g.
        // 8000 MB total gives 2000 MB available.
        memory.availMem = totalMb / 4 * 1048576;
        shadowOf((ActivityManager) Device.context().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Device.battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both wheels must finish before their texts are read, or the assertions could see a
        // part-filled value.
        waitFor(main, "40%", "75%");
        assertEquals("40%", text(R.id.batteyPrcent));
        assertEquals("75%", text(R.id.ramPercentage));

        Intent usage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
        // Registering a ResolveInfo makes the usage-summary intent resolvable, so the click can
        // start it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(usage, new ResolveInfo());
        main.findViewById(R.id.batteryUsage).performClick();
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aRecreatedViewFillsItsWheelsAgainAndTheReceiverGoesWithTheView() throws Exception {
        Device.battery(40, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BatteryNew battery = new BatteryNew();
        // commitNow runs the transaction at once, so the view and its receiver exist on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, battery).commitNow();
        waitFor(host, "40%", null);
        // Detaching destroys the fragment's view but keeps the fragment; the receiver must go with
        // the view.
        host.getSupportFragmentManager().beginTransaction().detach(battery).commitNow();
        assertEquals(0, Device.receivers(battery.batteryInfoReceiver));

        // Re-attaching builds a new view, whose wheels have to fill again.
        host.getSupportFragmentManager().beginTransaction().attach(battery).commitNow();
        waitFor(host, "40%", null);
        assertEquals("40%", Device.text(host.getWindow().getDecorView(), R.id.batteyPrcent));
        assertEquals(1, Device.receivers(battery.batteryInfoReceiver));
    }

    /**
     * Lets the wheels' worker threads run until the battery (and RAM) wheel shows the given text.
     */
    private static void waitFor(Activity activity, String battery, String ram) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // At most 150 rounds of 100 ms, about 15 s; the loop never fails by itself, so a timeout
        // shows up in the assertions after it.
        for (int i = 0; i < 150 && !(Device.text(root, R.id.batteyPrcent).equals(battery)
                && (ram == null || Device.text(root, R.id.ramPercentage).equals(ram))); i++) {
            Thread.sleep(100);
            Device.idle(0);
        }
    }

    private String remaining(int level) {
        Device.battery(level, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        return shown();
    }

    private String charging(int level) {
        Device.battery(level, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        return shown();
    }

    /**
     * The hour and minute views that are visible, e.g. "1 h 30 min", "1 h" or "59 min".
     */
    private String shown() {
        String shown = "";
        // Hidden views are skipped, which is how an exact hour or a time under one hour drops a
        // part.
        for (int id : new int[] {R.id.tvremaininghour, R.id.remainingHour2, R.id.remainMinuts1, R.id.remainMinuts2}) {
            if (main.findViewById(id).getVisibility() == View.VISIBLE) {
                shown += text(id);
            }
        }
        // Collapses the spacing inside and between the views' texts to single spaces so the result
        // compares with strings such as "1 h 2 min".
        return shown.replaceAll("\\s+", " ").trim();
    }

    private String text(int id) {
        return Device.text(main.getWindow().getDecorView(), id);
    }
}
