/*
 * Reacts to a broadcast by reading the default shared preferences and starting each feature they
 * switch on: power-saving mode, the full-charge service, opening the main screen, a connect sound,
 * the full-battery watcher and the charge-time toast. Each preference is checked on its own, so
 * several of these can run for a single broadcast.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

public class BatteryFullReceiver extends BroadcastReceiver
{
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private BluetoothAdapter bluetoothStatus;
    private MediaPlayer mPlayer;

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        boolean chargeComplete = false;
        boolean enabled = false;

        // Power saving is applied only when the stored mode is 1 and modeStateCheck is still
        // false.
        if(pref.getInt(Utills.powerSaveMode, 0) == 1 && !pref.getBoolean(Utills.modeStateCheck,false))
        {
            Utills.PowersavingModeOn(context);
        }

        chargeComplete = pref.getBoolean("chargecomplete",false);
        enabled = pref.getBoolean("BatteryfullReminder",false);

        // BatteryCompleteService handles both the sound and the reminder, so one start serves
        // either preference.
        if(chargeComplete || enabled) {
            context.startService(new Intent(context, BatteryCompleteService.class));
        }

        if(pref.getBoolean("openAppAtChargeConnect",false)){
            // The static flags on Splash are set before the launch so that they are in place when
            // MainActivity starts. FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context
            // is not an activity.
            Splash.stateCheck = 1;
            Splash.forFastChargingDialog = 1;
            Intent i = new Intent(context,MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

        // The same local variable is reused for each preference key read below.
        enabled = pref.getBoolean("chargeConnect",false);

        if(enabled) {
            // The player is created only when "chargeConnect" is set, and released once it has
            // played.
            mPlayer = MediaPlayer.create(context, R.raw.charge_connect);
            try {
                if (mPlayer != null) {
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // Releases the player that has just finished, so each broadcast that
                            // plays the sound creates and frees its own instance.
                            player.release();
                        }
                    });
                    mPlayer.start();
                }
            }
            catch (NullPointerException e){
                e.printStackTrace();
            }catch (RuntimeException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        enabled = pref.getBoolean("batteryfull",false);

        // Keeps BatteryFullService in step with the preference: it is started when the preference
        // is on and stopped when it is off.
        if(enabled) {
            context.startService(new Intent(context, BatteryFullService.class));
        }
        else{
            context.stopService(new Intent(context, BatteryFullService.class));
        }

        enabled = pref.getBoolean("showchargetoast",false);

        if(enabled) {
            context.startService(new Intent(context, BatterychargeconService.class));
        }

    }

}
