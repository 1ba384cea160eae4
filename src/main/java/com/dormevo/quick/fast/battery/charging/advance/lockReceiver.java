/*
 * On each broadcast it receives, checks the killtaskopenlock preference and, when it is true, asks
 * ActivityManager to kill the background processes of everything it can list: running services on
 * Android 5.0 and later, running app processes before that. A toast built by showCustomAlert
 * reports how many entries were listed.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class lockReceiver extends BroadcastReceiver
{
    SharedPreferences.Editor editor;
    Context context;
    SharedPreferences Pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        Pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = Pref.edit();
        // The flag defaults to false, so nothing happens until it has been stored as true.
        if (Pref.getBoolean("killtaskopenlock", false))
        {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Integer.MAX_VALUE asks for the services list with no size limit.
                List<ActivityManager.RunningServiceInfo> service = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (service != null) {
                    // The number shown is the count of listed entries, taken before any kill is
                    // attempted, not the number actually stopped.
                    showCustomAlert(service.size() + " " + context.getString(R.string.running_apps_killed), context);
                    for (int i = 0; i < service.size(); i++) {
                        // Each kill has its own try, so one failure does not stop the loop; the
                        // pre-5.0 branch below has no such guard.
                        try {

                            activityManager.killBackgroundProcesses(service.get(i).process);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            else {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                if (appProcesses != null) {
                    showCustomAlert(appProcesses.size() + " " + context.getString(R.string.running_apps_killed), context);
                    for (int i = 0; i < appProcesses.size(); i++) {
                        activityManager.killBackgroundProcesses(appProcesses.get(i).processName);
                    }
                }
            }
        }
    }


    /**
     * Builds a toast view in code: white 16sp text with padding given in pixels on a rounded
     * background, placed at vertical center shifted 50 pixels down.
     */
    public void showCustomAlert(String onlyMessage, Context context)
    {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setBackgroundResource(R.drawable.roundedlistview);
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setPadding(36, 22, 36, 22);
        tv.setText(onlyMessage);
        relativeLayout.addView(tv);
        Toast toast = new Toast(context);
        toast.setView(relativeLayout);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 50);
        toast.show();
    }
}
