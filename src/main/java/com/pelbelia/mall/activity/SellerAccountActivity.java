/*
 * Requests the merchant record through MallHttpUtil.getMerchant and writes its balance and
 * balance_total into the text view; forward opens the screen.
 */
package com.pelbelia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

/**
 * The merchant's account: the balance that can be withdrawn and the total income.
 */
public class SellerAccountActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, SellerAccountActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("商家账户");
        TextView text = findViewById(R.id.tv_text);
        MallHttpUtil.getMerchant(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The text changes only on a zero code with at least one info entry. Any other
                // answer leaves the layout text as it was and shows no message.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // getString returns null for an absent key, so a missing field prints as null
                    // in the text.
                    text.setText(String.format("可提现：%s\n累计收入：%s", obj.getString("balance"), obj.getString("balance_total")));
                }
            }
        });
    }
}
