/*
 * Tests the coin exchange screen: gold is exchanged for stocks after the secondary password check,
 * and the screen pages through exchange records of its own type.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.MyCoinExchangeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyCoinExchangeActivityTest extends BackendTest {

    /**
     * Opens the screen and waits until its container holds the single exchange form.
     */
    private MyCoinExchangeActivity open() {
        MyCoinExchangeActivity activity = Robolectric.buildActivity(MyCoinExchangeActivity.class).setup().get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.container)).getChildCount() == 1);
        return activity;
    }

    @Test
    public void goldIsExchangedForStocks() {
        // A secondary password on both the server and the local user makes confirm ask for it.
        server.users.get("10001").securityPwd = "123456";
        CommonAppConfig.getInstance().getUserBean().setHas_security(1);
        MyCoinExchangeActivity activity = open();
        type(activity, R.id.et_account, "SH600000");
        type(activity, R.id.et_amount, "100");
        // An amount of 100 shows 25 as the coin total, and the record keeps it as assets 25.00
        // under type 9.
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_coin_total)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        enterSecondaryPassword("123456");
        TextView gold = activity.findViewById(R.id.tv_gold);
        waitFor(() -> "400.00".equals(gold.getText().toString()));
        JSONObject record = server.exchangeRecords.get(0);
        assertEquals("9", record.getString("type"));
        assertEquals("25.00", record.getString("assets"));
    }

    @Test
    public void recordsOfTheTypeArePaged() {
        // Seeds 25 records of type 9 and one of type 2, all for user 10001.
        for (int i = 1; i <= 25; i++) {
            server.exchangeRecords.add(new JSONObject().fluentPut("id", "r" + i).fluentPut("uid", "10001")
                    .fluentPut("type", "9").fluentPut("num", String.valueOf(i)).fluentPut("addtime", "2026-12-01 10:00:00"));
        }
        server.exchangeRecords.add(new JSONObject().fluentPut("id", "other").fluentPut("uid", "10001").fluentPut("type", "2"));
        MyCoinExchangeActivity activity = open();
        CommonRefreshView list = activity.findViewById(R.id.refreshLayout);
        RecyclerView.Adapter<?> adapter = recyclerViewIn(list).getAdapter();
        // The first page holds 20 rows, and loadMore adds the 5 remaining; the type 2 record never
        // shows, so the count stops at 25, not 26.
        waitFor(() -> adapter.getItemCount() == 20);
        list.loadMore();
        waitFor(() -> adapter.getItemCount() == 25);
    }
}
