package com.pelbelia.mall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.mall.activity.LifeShopLargeTransactionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

public class LifeShopLargeTransactionActivityTest extends BackendTest {

    @Test
    public void requestIsSubmittedWithTheUploadedVoucher() throws Exception {
        Intent intent = new Intent().putExtra("shop_uid", "10002");
        LifeShopLargeTransactionActivity activity = Robolectric.buildActivity(LifeShopLargeTransactionActivity.class, intent).setup().get();
        waitFor(() -> "老王面馆".contentEquals(((TextView) activity.findViewById(R.id.tv_shop_name)).getText()));
        type(activity, R.id.et_amount, "5000");
        assertEquals("5000", ((TextView) activity.findViewById(R.id.tv_coin)).getText().toString());
        type(activity, R.id.et_transaction_info, "婚宴包场");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("输入备注", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_remark, "十桌");
        byte[] image = "transfer-slip".getBytes(StandardCharsets.UTF_8);
        activity.findViewById(R.id.btn_add_photo).performClick();
        answerGallery(activity, image);
        // A refused request closes the loading dialog, so the user can send it again.
        type(activity, R.id.et_amount, "0");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitForToast("金额错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(activity, R.id.et_amount, "5000");
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject request = server.largeTransactions.get(0);
        assertEquals("10002", request.getString("shop_uid"));
        assertEquals("5000.00", request.getString("amount"));
        assertEquals("婚宴包场", request.getString("trade_desc"));
        assertArrayEquals(image, server.files.get(request.getString("voucher")));
    }
}
