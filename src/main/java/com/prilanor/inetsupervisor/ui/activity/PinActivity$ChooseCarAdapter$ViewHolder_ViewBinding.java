/*
 * Butter Knife binding for the car-list row holder. The constructor finds the name text and status
 * image in the row view and stores them in the holder, and fails if either id is missing or has
 * another view type. unbind clears both fields.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class PinActivity$ChooseCarAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PinActivity.ChooseCarAdapter.ViewHolder target;

  @UiThread
  public PinActivity$ChooseCarAdapter$ViewHolder_ViewBinding(PinActivity.ChooseCarAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.carName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'carName'", TextView.class);
    target.carStatus = Utils.findRequiredViewAsType(source, R.id.carStatus, "field 'carStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinActivity.ChooseCarAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carName = null;
    target.carStatus = null;
  }
}
