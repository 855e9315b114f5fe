/*
 * Fills DonateActivity's toolbar, grid and restore fields with views found by id under a root
 * view, which defaults to the window's decor view, and nulls them again on unbind. A missing or
 * wrongly typed view makes findRequiredViewAsType fail while the binding is built.
 */
package com.zenrevia.musicplayer.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrevia.musicplayer.R;

public class DonateActivity_ViewBinding implements Unbinder {
  private DonateActivity target;

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DonateActivity_ViewBinding(DonateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.activity_donate_gridview, "field 'gridView'", GridView.class);
    target.tvRestore = Utils.findRequiredViewAsType(source, R.id.activity_donate_tv_restore, "field 'tvRestore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DonateActivity target = this.target;
    // Clearing target before the fields makes a second unbind call find null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gridView = null;
    target.tvRestore = null;
  }
}
