/*
 * Checks that the agency statistics screen totals the backend records and lists them per user, and
 * that a picked date range reloads both for that range only. Rows are read from the RefreshAdapter
 * inside the screen's CommonRefreshView.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.pelbelia.BackendTest;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.main.activity.MyAgencyActivity;
import com.pelbelia.main.bean.AgencyBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MyAgencyActivityTest extends BackendTest {

    /**
     * Finds the RecyclerView inside the refresh view and reads its adapter's list; the generic
     * cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static List<AgencyBean.User> rows(MyAgencyActivity activity) {
        CommonRefreshView refreshView = activity.findViewById(R.id.refreshView);
        return ((RefreshAdapter<AgencyBean.User>) recyclerViewIn(refreshView).getAdapter()).getList();
    }

    @Test
    public void statisticsFollowThePickedDateRange() {
        server.addAgencyRecord("10001", "10002", "Bob", 50, "2026-01-05");
        server.addAgencyRecord("10001", "10002", "Bob", 30, "2026-01-20");
        server.addAgencyRecord("10001", "10003", "Carol", 100, "2026-03-01");
        MyAgencyActivity activity = Robolectric.buildActivity(MyAgencyActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total);
        // 50 + 30 + 100 gives 180.00, and Bob's two records share one row, so the three records
        // make two rows.
        waitFor(() -> "180.00".equals(total.getText().toString()));
        assertEquals(2, rows(activity).size());
        assertEquals("12%", ((TextView) activity.findViewById(R.id.tv_rate)).getText().toString());

        // Months count from 0, so 0 is January; with only the start date set, the list still holds
        // both users.
        pickDate(activity, com.pelbelia.mall.R.id.tv_start, 2026, 0, 1);
        assertEquals(2, rows(activity).size());
        pickDate(activity, com.pelbelia.mall.R.id.tv_end, 2026, 0, 31);
        assertEquals("2026-01-31", ((TextView) activity.findViewById(com.pelbelia.mall.R.id.tv_end)).getText().toString());
        // From 2026-01-01 to 2026-01-31, Carol's March record drops out and Bob's row sums 50 + 30
        // = 80.00 over 2 records.
        waitFor(() -> rows(activity).size() == 1);
        AgencyBean.User bob = rows(activity).get(0);
        assertEquals("Bob", bob.getUser_nicename());
        assertEquals(2, bob.getNums());
        assertEquals("80.00", bob.getTotal());
    }
}
