package com.dormevo.quick.fast.battery.charging.advance;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application: loads the three Roboto typefaces from assets/fonts once, when the app starts,
 * so every screen can set them.
 */
public class AppAnaylatics extends Application {

    /**
     * Set once in onCreate, which runs before any activity; screens read these fields directly and
     * never reload the fonts.
     */
    public static Typeface RobotoLight;
    public static Typeface RobotoRegular;
    public static Typeface RobotoBold;

    @Override
    public void onCreate() {
        super.onCreate();
        RobotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        RobotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        RobotoBold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
    }
}
