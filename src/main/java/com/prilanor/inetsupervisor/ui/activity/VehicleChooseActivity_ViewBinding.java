/*
 * Connects VehicleChooseActivity's list field to the view with id R.id.list and disconnects it
 * again. The one-argument constructor searches the activity window's decor view. unbind clears
 * both the field and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class VehicleChooseActivity_ViewBinding implements Unbinder {
  private VehicleChooseActivity target;

  @UiThread
  public VehicleChooseActivity_ViewBinding(VehicleChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleChooseActivity_ViewBinding(VehicleChooseActivity target, View source) {
    this.target = target;

    // Fails at bind time when the searched views have no R.id.list or it is not a ListView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
