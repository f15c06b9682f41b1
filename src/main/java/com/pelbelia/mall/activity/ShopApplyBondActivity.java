/*
 * Shows the deposit amount from the intent and turns the hidden confirm button into a visible pay
 * button. A tap posts payMerchantBond with the type extra and shows the server message whatever
 * the result. The screen closes only on code zero.
 */
package com.pelbelia.mall.activity;

import android.view.View;
import android.widget.TextView;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

/**
 * Pays the shop deposit "mallApplyBond" from the fund balance ("mallApplyBondType" 2: local shop).
 */
public class ShopApplyBondActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("缴纳保证金");
        TextView text = findViewById(R.id.tv_text);
        // The amount is for display only; the request sends the type, not this value.
        text.setText(String.format("保证金：%s", getIntent().getStringExtra("mallApplyBond")));
        TextView confirm = findViewById(R.id.btn_confirm);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText(R.string.pay);
        // The type defaults to 2 when the extra is absent. The button stays enabled, so each tap
        // sends another request.
        confirm.setOnClickListener(v -> MallHttpUtil.payMerchantBond(getIntent().getIntExtra("mallApplyBondType", 2), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        }));
    }
}
