/*
 * Drives the app under Robolectric from its launcher intent through three screens, printing each
 * screen's visible texts. First it sets the device state the screens may read: a sticky battery
 * broadcast, the activity manager's memory info and the auto-rotate setting. Each later screen is
 * built from the intent the previous one started, followed by Device.idle(0). Splash is polled
 * until it starts something, and the run ends by asserting that the last screen is MainActivity.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part: starts the app as the launcher does and walks Splash, TipActivity and
 * MainActivity, printing each screen's name and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device: a battery at 60 % on its own power, 1 GB of memory free, auto-rotate off.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        // Sent sticky so a screen that registers for ACTION_BATTERY_CHANGED later still gets this
        // intent at once.
        context.sendStickyBroadcast(battery);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1L << 30 is 1,073,741,824 bytes.
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);

        Intent next = null;
        // Up to 300 rounds of Device.idle(100) are tried, stopping at the first started activity;
        // if none comes, next stays null and open fails its assertNotNull.
        for (int i = 0; i < 300 && next == null; i++) {
            Device.idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        show(splash);
        Activity tip = show(open(next));
        tip.findViewById(R.id.startBtn).performClick();
        // Reads the intent the start click produced.
        Activity main = open(shadowOf(tip).getNextStartedActivity());
        // Real wall-clock time passes here before Device.idle(0) is called.
        Thread.sleep(4000);
        Device.idle(0);
        show(main);
        assertEquals(MainActivity.class, main.getClass());
    }

    static Activity open(Intent intent) throws Exception {
        assertNotNull("no screen was opened", intent);
        // Needs an explicit component; a class that is not an Activity throws from asSubclass.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the screen through create, start, resume and making it visible.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Device.idle(0);
        return activity;
    }

    static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    static void print(View view) {
        // isShown is false if this view or any ancestor is hidden, so only texts on screen are
        // printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        // Children are walked depth-first in index order, so the texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
