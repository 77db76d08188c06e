/*
 * Shows the terms screen and, when the launching intent sets the boolean extra "visible", an
 * accept toggle whose selected state mirrors the stored terms preference. Each tap flips the
 * selection and writes it straight back, so the preference always matches what the toggle shows.
 */
package com.prilanor.inetsupervisor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilanor.inetsupervisor.R;
import com.prilanor.inetsupervisor.util.PreferenceUtil;

public class TermsAndConditionsActivity extends BaseActivity {

    @BindView(R.id.textTitle)
    TextView textTitle;

    @BindView(R.id.termsCheck)
    TextView termsCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        ButterKnife.bind(this);
        // A missing extra reads as false, which hides the toggle.
        final boolean showTermsCheck = getIntent().getBooleanExtra("visible", false);

        termsCheck.setVisibility(showTermsCheck ? View.VISIBLE : View.GONE);
        // The stored value is applied even while the toggle is hidden.
        termsCheck.setSelected(PreferenceUtil.terms().get());
        termsCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip first, then store the new state; reversing the order would save the old
                // value.
                v.setSelected(!v.isSelected());
                PreferenceUtil.terms().set(v.isSelected());
            }
        });
    }
    
}
