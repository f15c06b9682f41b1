/*
 * Opens a titled screen on the shared single-text layout. forward starts it, and main sets the
 * title after the base activity's setup.
 */
package com.pelbelia.mall.activity;

import android.content.Context;
import android.content.Intent;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.mall.R;

/**
 * The seller's mall centre, for users with a shop.
 */
public class SellerActivity extends AbsActivity {

    /**
     * No new-task flag is added to the intent, so the context passed in should be an activity.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, SellerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("卖家中心");
    }
}
