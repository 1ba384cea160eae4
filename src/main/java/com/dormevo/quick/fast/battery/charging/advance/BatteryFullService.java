/*
 * Runs while it stays started, listening for battery-change broadcasts. On the first reading of
 * 100 percent or more it plays a full-battery sound and posts a notification that opens
 * MainActivity. When the charge-connect sound is enabled, the full-battery sound waits 3 s.
 * checkVal then blocks any repeat for the life of this instance. Nothing in this class stops the
 * service, so it keeps its receiver and player until it is stopped from outside, when onDestroy
 * unregisters the receiver and releases the player.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

public class BatteryFullService extends Service {

    SharedPreferences pref;
    MediaPlayer mPlayer;
    /**
     * Starts at 0 and becomes 1 once the sound and notification have been triggered. It belongs to
     * the instance, so a freshly created service can trigger them again.
     */
    int checkVal = 0;

    public BatteryFullService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayer = MediaPlayer.create(this, R.raw.battery_full);
        final IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The sticky battery broadcast is delivered straight away, so a phone that is already full
        // triggers the alert as soon as the service is created.
        registerReceiver(BatteryReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(BatteryReceiver);
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
    }

    private BroadcastReceiver BatteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            pref = PreferenceManager.getDefaultSharedPreferences(context);
            // "level" is the key that BatteryManager.EXTRA_LEVEL names. A missing extra gives -1,
            // which never counts as full.
            int level = intent.getIntExtra("level", -1);
            if ((level) >= 100) {
                if (checkVal == 0) {
                    if (pref.getBoolean("chargeConnect", false)) {
                        // A Handler created here posts to the thread running onReceive, which is
                        // the main thread for this registration. The 3000 ms delay is longer than
                        // the 1500 ms BatteryCompleteService waits, so the two sounds start at
                        // different times.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    if (mPlayer != null)
                                        mPlayer.start();
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                                catch (IllegalStateException e){
                                    e.printStackTrace();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    } else {
                        try {
                            if (mPlayer != null)
                                mPlayer.start();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ShowNotification(context);
                    // This is set once the sound is scheduled, not once it plays, so later
                    // readings do nothing even while the delayed start is still pending.
                    checkVal = 1;
                }
            }
        }

    };

    /**
     * Posts under id 0, so a later call replaces the notification. BatteryCompleteService uses id
     * 2, so both notifications can be shown at once. Tapping this one opens MainActivity through a
     * PendingIntent with request code 0.
     */
    public void ShowNotification(Context context) {

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,new Intent(context, MainActivity.class),0);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.alert)).setContentText(getString(R.string.batteryisFull))
                .setSmallIcon(R.mipmap.appicon)
                .setContentIntent(contentIntent)
                .build();
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mBuilder.build();
        mNotificationManager.notify(0, mBuilder.build());
    }
}
