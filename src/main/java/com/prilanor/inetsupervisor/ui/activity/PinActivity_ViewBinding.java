/*
 * Binds PinActivity's 40 view fields to their layout ids and attaches click handlers to 15 of
 * them, each calling the activity method named in its description string. The constructor does
 * every lookup in one pass, so the layout must contain all of these ids; otherwise binding stops
 * with an exception at the first missing one. unbind clears the 40 fields, then uses the 15 views
 * it kept to remove their listeners, and refuses to run twice.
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

public class PinActivity_ViewBinding implements Unbinder {
  private PinActivity target;

  /**
   * This and the 14 fields after it hold the clickable views. unbind clears the matching target
   * fields before it detaches the listeners, and without these it would have no reference left.
   */
  private View adminView;

  private View driverView;

  private View disarmView;

  private View mapView;

  private View disarmmapView;

  private View singleView;

  private View managerView;

  private View btndisarmView;

  private View fingerprintView;

  private View englishView;

  private View hebrewView;

  private View loginView;

  private View xxButtonView;

  private View xButtonView;

  private View chooseVehicleView;

  /**
   * Searches the window's decor view, so PinActivity must have set its content view before
   * binding.
   */
  @UiThread
  public PinActivity_ViewBinding(PinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinActivity_ViewBinding(final PinActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found, cast into the target field, stored, then given its
    // listener.
    View view;
    // Text inputs come first; findRequiredViewAsType both finds and casts, failing if the id is
    // absent or is not an EditText.
    target.imei = Utils.findRequiredViewAsType(source, R.id.imei, "field 'imei'", EditText.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", EditText.class);
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.carNumber, "field 'carNumber'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.idnumber = Utils.findRequiredViewAsType(source, R.id.idnumber, "field 'idnumber'", EditText.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", EditText.class);
    // Finding and casting are split here because the same view also needs a listener; a view under
    // admin that is not a TextView fails the cast.
    view = Utils.findRequiredView(source, R.id.admin, "field 'admin' and method 'onAdmin'");
    target.admin = Utils.castView(view, R.id.admin, "field 'admin'", TextView.class);
    adminView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a double tap
    // calls onAdmin once; the same holds for every handler below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdmin();
      }
    });
    // driver follows the same pattern, sending clicks to onDriver.
    view = Utils.findRequiredView(source, R.id.driver, "field 'driver' and method 'onDriver'");
    target.driver = Utils.castView(view, R.id.driver, "field 'driver'", TextView.class);
    driverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriver();
      }
    });
    // disarm calls onDisarm; btndisarm further down has its own handler.
    view = Utils.findRequiredView(source, R.id.disarm, "field 'disarm' and method 'onDisarm'");
    target.disarm = Utils.castView(view, R.id.disarm, "field 'disarm'", TextView.class);
    disarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.map, "field 'map' and method 'onMap'");
    target.map = Utils.castView(view, R.id.map, "field 'map'", TextView.class);
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMap();
      }
    });
    // disarmmap sends clicks to onDisarmMap, a handler separate from the onMap of map above.
    view = Utils.findRequiredView(source, R.id.disarmmap, "field 'disarmmap' and method 'onDisarmMap'");
    target.disarmmap = Utils.castView(view, R.id.disarmmap, "field 'disarmmap'", TextView.class);
    disarmmapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisarmMap();
      }
    });
    // single and manager are TextViews calling onSingle and onManager.
    view = Utils.findRequiredView(source, R.id.single, "field 'single' and method 'onSingle'");
    target.single = Utils.castView(view, R.id.single, "field 'single'", TextView.class);
    singleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.manager, "field 'manager' and method 'onManager'");
    target.manager = Utils.castView(view, R.id.manager, "field 'manager'", TextView.class);
    managerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManager();
      }
    });
    // btndisarm calls onBtnDisarm, apart from onDisarm at disarm.
    view = Utils.findRequiredView(source, R.id.btndisarm, "field 'btndisarm' and method 'onBtnDisarm'");
    target.btndisarm = Utils.castView(view, R.id.btndisarm, "field 'btndisarm'", TextView.class);
    btndisarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnDisarm();
      }
    });
    // Cast to ImageButton, unlike the TextView options before it.
    view = Utils.findRequiredView(source, R.id.fingerprint, "field 'fingerprint' and method 'onFingerprint'");
    target.fingerprint = Utils.castView(view, R.id.fingerprint, "field 'fingerprint'", ImageButton.class);
    fingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFingerprint();
      }
    });
    // Views from here to llkeypad get no listener, so unbind clears them but no private field
    // keeps them.
    target.termsCheck = Utils.findRequiredViewAsType(source, R.id.termsCheck, "field 'termsCheck'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    // The fields mKey1 to mKey6 map to ids key1 to key6; the field names differ from the ids.
    target.mKey1 = Utils.findRequiredViewAsType(source, R.id.key1, "field 'mKey1'", LinearLayout.class);
    target.mKey2 = Utils.findRequiredViewAsType(source, R.id.key2, "field 'mKey2'", LinearLayout.class);
    target.mKey3 = Utils.findRequiredViewAsType(source, R.id.key3, "field 'mKey3'", LinearLayout.class);
    target.mKey4 = Utils.findRequiredViewAsType(source, R.id.key4, "field 'mKey4'", LinearLayout.class);
    target.mKey5 = Utils.findRequiredViewAsType(source, R.id.key5, "field 'mKey5'", LinearLayout.class);
    target.mKey6 = Utils.findRequiredViewAsType(source, R.id.key6, "field 'mKey6'", LinearLayout.class);
    target.lladmindriver = Utils.findRequiredViewAsType(source, R.id.lladmindriver, "field 'lladmindriver'", LinearLayout.class);
    target.llsinglemanager = Utils.findRequiredViewAsType(source, R.id.llsinglemanager, "field 'llsinglemanager'", LinearLayout.class);
    target.lldisarmmap = Utils.findRequiredViewAsType(source, R.id.lldisarmmap, "field 'lldisarmmap'", LinearLayout.class);
    target.pinParent = Utils.findRequiredViewAsType(source, R.id.pinParent, "field 'pinParent'", FrameLayout.class);
    target.llkeypad = Utils.findRequiredViewAsType(source, R.id.llkeypad, "field 'llkeypad'", LinearLayout.class);
    // english and hebrew are TextViews with their own handlers, onEnglish and onHebrew; lllanguage
    // after them has none.
    view = Utils.findRequiredView(source, R.id.english, "field 'english' and method 'onEnglish'");
    target.english = Utils.castView(view, R.id.english, "field 'english'", TextView.class);
    englishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglish();
      }
    });
    view = Utils.findRequiredView(source, R.id.hebrew, "field 'hebrew' and method 'onHebrew'");
    target.hebrew = Utils.castView(view, R.id.hebrew, "field 'hebrew'", TextView.class);
    hebrewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHebrew();
      }
    });
    target.lllanguage = Utils.findRequiredViewAsType(source, R.id.lllanguage, "field 'lllanguage'", LinearLayout.class);
    // login is an ImageButton whose clicks go to onLogin.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onLogin'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", ImageButton.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin();
      }
    });
    // searchEdit, listParent, list and searchParent are plain lookups with no handler.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.listParent = Utils.findRequiredViewAsType(source, R.id.listParent, "field 'listParent'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.searchParent = Utils.findRequiredViewAsType(source, R.id.searchParent, "field 'searchParent'", FrameLayout.class);
    // xxButton and xButton are separate ImageViews with separate handlers, onXX and onX; an
    // ImageView takes a click listener like any view.
    view = Utils.findRequiredView(source, R.id.xxButton, "field 'xxButton' and method 'onXX'");
    target.xxButton = Utils.castView(view, R.id.xxButton, "field 'xxButton'", ImageView.class);
    xxButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXX();
      }
    });
    view = Utils.findRequiredView(source, R.id.xButton, "field 'xButton' and method 'onX'");
    target.xButton = Utils.castView(view, R.id.xButton, "field 'xButton'", ImageView.class);
    xButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onX();
      }
    });
    target.tv_automobile = Utils.findRequiredViewAsType(source, R.id.tv_automobile, "field 'tv_automobile'", TextView.class);
    // The last lookup; chooseVehicle's clicks go to onChoose.
    view = Utils.findRequiredView(source, R.id.chooseVehicle, "field 'chooseVehicle' and method 'onChoose'");
    target.chooseVehicle = Utils.castView(view, R.id.chooseVehicle, "field 'chooseVehicle'", ImageButton.class);
    chooseVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoose();
      }
    });
  }

  /**
   * Detaches this binding from the activity; CallSuper marks that an override must call this
   * method.
   */
  @Override
  @CallSuper
  public void unbind() {
    PinActivity target = this.target;
    // Clearing target first means any later unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 40 view fields, so the activity keeps no reference to the views after unbinding.
    target.imei = null;
    target.pin = null;
    target.carNumber = null;
    target.phoneNumber = null;
    target.idnumber = null;
    target.card = null;
    target.admin = null;
    target.driver = null;
    target.disarm = null;
    target.map = null;
    target.disarmmap = null;
    target.single = null;
    target.manager = null;
    target.btndisarm = null;
    target.fingerprint = null;
    target.termsCheck = null;
    target.versionName = null;
    target.mKey1 = null;
    target.mKey2 = null;
    target.mKey3 = null;
    target.mKey4 = null;
    target.mKey5 = null;
    target.mKey6 = null;
    target.lladmindriver = null;
    target.llsinglemanager = null;
    target.lldisarmmap = null;
    target.pinParent = null;
    target.llkeypad = null;
    target.english = null;
    target.hebrew = null;
    target.lllanguage = null;
    target.login = null;
    target.searchEdit = null;
    target.listParent = null;
    target.list = null;
    target.searchParent = null;
    target.xxButton = null;
    target.xButton = null;
    target.tv_automobile = null;
    target.chooseVehicle = null;

    // Removes the 15 listeners, each of which holds the activity through the captured target, from
    // the kept views, then drops those views too.
    adminView.setOnClickListener(null);
    adminView = null;
    driverView.setOnClickListener(null);
    driverView = null;
    disarmView.setOnClickListener(null);
    disarmView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    disarmmapView.setOnClickListener(null);
    disarmmapView = null;
    singleView.setOnClickListener(null);
    singleView = null;
    managerView.setOnClickListener(null);
    managerView = null;
    btndisarmView.setOnClickListener(null);
    btndisarmView = null;
    fingerprintView.setOnClickListener(null);
    fingerprintView = null;
    englishView.setOnClickListener(null);
    englishView = null;
    hebrewView.setOnClickListener(null);
    hebrewView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    xxButtonView.setOnClickListener(null);
    xxButtonView = null;
    xButtonView.setOnClickListener(null);
    xButtonView = null;
    chooseVehicleView.setOnClickListener(null);
    chooseVehicleView = null;
  }
}
