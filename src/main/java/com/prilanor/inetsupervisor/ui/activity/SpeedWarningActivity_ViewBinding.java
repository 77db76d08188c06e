/*
 * Finds SpeedWarningActivity's four views in a source view and stores them in the activity's
 * fields. Only the cancel view gets a click listener, which calls cancelSpeedWarning on the
 * activity. unbind() runs once and clears the target, the fields and that listener.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.view.SpeedMeterView;

/**
 * Binds SpeedWarningActivity's four views. Only cancelSpeedWarning gets a click listener, and it
 * is kept in cancelSpeedWarningView for unbind().
 */
public class SpeedWarningActivity_ViewBinding implements Unbinder {
  private SpeedWarningActivity target;

  /**
   * Kept because unbind() nulls target.cancelSpeedWarning before it detaches the listener.
   */
  private View cancelSpeedWarningView;

  @UiThread
  public SpeedWarningActivity_ViewBinding(SpeedWarningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is missing or the view has the wrong
   * type; fields assigned before that stay set.
   */
  @UiThread
  public SpeedWarningActivity_ViewBinding(final SpeedWarningActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // The layout must hold a SpeedMeterView at this id, or the cast fails here.
    target.speedMetar = Utils.findRequiredViewAsType(source, R.id.speedMetar, "field 'speedMetar'", SpeedMeterView.class);
    view = Utils.findRequiredView(source, R.id.cancelSpeedWarning, "field 'cancelSpeedWarning' and method 'cancelSpeedWarning'");
    target.cancelSpeedWarning = Utils.castView(view, R.id.cancelSpeedWarning, "field 'cancelSpeedWarning'", TextView.class);
    cancelSpeedWarningView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a double tap sends one cancel message, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSpeedWarning();
      }
    });
    target.speedParent = Utils.findRequiredViewAsType(source, R.id.speedParent, "field 'speedParent'", FrameLayout.class);
  }

  /**
   * A second call throws because this.target is cleared first. The listener is removed after the
   * fields are nulled, since it captured the activity and would otherwise keep it reachable from
   * the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpeedWarningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.speedMetar = null;
    target.cancelSpeedWarning = null;
    target.speedParent = null;

    cancelSpeedWarningView.setOnClickListener(null);
    cancelSpeedWarningView = null;
  }
}
