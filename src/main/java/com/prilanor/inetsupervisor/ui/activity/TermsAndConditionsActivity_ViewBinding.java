/*
 * Finds TermsAndConditionsActivity's title and terms views in a source view and stores them in the
 * activity's fields; unbind() nulls both. No click listener is attached here, because the activity
 * sets the terms view's listener itself.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class TermsAndConditionsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); used as the marker that bindings are already cleared.
   */
  private TermsAndConditionsActivity target;

  /**
   * Searches the whole window through its decor view, so it must run after the layout is set.
   */
  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either lookup throws IllegalStateException when its id is missing or is not a TextView.
   */
  @UiThread
  public TermsAndConditionsActivity_ViewBinding(TermsAndConditionsActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.termsCheck = Utils.findRequiredViewAsType(source, R.id.termsCheck, "field 'termsCheck'", TextView.class);
  }

  /**
   * Throws on a second call; nulling the two fields drops the activity's references to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TermsAndConditionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.termsCheck = null;
  }
}
