/*
 * Shows an update prompt whose yes button opens the app's store listing and then closes the
 * prompt. Back presses are swallowed, so the screen cannot be dismissed with back.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;

public class UpdateVersionActivity extends FragmentActivity {

    @BindView(R.id.text)
    TextView text;

    @BindView(R.id.yes)
    Button yes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.yes)
    public void update() {
        // ACTION_VIEW with an https URI lets the system choose the handler; if no activity can
        // handle it, startActivity throws ActivityNotFoundException and finish is not reached.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.prilanor.inetsupervisor"));
        startActivity(intent);
        // Finishing removes the prompt from the back stack once the store is opened.
        finish();
    }
    
    @Override
    public void onBackPressed()
    {
        // do nothing to prevent user from back
    }
}
