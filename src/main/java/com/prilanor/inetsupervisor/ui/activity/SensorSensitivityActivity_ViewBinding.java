/*
 * Wires the sensitivity screen's layout views into the activity's fields and routes clicks on the
 * set view to onSensitivity, then undoes all of it on unbind. The binding keeps the target and the
 * set view so unbind can clear the fields and remove the click listener. Unbind may run only once.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.widget.VerticalSeekBar;

public class SensorSensitivityActivity_ViewBinding implements Unbinder {
  private SensorSensitivityActivity target;

  private View setView;

  @UiThread
  public SensorSensitivityActivity_ViewBinding(SensorSensitivityActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SensorSensitivityActivity_ViewBinding(final SensorSensitivityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is of another type; the quoted text
    // names the field in that error.
    target.scaleText10 = Utils.findRequiredViewAsType(source, R.id.scaleText10, "field 'scaleText10'", TextView.class);
    target.scaleText9 = Utils.findRequiredViewAsType(source, R.id.scaleText9, "field 'scaleText9'", TextView.class);
    target.scaleText8 = Utils.findRequiredViewAsType(source, R.id.scaleText8, "field 'scaleText8'", TextView.class);
    target.scaleText7 = Utils.findRequiredViewAsType(source, R.id.scaleText7, "field 'scaleText7'", TextView.class);
    target.scaleText6 = Utils.findRequiredViewAsType(source, R.id.scaleText6, "field 'scaleText6'", TextView.class);
    target.scaleText5 = Utils.findRequiredViewAsType(source, R.id.scaleText5, "field 'scaleText5'", TextView.class);
    target.scaleText4 = Utils.findRequiredViewAsType(source, R.id.scaleText4, "field 'scaleText4'", TextView.class);
    target.scaleText3 = Utils.findRequiredViewAsType(source, R.id.scaleText3, "field 'scaleText3'", TextView.class);
    target.scaleText2 = Utils.findRequiredViewAsType(source, R.id.scaleText2, "field 'scaleText2'", TextView.class);
    target.scaleText1 = Utils.findRequiredViewAsType(source, R.id.scaleText1, "field 'scaleText1'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.sensitivityBar, "field 'seekBar'", VerticalSeekBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onSensitivity'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", TextView.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    setView = view;
    // The debouncing listener drops clicks that follow another click too closely, which limits
    // duplicate sensor messages from a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSensitivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SensorSensitivityActivity target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scaleText10 = null;
    target.scaleText9 = null;
    target.scaleText8 = null;
    target.scaleText7 = null;
    target.scaleText6 = null;
    target.scaleText5 = null;
    target.scaleText4 = null;
    target.scaleText3 = null;
    target.scaleText2 = null;
    target.scaleText1 = null;
    target.seekBar = null;
    target.textTitle = null;
    target.set = null;

    setView.setOnClickListener(null);
    setView = null;
  }
}
