/*
 * Lists the entries from LogUtil.getLogEntries and lets the user share them all as one plain-text
 * message.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.LogUtil;

public class ConnectionLogActivity extends Activity {

	@BindView(R.id.list)
	ListView list;
	@BindView(R.id.shareLog)
	Button shareLog;
	private String shareString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		ButterKnife.bind(this);

		String[] entries = LogUtil.getLogEntries();
		ArrayAdapter<String> adapter =
				new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, entries);

		list.setAdapter(adapter);
		// Built once here, so entries logged while the screen is open appear in neither the list
		// nor the shared text. Each entry ends with a newline: ["a","b"] gives "a\nb\n".
		for(String entry : entries) shareString += entry + "\n";
	}

	@OnClick(R.id.shareLog)
	public void onShare() {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);
		sendIntent.setType("text/plain");
		// Starts the send intent directly, without a chooser.
		startActivity(sendIntent);
	}
}
