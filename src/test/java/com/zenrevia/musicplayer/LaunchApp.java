/*
 * Robolectric helpers that start the app the way a launcher would and flatten a view tree into its
 * visible texts; the donation tests reuse both.
 */
package com.zenrevia.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The app's start (mvn -B test -Dtest=LaunchApp): opens the manifest's launcher activity and prints the screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // If the manifest declares no launcher activity this lookup returns null and the next line
        // throws NullPointerException.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loads the target class by name from the intent's component; setup() drives it through
        // create, start, postCreate, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        // Drains work posted to the main looper during startup so callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Every text the view shows, in layout order. */
    public static List<String> shows(View view, List<String> shown) {
        if (view instanceof TextView) {
            shown.add(((TextView) view).getText().toString());
        }
        // Pre-order walk: a node's own text comes before its children's, and the instanceof check
        // makes leaves skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shows(((ViewGroup) view).getChildAt(i), shown);
        }
        return shown;
    }

    @Test
    public void start() throws ClassNotFoundException {
        shows(launch().get().findViewById(android.R.id.content), new ArrayList<>()).forEach(System.out::println);
    }
}
