/*
 * Stores and reads a boolean push-notification flag in a named SharedPreferences file; the flag
 * reads as true until it has been set.
 */
package com.zalvelin;

import android.content.Context;
import android.content.SharedPreferences;

public class PushSwitch {
    private static final String PREFERENCES_NAME = "lsgo_preferences";
    public static final String PUSH_SWITCH = "push_switch";


    public static void setPushSwitch(Context context, boolean pushSwitch) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PUSH_SWITCH, pushSwitch);
        // commit writes synchronously, so a getPushSwitch call right after sees the new value.
        editor.commit();
    }

    public static boolean getPushSwitch(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        boolean pushSwitch = pref.getBoolean(PUSH_SWITCH, true);
        return pushSwitch;
    }
}
