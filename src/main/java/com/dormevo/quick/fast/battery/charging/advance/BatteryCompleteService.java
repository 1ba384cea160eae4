/*
 * Watches battery-change broadcasts and, on a reading of 100 percent or more, posts a reminder
 * notification and plays a completion sound as the stored preferences allow, then stops. onCreate
 * prepares the player and registers the receiver. ACTION_BATTERY_CHANGED is a sticky broadcast, so
 * the receiver runs at once with the current level and again on each change. The static chk flag
 * keeps later instances in the same process from starting the sound again. The ringing flag keeps
 * the service alive until the player's completion listener calls stopSelf, and onDestroy then
 * unregisters the receiver and releases the player.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class BatteryCompleteService extends Service{

    private MediaPlayer mp;
    SharedPreferences Pref;
    SharedPreferences.Editor editor;
    IntentFilter intentFilter;
    /**
     * Static, so it outlives each service instance. At 0 the next full reading may start the
     * sound, and the receiver sets it to 2 once it has done so. Nothing in this class sets it back
     * to 0.
     */
    public static int chk = 0;
    /**
     * Static and overwritten on every received broadcast and on every reminder; it is used only to
     * post the reminder.
     */
    public static NotificationManager myNotificationManager = null;
    /**
     * True from the full reading that starts the completion sound until the sound has played; the
     * service waits for it before stopping.
     */
    private boolean ringing;

    public BatteryCompleteService() {

    }

    /**
     * The service is meant only to be started, so any bind request throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        Pref = PreferenceManager.getDefaultSharedPreferences(BatteryCompleteService.this);
        editor = Pref.edit();

        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Created once per service instance; the receiver below only ever starts it, its end
        // stops the service and onDestroy releases it.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.full_charge); //Here, you can instantiate the MediaPlayer with any ringtone or audio file from your res/raw folder
        if (mp != null) {
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    stopSelf();
                }
            });
        }
        // Registering for the sticky battery broadcast delivers the current state immediately, so
        // a phone already at 100 percent is handled right after creation.
        registerReceiver(batteryChangedReceiver, intentFilter);
    }

    @Override
    public void onDestroy()
    {
        unregisterReceiver(batteryChangedReceiver);
        // The null check covers MediaPlayer.create having returned null, in which case there is
        // nothing to stop or release.
        if(mp !=null) {
            mp.stop();
            mp.release();
        }
    }

    private final BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver()
    {
        private float batteryLevel = 0;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The value is -1 when the extra is missing, which never counts as full. The raw level
            // is compared without scaling by EXTRA_SCALE, so only a level of 100 or more is full.
            int set = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            if(set >= 100){
                // The reminder is posted on every full reading this instance handles, whatever the
                // sound preferences are.
                if(Pref.getBoolean("BatteryfullReminder",false)){
                    displayNotificationOne(context);
                }

                if (Pref.getBoolean("chargecomplete", false)) {
                    if(chk == 0) {
                        if (!Pref.getBoolean("chargeConnect", false)) {
                            if (mp != null) {
                                mp.start();
                            }
                        } else {
                            // Delay so the charge-connect sound can finish first
                            Thread timerThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(1500);
                                        if (mp != null) {
                                            mp.start();
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }catch (NullPointerException e){
                                        e.printStackTrace();
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            timerThread.start();
                        }
                        chk = 2;
                        // This is set in both branches, before the delayed start has run, so the
                        // check below keeps the service alive while the timer thread waits. A null
                        // player means no sound and no completion callback, so ringing stays false
                        // and the service stops at once.
                        ringing = mp != null;
                    }
                }
                // Stops after the first full reading, or once the completion sound has played, so
                // that onDestroy releases the player without cutting the sound off.
                if (!ringing) {
                    stopSelf(); //stop service
                }


            }
        }
    };

    /**
     * Builds an old-style Notification whose whole body is the custom layout. It is posted under
     * id 2, so repeated reminders replace one notification instead of stacking. Any exception is
     * printed and dropped.
     */
    protected void displayNotificationOne(Context context) {

            try {
                int icon = R.mipmap.appicon;
                CharSequence tickerText = getString(R.string.chargingcompletenotifireminder);
                long when = System.currentTimeMillis();

                Notification notification = new Notification(icon, tickerText, when);
                myNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                String packageName = context.getPackageName();
                int layoutId = R.layout.batterycomletenotifi;
                RemoteViews expandedView = new RemoteViews(packageName, layoutId);
                notification.contentView = expandedView;
                final int notificationId = 2;

                myNotificationManager.notify(notificationId, notification);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
    }

}
