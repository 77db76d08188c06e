/*
 * Finds UpdateVersionActivity's text and yes views in a source view and stores them in the
 * activity's fields. The yes view gets a click listener that calls update(). unbind() runs once:
 * it clears the target, nulls both fields, then detaches the listener.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

/**
 * Binds text and the yes button. The button is kept in yesView so unbind() can detach its
 * listener after the target fields are nulled.
 */
public class UpdateVersionActivity_ViewBinding implements Unbinder {
  private UpdateVersionActivity target;

  private View yesView;

  @UiThread
  public UpdateVersionActivity_ViewBinding(UpdateVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either lookup throws IllegalStateException when its id is missing or the view has the wrong
   * type.
   */
  @UiThread
  public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
    this.target = target;

    View view;
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'update'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", Button.class);
    yesView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled, so a double
    // tap starts the store once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  /**
   * Throws on a second call. The listener is cleared last because it captured the activity; left
   * in place, the view would keep the activity reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    UpdateVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.yes = null;

    yesView.setOnClickListener(null);
    yesView = null;
  }
}
