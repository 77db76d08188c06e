/*
 * Lets the user create a driver, or edit one passed in the intent, then sends the form to the
 * server and closes with RESULT_OK on success. The PIN is typed on an in-screen keypad rather than
 * the soft keyboard: focusing the PIN field shows the keypad, and each key appends to
 * inputtedString, which is copied into the field. onAddDriver runs validate first and only then
 * builds the request map. Both request kinds carry the same fields, and editing adds driver_id.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.api.requests.AddDriverRequest;
import com.prilanor.inetsupervisor.api.requests.UpdateDriverRequest;
import com.prilanor.inetsupervisor.api.response.Driver;
import com.prilanor.inetsupervisor.api.response.DriverResponse;
import com.prilanor.inetsupervisor.app.App;
import com.prilanor.inetsupervisor.ui.dialog.ProgressDialogFragment;
import com.prilanor.inetsupervisor.util.AppUtill;
import com.prilanor.inetsupervisor.util.IntentUtil;
import com.prilanor.inetsupervisor.util.PreferenceUtil;
import com.galberex.commonslib.http.HttpCallback;
import com.galberex.commonslib.notification.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class AddDriverActivity extends BaseActivity {

	@BindView(R.id.textTitle)
	TextView textTitle;
	@BindView(R.id.etname)
	EditText etname;
	@BindView(R.id.phoneNumber)
	EditText phoneNumber;
	@BindView(R.id.pin)
	TextView pin;
	@BindView(R.id.xButton)
	ImageView xButton;
	@BindView(R.id.llkeypad)
	LinearLayout llkeypad;
	@BindView(R.id.btnadd)
	Button btnadd;
	@BindView(R.id.key1)
	LinearLayout mKey1;
	@BindView(R.id.key2)
	LinearLayout mKey2;
	@BindView(R.id.key3)
	LinearLayout mKey3;
	@BindView(R.id.key4)
	LinearLayout mKey4;
	@BindView(R.id.key5)
	LinearLayout mKey5;
	@BindView(R.id.key6)
	LinearLayout mKey6;

	/**
	 * Set only when the intent extras hold a serializable Driver. When non-null, the title, the
	 * button and the submit all switch to edit mode.
	 */
	private Driver driver;

	/**
	 * Starts empty even in edit mode, so the first key press replaces the stored PIN shown in the
	 * field: stored "12345*" is shown as "12345", and pressing 3 then shows "3".
	 */
	private String inputtedString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_driver);
		ButterKnife.bind(this);

		llkeypad.setVisibility(View.GONE);
		mKey1.setOnClickListener(new InputClickListener("1"));
		mKey2.setOnClickListener(new InputClickListener("2"));
		mKey3.setOnClickListener(new InputClickListener("3"));
		mKey4.setOnClickListener(new InputClickListener("4"));
		mKey5.setOnClickListener(new InputClickListener("5"));
		// Five digit keys and a '*' key. A '*' counts toward the five-character minimum checked in
		// validate.
		mKey6.setOnClickListener(new InputClickListener("*"));
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			driver = (Driver) extras.getSerializable(IntentUtil.BUNDLE_DRIVER);
		}
		if (driver != null) {
			textTitle.setText(getResources().getString(R.string.edit_driver));
			etname.setText(driver.getName());
			phoneNumber.setText(driver.getPhone());
			btnadd.setText(getResources().getString(R.string.save));
			String storedPin = driver.getPin();
			// stored pins carry a trailing '*', which is not shown
			if (storedPin != null && storedPin.length() > 0 && storedPin.charAt(storedPin.length() - 1) == '*')
				storedPin = storedPin.substring(0, storedPin.length() - 1);
			pin.setText(storedPin);
		}

		pin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides any open soft keyboard so that only the in-screen keypad takes PIN
					// input.
					imm.hideSoftInputFromWindow((getCurrentFocus() == null) ? null : getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					llkeypad.setVisibility(View.VISIBLE);
				} else llkeypad.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on every resume and sets the texts again, in the current language.
		redraw();
	}

	/**
	 * Picks the edit or add strings by whether a driver was passed, the same choice onCreate
	 * makes.
	 */
	private void redraw() {
		textTitle.setText(getString(driver != null ? R.string.edit_driver : R.string.add_new_driver));
		etname.setHint(getString(R.string.driver_name));
		phoneNumber.setHint(getString(R.string.phone_number));
		pin.setHint(getString(R.string.pin));
		btnadd.setText(getString(driver != null ? R.string.save : R.string.string_add));
	}

	/**
	 * Clears both the typed buffer and the field, so the next key starts a new PIN.
	 */
	@OnClick(R.id.xButton)
	public void onX() {
		inputtedString = "";
		pin.setText(inputtedString);
	}

	/**
	 * TcpService calls this on whatever activity RuntimeData reports as top when its connection
	 * ends. When offline, it shows a dialog that only OK can close, and OK finishes this screen.
	 * When online, it asks App to bind the TCP service again.
	 */
	@Override
	public void showConnectionErrorDialog() {
		if (!AppUtill.isOnLine()) {
			new AlertDialog.Builder(this)
					.setMessage("This app requires internet connection to work")
					.setCancelable(false)
					.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.create()
					.show();
		} else
			App.bindTcpService();
	}

	@OnClick(R.id.btnadd)
	public void onAddDriver() {
		// Nothing is sent and no progress dialog appears unless every field passes. Both callbacks
		// dismiss the progress dialog.
		if (validate()) {

			ProgressDialogFragment.show(this);

			Map<String, String> map;

			if (driver != null) {
				map = new HashMap<>();
				map.put("token", PreferenceUtil.token().get());
				map.put("name", etname.getText().toString());
				map.put("phone", phoneNumber.getText().toString());
				// A '*' is appended to match the stored format that onCreate strips: "12345" is
				// sent as "12345*".
				map.put("pin", pin.getText().toString() + "*");
				// Keeps at most the first 10 characters of the chosen car number: "ABCDEFGHIJKL"
				// becomes "ABCDEFGHIJ", while "AB12" is sent whole.
				map.put("car_number", PreferenceUtil.chosenCarNumber().get().substring(0, Math.min(PreferenceUtil.chosenCarNumber().get().length(), 10)));
				// Only the update request carries driver_id. The add branch below builds the same
				// map without it.
				map.put("driver_id", driver.getId());

				new UpdateDriverRequest(new HttpCallback<DriverResponse>() {
					@Override
					public void onSuccess(DriverResponse entity, int statusCode) {
						ProgressDialogFragment.dismiss(AddDriverActivity.this);
						// RESULT_OK is returned to the caller only on success. On an HTTP error
						// the form stays open and a toast is shown.
						AddDriverActivity.this.setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onHttpError(int errorCode) {
						ProgressDialogFragment.dismiss(AddDriverActivity.this);
						ToastUtil.showToast(R.string.error_occurred);
					}
				}, map).execute();

			} else {
                map = new HashMap<>();
                map.put("token", PreferenceUtil.token().get());
                map.put("name", etname.getText().toString());
                map.put("phone", phoneNumber.getText().toString());
                map.put("pin", pin.getText().toString() + "*");
                map.put("car_number", PreferenceUtil.chosenCarNumber().get().substring(0, Math.min(PreferenceUtil.chosenCarNumber().get().length(), 10)));

				new AddDriverRequest(
						new HttpCallback<DriverResponse>() {
							@Override
							public void onSuccess(DriverResponse entity, int statusCode) {
								ProgressDialogFragment.dismiss(AddDriverActivity.this);
								AddDriverActivity.this.setResult(RESULT_OK);
								finish();
							}

							@Override
							public void onHttpError(int errorCode) {
								ProgressDialogFragment.dismiss(AddDriverActivity.this);
								ToastUtil.showToast(R.string.error_occurred);
							}
						}, map).execute();
			}

		}
	}


	/**
	 * One instance per keypad key, holding the text that key appends.
	 */
	private class InputClickListener implements View.OnClickListener {

		private String input;

		public InputClickListener(String input) {
			this.input = input;
		}

		@Override
		public void onClick(View v) {
			inputtedString += input;

			pin.setText(inputtedString);
		}
	}

	/**
	 * Checks the fields in the order name, phone, PIN, and sets an error on each one that fails.
	 * focusView ends on the last failing field, so if name and PIN are both empty, both get errors
	 * and the PIN field gets focus.
	 */
	private boolean validate() {
		TextView focusView = null;
		boolean cancel = false;

		if (etname.getText().length() == 0) {
			focusView = etname;
			focusView.setError(getString(R.string.this_field_is_required));
			cancel = true;
		}
		if (phoneNumber.getText().length() == 0) {
			focusView = phoneNumber;
			focusView.setError(getString(R.string.this_field_is_required));
			cancel = true;
		}
		if (pin.getText().length() == 0) {
			focusView = pin;
			focusView.setError(getString(R.string.this_field_is_required));
			cancel = true;
		} else if (pin.getText().length() < 5) {
			focusView = pin;
			focusView.setError(getString(R.string.please_enter_5_digit_pin));
			cancel = true;
		}


		if (focusView != null) {
			focusView.requestFocus();
			cancel = true;
		}

		return !cancel;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
