/*
 * Exercises the two exchange forms that the assets screen loads into its container. The stock form
 * at index 0 needs the secondary password and then a payment dialog before the fund is charged.
 * The warehouse form at index 1 charges the fund right after the password. Other cases cover a
 * decimal-comma locale, a wrong password and a fund that is too low.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.main.activity.MyAssetsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class MyAssetsActivityTest extends BackendTest {

    private MyAssetsActivity activity;
    private TextView fund;

    /**
     * Gives the server user a secondary password and marks the local user as having one, then
     * waits for both forms and the starting fund of 1000.00.
     */
    @Before
    public void openAssets() {
        server.users.get("10001").securityPwd = "123456";
        CommonAppConfig.getInstance().getUserBean().setHas_security(1);
        activity = Robolectric.buildActivity(MyAssetsActivity.class).setup().get();
        fund = activity.findViewById(R.id.tv_fund);
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.container)).getChildCount() == 2);
        assertEquals("1000.00", fund.getText().toString());
    }

    /**
     * Fills the form at index with a stock account and an amount; the two forms use different
     * amount field ids, et_amount and et_number.
     */
    private View form(int index, int amountId, String amount) {
        View form = ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(index);
        ((EditText) form.findViewById(R.id.et_account)).setText("SH600000");
        ((EditText) form.findViewById(amountId)).setText(amount);
        return form;
    }

    @Test
    public void stocksArePaidFromFundAfterThePasswordCheck() {
        View form = form(0, R.id.et_amount, "100");
        // An amount of 100 shows 3.00 cash and 500 assets; the fund later drops from 1000.00 to
        // 997.00, which is the same 3.00.
        assertEquals("3.00", ((TextView) form.findViewById(R.id.tv_cash)).getText().toString());
        assertEquals("500", ((TextView) form.findViewById(R.id.tv_assets_total)).getText().toString());
        form.findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("123456");
        waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("PayContentPayDialogFragment") != null);
        // Confirms the payment dialog; the record then holds assets 500.00, and the fund order is
        // marked used.
        confirmLatestDialog();
        waitFor(() -> "997.00".equals(fund.getText().toString()));
        JSONObject record = server.exchangeRecords.get(0);
        assertEquals("2", record.getString("type"));
        assertEquals("500.00", record.getString("assets"));
        assertTrue(server.fundOrders.values().iterator().next().getBooleanValue("used"));
    }

    @Test
    public void stocksReachPaymentWhereTheLocaleWritesDecimalCommas() {
        // The German locale prints decimals with a comma; the case passes once the payment dialog
        // opens.
        Locale.setDefault(Locale.GERMANY);
        form(0, R.id.et_amount, "100").findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("123456");
        waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentByTag("PayContentPayDialogFragment") != null);
    }

    @Test
    public void wrongSecondaryPasswordStopsTheExchange() {
        form(0, R.id.et_amount, "100").findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("654321");
        waitForToast("二级密码错误");
        assertTrue(server.fundOrders.isEmpty());
    }

    @Test
    public void warehouseTicketsDebitTheFund() {
        form(1, R.id.et_number, "100").findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("123456");
        // 100 on the warehouse form costs 2.00, so the fund goes from 1000.00 to 998.00.
        waitFor(() -> "998.00".equals(fund.getText().toString()));
        assertEquals("3", server.exchangeRecords.get(0).getString("type"));
    }

    @Test
    public void fundTooLowIsRefused() {
        // A fund of 1 is below the 2.00 that 100 costs, so the fund stays at 1 and no record is
        // written.
        server.users.get("10001").fund = 1;
        form(1, R.id.et_number, "100").findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("123456");
        waitForToast("余额不足");
        assertEquals(1, server.users.get("10001").fund, 0);
        assertTrue(server.exchangeRecords.isEmpty());
    }
}
