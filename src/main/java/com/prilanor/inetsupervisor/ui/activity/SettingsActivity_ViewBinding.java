/*
 * Finds the settings screen's views in a source view, stores them in the activity's fields, and
 * attaches a click listener to fifteen of them that calls a matching handler on the activity.
 * Construction does all the binding at once and must run after the activity's layout is set.
 * unbind() reverses the work in a fixed order: it clears the target reference, nulls every
 * activity field, then detaches each listener through the kept ...View fields. The target field is
 * the only state that tells a bound instance from an unbound one, so a second unbind() fails.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

/**
 * Binds SettingsActivity's views and click handlers, and undoes both in unbind(). Each ...View
 * field keeps one view that got a click listener.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); unbind() uses this null as its marker that bindings are already cleared.
   */
  private SettingsActivity target;

  /**
   * Kept apart from target.sensorCalibration because unbind() nulls the activity field before it
   * detaches the listener, so this is the only reference left at that point.
   */
  private View sensorCalibrationView;

  private View speedWarningView;

  private View supportView;

  private View termsView;

  private View toggleDisarmView;

  private View notificationsHistoryView;

  private View smsView;

  private View connectionLogView;

  private View logoutView;

  private View pushView;

  private View batterySaverView;

  private View notificationsView;

  private View btndriversView;

  private View btnlanguageView;

  /**
   * Only reference to the resetToken view: it is bound for its click handler alone and has no
   * field on the activity.
   */
  private View resetTokenView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up in the whole window;
   * called before setContentView, the lookups find nothing and fail.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds in layout-id order; each Utils lookup throws IllegalStateException, naming the field or
   * method in its message, when an id is missing or the view has the wrong type, and fields
   * assigned before the failure stay set.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, which needs both a typed field and the untyped View for
    // setOnClickListener.
    View view;
    // Finds and casts in one call; used for views that only need a field and get no listener.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // Found untyped first, then cast separately, so the same View can carry the listener and be
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.sensorCalibration, "field 'sensorCalibration' and method 'onSensor'");
    target.sensorCalibration = Utils.castView(view, R.id.sensorCalibration, "field 'sensorCalibration'", TextView.class);
    sensorCalibrationView = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap calls onSensor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSensor();
      }
    });
    view = Utils.findRequiredView(source, R.id.speedWarning, "field 'speedWarning' and method 'onSpeedWarning'");
    target.speedWarning = Utils.castView(view, R.id.speedWarning, "field 'speedWarning'", TextView.class);
    speedWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onSupport'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", TextView.class);
    supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onTerms'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleDisarm, "field 'toggleDisarm' and method 'onToggleDisarm'");
    target.toggleDisarm = Utils.castView(view, R.id.toggleDisarm, "field 'toggleDisarm'", TextView.class);
    toggleDisarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleDisarm();
      }
    });
    // Field only; this binding gives switchParent no click listener.
    target.switchParent = Utils.findRequiredViewAsType(source, R.id.switchParent, "field 'switchParent'", FrameLayout.class);
    // This calls onNotificationsHistory, which is a different method from the onNotifications
    // bound to R.id.notifications below.
    view = Utils.findRequiredView(source, R.id.notificationsHistory, "field 'notificationsHistory' and method 'onNotificationsHistory'");
    // Cast to Button, unlike the TextViews above; if the layout holds another type here, castView
    // throws.
    target.notificationsHistory = Utils.castView(view, R.id.notificationsHistory, "field 'notificationsHistory'", Button.class);
    notificationsHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "field 'sms' and method 'onSMS'");
    target.sms = Utils.castView(view, R.id.sms, "field 'sms'", Button.class);
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMS();
      }
    });
    // Field only, like the other ImageView indicators below; none of them is clickable through
    // this binding.
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.switchImage, "field 'switchImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.connectionLog, "field 'connectionLog' and method 'onLog'");
    target.connectionLog = Utils.castView(view, R.id.connectionLog, "field 'connectionLog'", Button.class);
    connectionLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.push, "field 'push' and method 'onPushToken'");
    target.push = Utils.castView(view, R.id.push, "field 'push'", Button.class);
    pushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushToken();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.batterySaverIndicator = Utils.findRequiredViewAsType(source, R.id.batterySaverIndicator, "field 'batterySaverIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.batterySaver, "field 'batterySaver' and method 'onBatterySaver'");
    // The clickable target is a FrameLayout container, not a button, so taps anywhere inside it
    // reach onBatterySaver.
    target.batterySaver = Utils.castView(view, R.id.batterySaver, "field 'batterySaver'", FrameLayout.class);
    batterySaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatterySaver();
      }
    });
    target.notificationsIndicator = Utils.findRequiredViewAsType(source, R.id.notificationsIndicator, "field 'notificationsIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notifications, "field 'notifications' and method 'onNotifications'");
    target.notifications = Utils.castView(view, R.id.notifications, "field 'notifications'", FrameLayout.class);
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifications();
      }
    });
    // These three views are bound as fields with no listener here, so any click behaviour they
    // have is set elsewhere.
    target.supportcenter = Utils.findRequiredViewAsType(source, R.id.supportcenter, "field 'supportcenter'", Button.class);
    target.emergencycenter = Utils.findRequiredViewAsType(source, R.id.emergencycenter, "field 'emergencycenter'", Button.class);
    target.tvdontforgetchildren = Utils.findRequiredViewAsType(source, R.id.tvdontforgetchildren, "field 'tvdontforgetchildren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btndrivers, "field 'btndrivers' and method 'onDrivers'");
    target.btndrivers = Utils.castView(view, R.id.btndrivers, "field 'btndrivers'", Button.class);
    btndriversView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivers();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlanguage, "field 'btnlanguage' and method 'onLanguage'");
    target.btnlanguage = Utils.castView(view, R.id.btnlanguage, "field 'btnlanguage'", Button.class);
    btnlanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguage();
      }
    });
    // Bound for the click handler alone: only findRequiredView is called, with no castView, and
    // nothing is written to the activity.
    view = Utils.findRequiredView(source, R.id.resetToken, "method 'onResetToken'");
    resetTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetToken();
      }
    });
  }

  /**
   * Must be called at most once; after it, the activity's bound fields read null.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // A second call lands here because the first one cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step so that the guard above trips on a later call even if a step
    // below fails.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so code that reads them
    // after unbind() sees null.
    target.textTitle = null;
    target.sensorCalibration = null;
    target.speedWarning = null;
    target.support = null;
    target.terms = null;
    target.toggleDisarm = null;
    target.switchParent = null;
    target.notificationsHistory = null;
    target.sms = null;
    target.switchImage = null;
    target.connectionLog = null;
    target.logout = null;
    target.push = null;
    target.imageView = null;
    target.batterySaverIndicator = null;
    target.batterySaver = null;
    target.notificationsIndicator = null;
    target.notifications = null;
    target.supportcenter = null;
    target.emergencycenter = null;
    target.tvdontforgetchildren = null;
    target.btndrivers = null;
    target.btnlanguage = null;

    // Each anonymous listener captured the final target, so a view left holding its listener would
    // keep the activity reachable; clearing both the listener and the kept View breaks that link.
    sensorCalibrationView.setOnClickListener(null);
    sensorCalibrationView = null;
    speedWarningView.setOnClickListener(null);
    speedWarningView = null;
    supportView.setOnClickListener(null);
    supportView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    toggleDisarmView.setOnClickListener(null);
    toggleDisarmView = null;
    notificationsHistoryView.setOnClickListener(null);
    notificationsHistoryView = null;
    smsView.setOnClickListener(null);
    smsView = null;
    connectionLogView.setOnClickListener(null);
    connectionLogView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    pushView.setOnClickListener(null);
    pushView = null;
    batterySaverView.setOnClickListener(null);
    batterySaverView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    btndriversView.setOnClickListener(null);
    btndriversView = null;
    btnlanguageView.setOnClickListener(null);
    btnlanguageView = null;
    // Detached last through its kept View, the only handle this class has on the resetToken view.
    resetTokenView.setOnClickListener(null);
    resetTokenView = null;
  }
}
