package com.pelbelia.mall.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.mall.R;

/**
 * The large-transaction audit screen, opened from the seller menu.
 */
public class LargeTransactionAuditActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("大额交易审核");
    }
}
