/*
 * Fills DriversActivity.list and routes add-button clicks to onAdd; unbind clears the field and
 * the listener. The one-argument constructor searches the decor view, so binding has to follow
 * setContentView, as DriversActivity does.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class DriversActivity_ViewBinding implements Unbinder {
  private DriversActivity target;

  private View btnaddView;

  @UiThread
  public DriversActivity_ViewBinding(DriversActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriversActivity_ViewBinding(final DriversActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    // btnadd has only a click method and no field, so btnaddView is kept for unbind to detach it.
    view = Utils.findRequiredView(source, R.id.btnadd, "method 'onAdd'");
    btnaddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriversActivity target = this.target;
    // Clearing target before the rest makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;

    btnaddView.setOnClickListener(null);
    btnaddView = null;
  }
}
