/*
 * Runs each time this broadcast arrives. It stops BatteryFullService, then turns power saving off
 * through Utills if the stored power-save mode is 1 and the mode-state flag is true. On Android
 * 6.0 and later that last step also needs permission to write system settings.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

public class ChargeDisconnectReceiver extends BroadcastReceiver
{
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    int checkValNum=0;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.stopService(new Intent(context, BatteryFullService.class));

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        if(pref.getInt(Utills.powerSaveMode,0)==1 && pref.getBoolean(Utills.modeStateCheck,false)){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(context)) {
                    Utills.PowersavingModeOFF(context);
                } else {
                    // Without that permission nothing is switched off; only checkValNum moves from
                    // 0 to 1.
                    if (checkValNum == 0){
                        checkValNum = 1;
                    }
                }
            }else {
                Utills.PowersavingModeOFF(context);
            }
        }
    }
}
