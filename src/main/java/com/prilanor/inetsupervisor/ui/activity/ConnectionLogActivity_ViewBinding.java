/*
 * Wires ConnectionLogActivity's list and share button to the laid-out views and sends share clicks
 * to onShare; unbind undoes both. The one-argument constructor searches the window's decor view,
 * so setContentView must already have run. Lookups are required, so a layout missing either id
 * throws at bind time with the quoted description instead of leaving a field null.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class ConnectionLogActivity_ViewBinding implements Unbinder {
  private ConnectionLogActivity target;

  private View shareLogView;

  @UiThread
  public ConnectionLogActivity_ViewBinding(ConnectionLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectionLogActivity_ViewBinding(final ConnectionLogActivity target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.shareLog, "field 'shareLog' and method 'onShare'");
    target.shareLog = Utils.castView(view, R.id.shareLog, "field 'shareLog'", Button.class);
    // Kept separately because unbind nulls target.shareLog before it removes the listener.
    shareLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectionLogActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.shareLog = null;

    shareLogView.setOnClickListener(null);
    shareLogView = null;
  }
}
