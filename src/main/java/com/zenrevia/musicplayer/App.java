/*
 * Keeps the running Application in a static field so static code can read app preferences.
 */
package com.zenrevia.musicplayer;

import android.app.Application;
import android.content.Context;

import com.zenrevia.musicplayer.utils.PreferenceUtil;

public class App extends Application {

    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * Reads the premium flag from the private main preferences file, giving false when it was
     * never stored.
     */
    public static boolean isProVersion() {
        return app.getSharedPreferences(PreferenceUtil.PREF_MAIN, Context.MODE_PRIVATE)
                .getBoolean(PreferenceUtil.PREF_MAIN_IS_PREMIUM, false);
    }
}
