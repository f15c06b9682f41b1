package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.mall.activity.LifeShopOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LifeShopOrderActivityTest extends BackendTest {

    @Test
    public void payingTheShopOpensTheReturnedQrCode() {
        Intent intent = new Intent().putExtra("shop_uid", "10002");
        LifeShopOrderActivity activity = Robolectric.buildActivity(LifeShopOrderActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_shop_name);
        waitFor(() -> "老王面馆".equals(name.getText().toString()));
        type(activity, R.id.et_amount, ".");
        type(activity, R.id.et_amount, "12.5");
        assertEquals("125", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        type(activity, R.id.et_remark, "午餐");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !server.merchantOrders.isEmpty() && shadowOf(activity).peekNextStartedActivity() != null);
        JSONObject order = server.merchantOrders.get(0);
        assertEquals("10002", order.getString("merchant_uid"));
        assertEquals("12.50", order.getString("amount"));
        assertEquals("午餐", order.getString("remark"));
        Intent qr = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, qr.getAction());
        assertEquals(order.getString("orderno"), qr.getData().getQueryParameter("orderno"));
    }
}
