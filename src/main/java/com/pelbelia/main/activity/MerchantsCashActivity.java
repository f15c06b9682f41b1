package com.pelbelia.main.activity;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;

/**
 * The withdrawal screen; "type" 1 is the agent's withdrawal.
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
        TextView text = findViewById(R.id.tv_text);
        text.setText(getIntent().getIntExtra("type", 0) == 1 ? "代理收益提现" : "商家提现");
    }
}
