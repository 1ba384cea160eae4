/*
 * Runs Splash against fake installed packages and reads what it fills: the static list
 * Utills.mApps, the static icon map Splash.icons and the next started activity. Each package's
 * sourceDir points at a temporary file whose length is the size Splash sorts by. Splash loads apps
 * off the main thread, so the test idles and polls until TipActivity is started. A private size
 * formatter is reached by reflection, and mApps is cleared after each test because it is static.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Holds the files whose lengths stand for app sizes; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The Optimizer tab of later tests would otherwise list these apps from its worker thread.
     */
    @After
    public void forgetApps() {
        Utills.mApps.clear();
    }

    @Test
    public void loadsInstalledAppsLargestFirstThenOpensTip() throws Exception {
        // Sizes 2048, 3 MiB and 500000 are installed out of order and must come back as large,
        // medium, small. Only "com.large" gets a launcher activity.
        install("com.small", 2048);
        install("com.large", 3 * 1048576);
        install("com.medium", 500000);
        ComponentName launcher = new ComponentName("com.large", "com.large.Main");
        shadowOf(Device.context().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(Device.context().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        PreferenceManager.getDefaultSharedPreferences(Device.context()).edit().putString("ColorSelection", "purple").commit();

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals(splash.getResources().getColor(R.color.purple),
                ((ColorDrawable) splash.findViewById(R.id.SplashMainLay).getBackground()).getColor());
        assertNotNull(AppAnaylatics.RobotoLight);
        assertSame(AppAnaylatics.RobotoLight, ((TextView) splash.findViewById(R.id.textView13)).getTypeface());
        // No activity may start in the first 2 s. The loop then polls for up to 100 × 100 ms
        // because the app list is built on a worker thread whose finish time varies.
        Device.idle(2000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Device.idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(TipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        List<String> order = new ArrayList<>();
        for (RunningItem item : Utills.mApps) {
            order.add(item.getPak());
        }
        assertEquals(Arrays.asList("com.large", "com.medium", "com.small"), order);
        // Icons are keyed by package name, and every listed package must have an entry.
        assertTrue(Splash.icons.keySet().containsAll(order));
        assertNotNull(Splash.icons.get("com.large"));
    }

    @Test
    public void sizesAreShownInBinaryUnits() throws Exception {
        // Only an instance is needed for the private calculateSize, so the activity is built
        // without setup.
        Splash splash = Robolectric.buildActivity(Splash.class).get();
        java.lang.reflect.Method calculateSize = Splash.class.getDeclaredMethod("calculateSize", String.class);
        calculateSize.setAccessible(true);
        // 1024 stays "1024 Bytes", so KB begins above 1024. 1536 is 1.5 KiB yet shows "2 KB", so
        // KB is rounded to a whole number. 1572864 / 1048576 = 1.5 gives "1.5 MB", 1610612736 /
        // 1073741824 = 1.5 gives "1.5 GB", and a missing path gives "0 Bytes".
        assertEquals("1024 Bytes", calculateSize.invoke(splash, file(1024)));
        assertEquals("2 KB", calculateSize.invoke(splash, file(1536)));
        assertEquals("1.5 MB", calculateSize.invoke(splash, file(1572864)));
        assertEquals("1.5 GB", calculateSize.invoke(splash, file(1610612736L)));
        assertEquals("0 Bytes", calculateSize.invoke(splash, "/no/such/file.apk"));
    }

    private String file(long size) throws Exception {
        File f = folder.newFile();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        return f.getPath();
    }

    /**
     * The package's sourceDir points at a file of the given length, which is the size Splash reads
     * for the app.
     */
    private void install(String pak, long size) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pak;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pak;
        info.applicationInfo.sourceDir = file(size);
        shadowOf(Device.context().getPackageManager()).installPackage(info);
    }
}
