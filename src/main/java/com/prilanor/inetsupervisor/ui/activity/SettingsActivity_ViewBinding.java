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
 * Binds SettingsActivity's views and click handlers, and undoes both in unbind(). Each view7f...
 * field keeps one view that got a click listener.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  /**
   * These references are separate from the target's fields, which unbind() nulls first, so the
   * listeners can still be reached and cleared afterwards.
   */
  private View view7f0801df;

  private View view7f0802ec;

  private View view7f08014c;

  private View view7f0802ed;

  private View view7f0801cf;

  private View view7f080139;

  private View view7f0801ba;

  private View view7f08013a;

  private View view7f0801ad;

  private View view7f080258;

  private View view7f08014b;

  private View view7f080354;

  private View view7f0801e5;

  private View view7f080310;

  private View view7f0802e8;

  /**
   * Looks ids up under the window's decor view, so setContentView must already have run or the
   * first required lookup throws.
   */
  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id, or a view of another type, fails here with an
   * exception naming the quoted field or method, instead of leaving a null field. Clicks go
   * through DebouncingOnClickListener, which drops repeat clicks that arrive before the first one
   * has been handled.
   */
  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sensorCalibration, "field 'sensorCalibration' and method 'onSensor'");
    // castView checks the type after findRequiredView, so one lookup serves both the field and the
    // listener.
    target.sensorCalibration = Utils.castView(view, R.id.sensorCalibration, "field 'sensorCalibration'", TextView.class);
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSensor();
      }
    });
    view = Utils.findRequiredView(source, R.id.speedWarning, "field 'speedWarning' and method 'onSpeedWarning'");
    target.speedWarning = Utils.castView(view, R.id.speedWarning, "field 'speedWarning'", TextView.class);
    view7f0802ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpeedWarning();
      }
    });
    view = Utils.findRequiredView(source, R.id.support, "field 'support' and method 'onSupport'");
    target.support = Utils.castView(view, R.id.support, "field 'support'", TextView.class);
    view7f08014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.terms, "field 'terms' and method 'onTerms'");
    target.terms = Utils.castView(view, R.id.terms, "field 'terms'", TextView.class);
    view7f0802ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTerms();
      }
    });
    view = Utils.findRequiredView(source, R.id.toggleDisarm, "field 'toggleDisarm' and method 'onToggleDisarm'");
    target.toggleDisarm = Utils.castView(view, R.id.toggleDisarm, "field 'toggleDisarm'", TextView.class);
    view7f0801cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleDisarm();
      }
    });
    // switchParent, switchImage and the indicator images get no listener. Only the activity reads
    // or changes them.
    target.switchParent = Utils.findRequiredViewAsType(source, R.id.switchParent, "field 'switchParent'", FrameLayout.class);
    // This calls onNotificationsHistory, which is a different method from the onNotifications
    // bound to R.id.notifications below.
    view = Utils.findRequiredView(source, R.id.notificationsHistory, "field 'notificationsHistory' and method 'onNotificationsHistory'");
    target.notificationsHistory = Utils.castView(view, R.id.notificationsHistory, "field 'notificationsHistory'", Button.class);
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.sms, "field 'sms' and method 'onSMS'");
    target.sms = Utils.castView(view, R.id.sms, "field 'sms'", Button.class);
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSMS();
      }
    });
    target.switchImage = Utils.findRequiredViewAsType(source, R.id.switchImage, "field 'switchImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.connectionLog, "field 'connectionLog' and method 'onLog'");
    target.connectionLog = Utils.castView(view, R.id.connectionLog, "field 'connectionLog'", Button.class);
    view7f08013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", Button.class);
    view7f0801ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.push, "field 'push' and method 'onPushToken'");
    target.push = Utils.castView(view, R.id.push, "field 'push'", Button.class);
    view7f080258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPushToken();
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.batterySaverIndicator = Utils.findRequiredViewAsType(source, R.id.batterySaverIndicator, "field 'batterySaverIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.batterySaver, "field 'batterySaver' and method 'onBatterySaver'");
    target.batterySaver = Utils.castView(view, R.id.batterySaver, "field 'batterySaver'", FrameLayout.class);
    view7f08014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatterySaver();
      }
    });
    target.notificationsIndicator = Utils.findRequiredViewAsType(source, R.id.notificationsIndicator, "field 'notificationsIndicator'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notifications, "field 'notifications' and method 'onNotifications'");
    target.notifications = Utils.castView(view, R.id.notifications, "field 'notifications'", FrameLayout.class);
    view7f080354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotifications();
      }
    });
    target.supportcenter = Utils.findRequiredViewAsType(source, R.id.supportcenter, "field 'supportcenter'", Button.class);
    target.emergencycenter = Utils.findRequiredViewAsType(source, R.id.emergencycenter, "field 'emergencycenter'", Button.class);
    target.tvdontforgetchildren = Utils.findRequiredViewAsType(source, R.id.tvdontforgetchildren, "field 'tvdontforgetchildren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btndrivers, "field 'btndrivers' and method 'onDrivers'");
    target.btndrivers = Utils.castView(view, R.id.btndrivers, "field 'btndrivers'", Button.class);
    view7f0801e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrivers();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlanguage, "field 'btnlanguage' and method 'onLanguage'");
    target.btnlanguage = Utils.castView(view, R.id.btnlanguage, "field 'btnlanguage'", Button.class);
    view7f080310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLanguage();
      }
    });
    // resetToken is bound only for its click. The activity has no field for it, so unbind() only
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.resetToken, "method 'onResetToken'");
    view7f0802e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetToken();
      }
    });
  }

  /**
   * Must run only once. Clearing this.target first makes a second call throw instead of touching
   * the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners drops each anonymous listener's reference to the activity, so the
    // views stop keeping it reachable.
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    view7f0802ec.setOnClickListener(null);
    view7f0802ec = null;
    view7f08014c.setOnClickListener(null);
    view7f08014c = null;
    view7f0802ed.setOnClickListener(null);
    view7f0802ed = null;
    view7f0801cf.setOnClickListener(null);
    view7f0801cf = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
    view7f08013a.setOnClickListener(null);
    view7f08013a = null;
    view7f0801ad.setOnClickListener(null);
    view7f0801ad = null;
    view7f080258.setOnClickListener(null);
    view7f080258 = null;
    view7f08014b.setOnClickListener(null);
    view7f08014b = null;
    view7f080354.setOnClickListener(null);
    view7f080354 = null;
    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
    view7f080310.setOnClickListener(null);
    view7f080310 = null;
    view7f0802e8.setOnClickListener(null);
    view7f0802e8 = null;
  }
}
