package com.dormevo.quick.fast.battery.charging.advance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The device state the tests set: battery broadcasts, the main looper's clock, and what a view
 * shows.
 */
class Device {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Sends a sticky battery broadcast, as the system does on every battery change.
     */
    static void battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 4215);
        context().sendStickyBroadcast(intent);
        idle(0);
    }

    /**
     * Lets the main looper's clock run, and real time pass for the app's worker threads.
     */
    static void idle(long millis) {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * How many times the receiver is registered for battery broadcasts.
     */
    static int receivers(BroadcastReceiver receiver) {
        int count = 0;
        for (BroadcastReceiver registered : shadowOf((Application) context()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED))) {
            count += registered == receiver ? 1 : 0;
        }
        return count;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int drawn(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
