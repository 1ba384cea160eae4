/*
 * While it runs, the service keeps one receiver registered for battery-change broadcasts, from
 * onCreate until onDestroy. Each broadcast rebuilds the whole notification from that intent's
 * level and status and posts it under the same id, so it replaces the previous one instead of
 * adding another.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

/**
 * Keeps an ongoing notification with the battery level and charging state while it runs; Setting
 * starts and stops it with the "presistantnofi" preference. Tapping it opens MainActivity.
 */
public class NotificationService extends Service {

    /**
     * Id 1 keeps it apart from BatteryFullService (0) and BatteryCompleteService (2).
     */
    static final int notificationId = 1;
    /**
     * Fetched once in onCreate; the receiver and onDestroy both use it.
     */
    NotificationManager mNotificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no client can bind; the service only runs while started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ACTION_BATTERY_CHANGED is sticky, so the notification appears at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
        // Unregistering first means no later broadcast can post the notification again once it has
        // been cancelled.
        mNotificationManager.cancel(notificationId);
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra falls back to 0, so an intent without level or status shows level 0
            // and the not-charging text.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            // A full battery still reported as full counts as charging, so the charging text stays
            // at 100 %.
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;

            // Built again on every broadcast with request code 0 and no flags; a tap always opens
            // MainActivity.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder.setContentTitle(getString(R.string.batteryLevel, level))
                    .setContentText(getString(isCharging ? R.string.charging : R.string.notCharging))
                    .setSmallIcon(R.mipmap.appicon)
                    .setOngoing(true)
                    .setContentIntent(contentIntent);
            // Reusing notificationId replaces the notification from the previous broadcast.
            mNotificationManager.notify(notificationId, mBuilder.build());
        }
    };
}
