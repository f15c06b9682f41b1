/*
 * Shows a fixed withdrawal title and one line of static text in the shared simple-text layout,
 * with no input and no network request.
 */
package com.pelbelia.main.activity;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/**
 * The agent's withdrawal screen; MyAgencyActivity opens it with "type" 1.
 */
public class MerchantsCashActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("提现");
        ((TextView) findViewById(R.id.tv_text)).setText("代理收益提现");
    }
}
