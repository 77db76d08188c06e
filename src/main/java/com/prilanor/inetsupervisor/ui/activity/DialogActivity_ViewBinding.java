/*
 * Puts the message view into DialogActivity and sends ok clicks to onOk; unbind reverses both. The
 * one-argument constructor looks in the window's decor view, so the content view must be set
 * first.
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

public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View okView;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    // The ok view has no field on the activity, so okView is the only reference unbind can use to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onOk'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
