package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.BackendTest;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.mall.activity.LargeTransactionAuditActivity;
import com.pelbelia.mall.activity.LifeShopAddressManageActivity;
import com.pelbelia.mall.activity.LifeShopSellerManageActivity;
import com.pelbelia.mall.activity.LifeShopSetActivity;
import com.pelbelia.mall.activity.SellerAccountActivity;
import com.pelbelia.mall.bean.MerchantOrderBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class LifeShopSellerManageActivityTest extends BackendTest {

    /** Pulls the list down by hand, as a user refreshes it. */
    private static void pullDown(View list) {
        ShadowView.setUseRealViewAnimations(true);
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 410; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 500, MotionEvent.ACTION_UP, 100, 410, 0));
        // The spinner's animation starts the refresh when it ends, which a view learns while it is
        // drawn; Robolectric draws nothing, so real view animations are on and frames drawn here.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        Object attachInfo = ReflectionHelpers.getField(list, "mAttachInfo");
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            list.draw(canvas);
        }
        ShadowView.setUseRealViewAnimations(false);
    }

    @SuppressWarnings("unchecked")
    private static List<MerchantOrderBean> rows(RecyclerView list) {
        return ((RefreshAdapter<MerchantOrderBean>) list.getAdapter()).getList();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void ordersPageByScrollingFollowThePickedRangeAndRefreshWhenPulledDown() {
        server.addMerchantOrder("10001", "10002", 30, "午餐", "2026-01-05 12:00:00");
        server.addMerchantOrder("10001", "10002", 45, "晚餐", "2026-02-10 19:00:00");
        server.addMerchantOrder("10002", "10001", 99, "他店", "2026-01-06 12:00:00");
        for (int i = 1; i <= 20; i++) {
            server.addMerchantOrder("10001", "10002", i, "单" + i, "2026-03-01 12:00:00");
        }
        server.bondStatus.put("10001", -1);
        LifeShopSellerManageActivity activity = Robolectric.buildActivity(LifeShopSellerManageActivity.class).setup().get();
        RecyclerView list = recyclerViewIn(activity.findViewById(R.id.refreshLayout));
        // The list shows below the header and loads the next page when scrolled to its end.
        waitFor(() -> rows(list).size() == 20 && list.getChildCount() > 0);
        assertTrue(list.getHeight() >= list.getChildAt(0).getHeight());
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list).size() == 22);
        list.scrollToPosition(0);
        waitFor(() -> "Alice小馆".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        assertEquals("分佣比例：10%", ((TextView) activity.findViewById(R.id.tv_commission_ratio)).getText().toString());
        assertEquals("已扣除", ((TextView) activity.findViewById(R.id.tv_bond_status)).getText().toString());

        // Each picked date loads the list again from its first page.
        pickDate(activity, R.id.tv_start, 2026, 0, 1);
        waitFor(() -> rows(list).size() == 20);
        pickDate(activity, R.id.tv_end, 2026, 0, 31);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("午餐", rows(list).get(0).getRemark());
        assertEquals("30.00", rows(list).get(0).getAmount());
        server.addMerchantOrder("10001", "10002", 12, "早餐", "2026-01-20 08:00:00");
        pullDown((View) list.getParent());
        waitFor(() -> rows(list).size() == 2);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        LifeShopSellerManageActivity activity = Robolectric.buildActivity(LifeShopSellerManageActivity.class).setup().get();
        waitFor(() -> "Alice小馆".contentEquals(((TextView) activity.findViewById(R.id.tv_name)).getText()));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        int[] buttons = {R.id.btn_withdraw, R.id.btn_large_transaction_audit, R.id.btn_address_manage, R.id.btn_set};
        Class<?>[] screens = {SellerAccountActivity.class, LargeTransactionAuditActivity.class,
                LifeShopAddressManageActivity.class, LifeShopSetActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), app.getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.btn_opening_hours).performClick();
        Intent hours = app.getNextStartedActivity();
        assertEquals("09:00", hours.getStringExtra("workStart"));
        assertEquals(2, hours.getIntExtra("type", 0));
    }
}
