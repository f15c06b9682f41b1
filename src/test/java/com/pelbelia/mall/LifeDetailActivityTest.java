/*
 * Walks one local-life shop page from loading to buying. The backend's merchant 10002 is given
 * opening hours and banner images, and the screen must show its distance, name, closed status,
 * hours and page index. The test then checks the service dialog, a share that counts a share task,
 * the map navigation intent, the dial intent and the order screen that buy opens.
 */
package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.pelbelia.BackendTest;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.ConfigBean;
import com.pelbelia.mall.activity.LifeDetailActivity;
import com.pelbelia.mall.activity.LifeShopOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

public class LifeDetailActivityTest extends BackendTest {

    @Test
    public void shopIsShownWithItsDistanceThenSharedNavigatedCalledAndBought() {
        // The user stands 0.01 degrees of latitude north of the shop at 31.2304, about 1.11 km
        // away, which the screen shows as 1.1km.
        CommonAppConfig.getInstance().setLocation(31.2404, 121.4737);
        ConfigBean config = new ConfigBean();
        config.setDownloadApkUrl("http://127.0.0.1/app.apk");
        CommonAppConfig.getInstance().setConfig(config);
        // Hours that start an hour from now: the shop is closed.
        String start = String.format("%tR", System.currentTimeMillis() + 3600000);
        // %tR prints a 24-hour HH:mm time, the same form that tv_time echoes back joined by ~.
        String end = String.format("%tR", System.currentTimeMillis() + 7200000);
        server.merchants.get("10002").fluentPut("work_start", start).fluentPut("work_end", end);
        // Two banner images make the pager index read 1/2.
        server.merchants.get("10002").put("banner", "[\"/files/a.jpg\",\"/files/b.jpg\"]");
        LifeDetailActivity activity = Robolectric.buildActivity(LifeDetailActivity.class,
                new Intent().putExtra("toUid", "10002")).setup().get();
        TextView distance = activity.findViewById(R.id.tv_distance);
        waitFor(() -> distance.getText().toString().startsWith("该商家距您"));
        assertEquals("该商家距您1.1km", distance.getText().toString());
        assertEquals("老王面馆", ((TextView) activity.findViewById(R.id.tv_shop_name)).getText().toString());
        assertEquals("已打烊", ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(start + "~" + end, ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.page_index)).getText().toString());
        activity.findViewById(R.id.btn_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mall_cert_content),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissed so that the share dialog opened below becomes the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Item 0 of the share dialog starts an intent that wraps the share intent in EXTRA_INTENT;
        // its subject is built from the user's name and the shop's name.
        Intent share = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Alice分享了本地生活店铺老王面馆", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share is also reported to the backend, whose count for user 10001 must reach 1.
        waitFor(() -> server.shareTasks.getOrDefault("10001", 0) == 1);

        activity.findViewById(R.id.btn_navication).performClick();
        // The geo URI uses the shop's coordinates, not the user's, for both the point and the
        // query.
        assertEquals("geo:31.2304,121.4737?q=31.2304,121.4737(%E5%BB%BA%E5%9B%BD%E8%B7%AF1%E5%8F%B7)",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Registers a dialer for the tel: dial intent so that the package manager can resolve one.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")), dialer);
        activity.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:400-000-0000", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.btn_buy).performClick();
        Intent order = app.getNextStartedActivity();
        assertEquals(LifeShopOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("10002", order.getStringExtra("shop_uid"));
    }
}
