/*
 * Base activity with two window helpers: one lets content lay out under the status bar, the other
 * paints the bar in the theme's dark primary color.
 */
package com.zenrevia.musicplayer.activity.appbase;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrevia.musicplayer.R;

public abstract class AbsMainThemeActivity extends AppCompatActivity {

    protected void setDrawUnderStatusbar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    protected void setStatusbarColorAuto() {
        TypedValue colorPrimaryDark = new TypedValue();
        // Passing true resolves references, so data holds the final color value rather than a
        // resource id.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, colorPrimaryDark, true);
        getWindow().setStatusBarColor(colorPrimaryDark.data);
    }
}
