/*
 * Connects MapActivity to its layout in the same way. Each of the 25 view fields is looked up by
 * id from the source view. Seven of those views get click listeners that call the matching handler
 * on the activity, such as onHome, onExpand or onX. Each listener view is also kept in a private
 * field so unbind can detach it. unbind clears target first, then every activity field, then the
 * listeners, and a second call throws. The one-argument constructor searches from the window decor
 * view, so it works only once the activity's content view is set.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

public class MapActivity_ViewBinding implements Unbinder {
  /**
   * unbind nulls this, which is how it detects a repeated call.
   */
  private MapActivity target;

  /**
   * Held only so unbind can detach the listener. The same holds for the six other view fields
   * below.
   */
  private View homeView;

  private View settingsView;

  private View shareView;

  private View chooseVehicleView;

  private View liveTrackingView;

  private View expandButtonView;

  private View xButtonView;

  @UiThread
  public MapActivity_ViewBinding(MapActivity target) {
    // Delegates with the decor view as root, so every id below is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, so the layout must contain every id used in
    // this constructor.
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onHome'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", ImageButton.class);
    homeView = view;
    // The debouncing listener ignores a second tap that arrives before its re-enable post runs, so
    // onHome is called once per quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings, "field 'settings' and method 'onSettings'");
    target.settings = Utils.castView(view, R.id.settings, "field 'settings'", ImageButton.class);
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageButton.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare();
      }
    });
    // The view field is chooseVehicle, but the method it calls is onChoose. The description string
    // names both if the lookup fails.
    view = Utils.findRequiredView(source, R.id.chooseVehicle, "field 'chooseVehicle' and method 'onChoose'");
    target.chooseVehicle = Utils.castView(view, R.id.chooseVehicle, "field 'chooseVehicle'", ImageButton.class);
    chooseVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.liveTracking, "field 'liveTracking' and method 'onLiveTracking'");
    target.liveTracking = Utils.castView(view, R.id.liveTracking, "field 'liveTracking'", ImageButton.class);
    liveTrackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveTracking();
      }
    });
    // buttonsParent gets only a field. Listeners are attached just to views that declare a click
    // method.
    target.buttonsParent = Utils.findRequiredViewAsType(source, R.id.buttonsParent, "field 'buttonsParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.expandButton, "field 'expandButton' and method 'onExpand'");
    target.expandButton = Utils.castView(view, R.id.expandButton, "field 'expandButton'", ImageButton.class);
    expandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpand();
      }
    });
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.carNumber, "field 'carNumber'", TextView.class);
    target.dateAndTime = Utils.findRequiredViewAsType(source, R.id.dateAndTime, "field 'dateAndTime'", TextView.class);
    target.km = Utils.findRequiredViewAsType(source, R.id.km, "field 'km'", TextView.class);
    target.batteryStatus = Utils.findRequiredViewAsType(source, R.id.batteryStatus, "field 'batteryStatus'", TextView.class);
    target.speed = Utils.findRequiredViewAsType(source, R.id.speed, "field 'speed'", TextView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xButton, "field 'xButton' and method 'onX'");
    // xButton is typed as ImageView, not ImageButton, and castView throws if the layout holds a
    // view of another type. A plain ImageView still accepts a click listener.
    target.xButton = Utils.castView(view, R.id.xButton, "field 'xButton'", ImageView.class);
    xButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onX();
      }
    });
    // From here to the end of the constructor the fields are plain lookups, with no listeners.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.listParent = Utils.findRequiredViewAsType(source, R.id.listParent, "field 'listParent'", LinearLayout.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.searchParent, "field 'searchParent'", FrameLayout.class);
    target.speedParent = Utils.findRequiredViewAsType(source, R.id.speedParent, "field 'speedParent'", LinearLayout.class);
    target.mapIndicator = Utils.findRequiredViewAsType(source, R.id.mapIndicator, "field 'mapIndicator'", TextView.class);
    // The tv-prefixed fields use their own ids, separate from carNumber, dateAndTime, km,
    // batteryStatus and speed, so each binds to a different TextView.
    target.tvcarNumber = Utils.findRequiredViewAsType(source, R.id.tvcarNumber, "field 'tvcarNumber'", TextView.class);
    target.tvdateAndTime = Utils.findRequiredViewAsType(source, R.id.tvdateAndTime, "field 'tvdateAndTime'", TextView.class);
    target.tvkm = Utils.findRequiredViewAsType(source, R.id.tvkm, "field 'tvkm'", TextView.class);
    target.tvbatteryStatus = Utils.findRequiredViewAsType(source, R.id.tvbatteryStatus, "field 'tvbatteryStatus'", TextView.class);
    target.tvspeed = Utils.findRequiredViewAsType(source, R.id.tvspeed, "field 'tvspeed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapActivity target = this.target;
    // A null target means unbind already ran, and the exception reports that instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views.
    target.parent = null;
    target.home = null;
    target.settings = null;
    target.share = null;
    target.chooseVehicle = null;
    target.liveTracking = null;
    target.buttonsParent = null;
    target.expandButton = null;
    target.carNumber = null;
    target.dateAndTime = null;
    target.km = null;
    target.batteryStatus = null;
    target.speed = null;
    target.searchEdit = null;
    target.xButton = null;
    target.list = null;
    target.listParent = null;
    target.searchParent = null;
    target.speedParent = null;
    target.mapIndicator = null;
    target.tvcarNumber = null;
    target.tvdateAndTime = null;
    target.tvkm = null;
    target.tvbatteryStatus = null;
    target.tvspeed = null;

    // Listeners are removed after the fields are cleared, so clicks after unbind no longer reach
    // the activity.
    homeView.setOnClickListener(null);
    homeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    chooseVehicleView.setOnClickListener(null);
    chooseVehicleView = null;
    liveTrackingView.setOnClickListener(null);
    liveTrackingView = null;
    expandButtonView.setOnClickListener(null);
    expandButtonView = null;
    xButtonView.setOnClickListener(null);
    xButtonView = null;
  }
}
