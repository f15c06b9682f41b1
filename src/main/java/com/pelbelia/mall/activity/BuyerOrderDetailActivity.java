/*
 * Shows the order id from the launching intent in the text view of the shared layout, under a
 * fixed title.
 */
package com.pelbelia.mall.activity;

import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.mall.R;

/**
 * The buyer's view of the order "mallOrderId".
 */
public class BuyerOrderDetailActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("订单详情");
        TextView text = findViewById(R.id.tv_text);
        // If the extra is absent, %s prints null, so the line reads with null after the label.
        text.setText(String.format("订单号：%s", getIntent().getStringExtra("mallOrderId")));
    }
}
