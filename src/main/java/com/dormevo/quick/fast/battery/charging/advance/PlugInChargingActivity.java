/*
 * Shows the plug-in charging screen by inflating activity_plug_in_charging; it holds no state or
 * logic of its own.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class PlugInChargingActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug_in_charging);
    }
}
