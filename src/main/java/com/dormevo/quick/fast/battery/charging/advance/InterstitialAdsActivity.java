/*
 * An empty activity: onCreate only calls the superclass and sets no layout.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Activity;
import android.os.Bundle;

public class InterstitialAdsActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
