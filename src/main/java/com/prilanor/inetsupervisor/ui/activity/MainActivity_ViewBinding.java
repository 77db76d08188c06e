/*
 * Connects MainActivity to its layout. The constructor looks up each view by id, stores it in the
 * matching activity field, and gives five of the views click listeners that call the activity's
 * handler methods. Those five views are also kept in private fields, so unbind can detach their
 * listeners after clearing the activity fields. The one-argument constructor searches from the
 * window decor view, so the content view must already be set. unbind may run once; a second call
 * throws IllegalStateException because target is already null.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the bindings as cleared.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove this view's listener after the activity field has been cleared.
   */
  private View armButtonView;

  private View disarmButtonView;

  private View settingsButtonView;

  private View locationButtonView;

  private View chooseVehicleView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not a
    // TextView. The description string names the field in that error.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    // Lookup and type check are split into findRequiredView and castView, so the same view can
    // receive both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.armButton, "field 'armButton' and method 'onArm'");
    target.armButton = Utils.castView(view, R.id.armButton, "field 'armButton'", Button.class);
    armButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable post has run on
    // the main thread, so a fast double tap calls onArm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArm();
      }
    });
    view = Utils.findRequiredView(source, R.id.disarmButton, "field 'disarmButton' and method 'onDisarm'");
    target.disarmButton = Utils.castView(view, R.id.disarmButton, "field 'disarmButton'", Button.class);
    disarmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisarm();
      }
    });
    // rightButton and leftButton only get fields; no click method is attached to them.
    target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", Button.class);
    target.leftButton = Utils.findRequiredViewAsType(source, R.id.leftButton, "field 'leftButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.settingsButton, "field 'settingsButton' and method 'onSettings'");
    target.settingsButton = Utils.castView(view, R.id.settingsButton, "field 'settingsButton'", Button.class);
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.locationButton, "field 'locationButton' and method 'onLocation'");
    target.locationButton = Utils.castView(view, R.id.locationButton, "field 'locationButton'", Button.class);
    locationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocation();
      }
    });
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.armedStatus = Utils.findRequiredViewAsType(source, R.id.armedStatus, "field 'armedStatus'", TextView.class);
    target.disarmedStatus = Utils.findRequiredViewAsType(source, R.id.disarmedStatus, "field 'disarmedStatus'", TextView.class);
    target.sens = Utils.findRequiredViewAsType(source, R.id.sens, "field 'sens'", TextView.class);
    target.sensitivityStatus = Utils.findRequiredViewAsType(source, R.id.sensitivityStatus, "field 'sensitivityStatus'", TextView.class);
    target.replyStatus = Utils.findRequiredViewAsType(source, R.id.replyStatus, "field 'replyStatus'", TextView.class);
    target.speedWarningStatus = Utils.findRequiredViewAsType(source, R.id.speedWarningStatus, "field 'speedWarningStatus'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    target.chosenCar = Utils.findRequiredViewAsType(source, R.id.chosenCar, "field 'chosenCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooseVehicle, "field 'chooseVehicle' and method 'onChooseVehicle'");
    target.chooseVehicle = Utils.castView(view, R.id.chooseVehicle, "field 'chooseVehicle'", ImageButton.class);
    chooseVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseVehicle();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target is read first and nulled before the other steps, so a second call fails at once
    // instead of writing to fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.armButton = null;
    target.disarmButton = null;
    target.rightButton = null;
    target.leftButton = null;
    target.settingsButton = null;
    target.locationButton = null;
    target.frame = null;
    target.armedStatus = null;
    target.disarmedStatus = null;
    target.sens = null;
    target.sensitivityStatus = null;
    target.replyStatus = null;
    target.speedWarningStatus = null;
    target.statusLayout = null;
    target.chosenCar = null;
    target.chooseVehicle = null;

    // Detaching the listeners stops later clicks from calling methods on the unbound activity.
    armButtonView.setOnClickListener(null);
    armButtonView = null;
    disarmButtonView.setOnClickListener(null);
    disarmButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    locationButtonView.setOnClickListener(null);
    locationButtonView = null;
    chooseVehicleView.setOnClickListener(null);
    chooseVehicleView = null;
  }
}
