package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.SoundUtil;

/**
 * Shows a push message that arrived while the app was open, with its sound. Closing the screen
 * stops the sound.
 */
public class DialogActivity extends BaseActivity {

    @BindView(R.id.message)
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        ButterKnife.bind(this);
        message.setText(getIntent().getStringExtra("extra"));
        SoundUtil.getInstance().playSound(getIntent().getStringExtra("sound"));
    }

    @OnClick(R.id.ok)
    public void onOk() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SoundUtil.getInstance().stop();
    }
}
