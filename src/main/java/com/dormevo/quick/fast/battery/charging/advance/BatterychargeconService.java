/*
 * Shows one toast with the estimated time the charge will finish, then stops. onStartCommand
 * registers a battery-change receiver, and the sticky broadcast delivers the current level at
 * once. The receiver estimates the remaining minutes at a fixed rate, adds them to the current
 * clock time and passes the result to showCustomAlert. alertShown limits the toast to one per
 * instance, and stopSelf runs after every reading, so the service lasts only for the first
 * broadcast it handles.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class BatterychargeconService extends Service {
    private IntentFilter intentFilter;
    private LayoutInflater inflater;

    /**
     * Starts at 0 and becomes 1 after the first reading has been processed. It guards the receiver
     * only within this instance.
     */
    public int alertShown = 0;

    public BatterychargeconService() {
    }

    @Override
    public IBinder onBind(Intent intent) { return null;}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering delivers the sticky battery intent immediately, and that delivery is what
        // produces the toast.
        registerReceiver(batteryChangedReceiver, intentFilter);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryChangedReceiver);
    }

    private final BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver()
    {
        private int level,timecharg;
        private long hourMillis,minuteMillis,totalMillis,totalMinuteMillis;
        private double minutesPerPercent;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(alertShown == 0)
            {
                // A missing level defaults to 0, which gives the longest estimate: 100 x 1.5 = 150
                // minutes.
                int levelExtra = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

                if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
                }
                // Formatting the int and parsing it back yields the same value as levelExtra.
                level = Integer.parseInt(String.format(Locale.US, "%s", levelExtra));

                // A level of 100 shows no toast, but the alert is still marked as shown and the
                // service still stops.
                if(level <= 99)
                {
                // Estimate 1.5 minutes per remaining percent and show the expected finish time
                minutesPerPercent = (1.5);
                timecharg = 100 - level;
                // %.0f rounds half up. Level 75 gives 25 x 1.5 = 37.5, shown as "38". Level 99
                // gives 1.5, which rounds to 2 minutes.
                String str = String.format(Locale.US,"%.0f",(timecharg * minutesPerPercent));
                int output = Integer.parseInt(str);
                // At 60 minutes or more the time is split into hours and minutes: 90 becomes 1 h +
                // 30 min, and exact whole hours (for example level 60, which gives 60) add 0 min.
                if (output >= 60) {
                    hourMillis = TimeUnit.HOURS.toMillis(output/60);
                    minuteMillis = TimeUnit.MINUTES.toMillis(output % 60);
                    totalMillis = (hourMillis + minuteMillis);
                    Calendar instance = Calendar.getInstance();
                    // The largest offset, 150 minutes, is 9,000,000 ms, so the cast to int keeps
                    // the value. Calendar carries past midnight into the next day.
                    instance.add(Calendar.MILLISECOND, (int) totalMillis);
                    // The hour is 24-hour time without padding, so a finish at 9:05 shows as
                    // "9:05".
                    int h = instance.get(Calendar.HOUR_OF_DAY);
                    int m = instance.get(Calendar.MINUTE);
                    // Minutes are zero-padded, so 14:05 is shown as "14:05".
                    String s = h + ":" + String.format(Locale.US, "%02d", m);
                    showCustomAlert(s);
                } else {
                    // Below 60 the rounded text is used directly as minutes. For example, level 80
                    // gives 30 minutes added to the current time.
                    totalMinuteMillis = TimeUnit.MINUTES.toMillis(Long.parseLong(str));
                    Calendar instance = Calendar.getInstance();
                    instance.add(Calendar.MILLISECOND, (int) totalMinuteMillis);
                    int h = instance.get(Calendar.HOUR_OF_DAY);
                    int m = instance.get(Calendar.MINUTE);
                    String s = h + ":" + String.format(Locale.US, "%02d", m);
                    showCustomAlert(s);
                }

                }
                alertShown = 1;
            }
            // This runs whether or not a toast was shown, so the service stops after the first
            // broadcast it receives.
            stopSelf();
        }
    };


    /**
     * Inflates the toast layout with no parent, sets its icon and time text, and shows it as a
     * short custom-view toast centred vertically.
     */
    public void showCustomAlert(final String timeComplete)
    {
        inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.toastlayout_charge_con, null);
        ImageView icon = view.findViewById(R.id.imageapp);
        icon.setImageResource(R.mipmap.appicon);

        TextView txtview = view.findViewById(R.id.toasttxt);
        txtview.setText(timeComplete);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    public void getsytemtime(long timerreminder) {
        Calendar instance = Calendar.getInstance();
        instance.add(Calendar.MILLISECOND, (int) timerreminder);
        int h = instance.get(Calendar.HOUR_OF_DAY);
        int m = instance.get(Calendar.MINUTE);
    }
}
