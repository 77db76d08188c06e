package com.prilanor.inetsupervisor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.inetsupervisor.R;

/**
 * Connects AddDriverActivity's view fields to the views with matching ids under a source view.
 * Clicks on the close button go to onX and clicks on the submit button go to onAddDriver. unbind
 * clears the fields and listeners again, and may run only once per binding.
 */
public class AddDriverActivity_ViewBinding implements Unbinder {
  private AddDriverActivity target;

  private View xButtonView;
  private View btnaddView;

  @UiThread
  public AddDriverActivity_ViewBinding(AddDriverActivity target) {
    // Uses the activity's window decor view as the source, so the content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDriverActivity_ViewBinding(final AddDriverActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if no view has that id or the view is of another type, and names the
    // field in the message.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.etname = Utils.findRequiredViewAsType(source, R.id.etname, "field 'etname'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.pin = Utils.findRequiredViewAsType(source, R.id.pin, "field 'pin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xButton, "field 'xButton' and method 'onX'");
    target.xButton = Utils.castView(view, R.id.xButton, "field 'xButton'", ImageView.class);
    // Kept so that unbind can still remove the listener after the field itself is cleared.
    xButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onX();
      }
    });
    target.llkeypad = Utils.findRequiredViewAsType(source, R.id.llkeypad, "field 'llkeypad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnadd, "field 'btnadd' and method 'onAddDriver'");
    target.btnadd = Utils.castView(view, R.id.btnadd, "field 'btnadd'", Button.class);
    btnaddView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call onAddDriver
    // and send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddDriver();
      }
    });
    target.mKey1 = Utils.findRequiredViewAsType(source, R.id.key1, "field 'mKey1'", LinearLayout.class);
    target.mKey2 = Utils.findRequiredViewAsType(source, R.id.key2, "field 'mKey2'", LinearLayout.class);
    target.mKey3 = Utils.findRequiredViewAsType(source, R.id.key3, "field 'mKey3'", LinearLayout.class);
    target.mKey4 = Utils.findRequiredViewAsType(source, R.id.key4, "field 'mKey4'", LinearLayout.class);
    target.mKey5 = Utils.findRequiredViewAsType(source, R.id.key5, "field 'mKey5'", LinearLayout.class);
    target.mKey6 = Utils.findRequiredViewAsType(source, R.id.key6, "field 'mKey6'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDriverActivity target = this.target;
    // Clearing target first makes a second call fail here rather than touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.etname = null;
    target.phoneNumber = null;
    target.pin = null;
    target.xButton = null;
    target.llkeypad = null;
    target.btnadd = null;
    target.mKey1 = null;
    target.mKey2 = null;
    target.mKey3 = null;
    target.mKey4 = null;
    target.mKey5 = null;
    target.mKey6 = null;

    // Removes the click handlers, which refer to the activity, so the views no longer hold it.
    xButtonView.setOnClickListener(null);
    xButtonView = null;
    btnaddView.setOnClickListener(null);
    btnaddView = null;
  }
}
