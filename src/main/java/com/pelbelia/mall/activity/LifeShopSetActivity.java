/*
 * Sets the settings title over the shared single-text layout and adds nothing beyond the base
 * activity.
 */
package com.pelbelia.mall.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.mall.R;

/**
 * The shop's settings.
 */
public class LifeShopSetActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("店铺设置");
    }
}
