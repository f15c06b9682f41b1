package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.widget.TextView;

import com.pelbelia.BackendTest;
import com.pelbelia.mall.activity.LifeShopOpeningHoursActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LifeShopOpeningHoursActivityTest extends BackendTest {

    static void pick(LifeShopOpeningHoursActivity activity, int viewId, int hour, int minute) {
        activity.findViewById(viewId).performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(hour, minute);
        confirmLatestDialog();
    }

    @Test
    public void pickedHoursAreSavedToTheMerchant() {
        Intent intent = new Intent().putExtra("workStart", "09:00").putExtra("workEnd", "21:00").putExtra("type", 2);
        LifeShopOpeningHoursActivity activity = Robolectric.buildActivity(LifeShopOpeningHoursActivity.class, intent).setup().get();
        pick(activity, R.id.tv_open_time, 8, 30);
        pick(activity, R.id.tv_close_time, 22, 5);
        assertEquals("08:30", ((TextView) activity.findViewById(R.id.tv_open_time)).getText().toString());
        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        assertEquals("08:30", server.merchants.get("10001").getString("work_start"));
        assertEquals("22:05", server.merchants.get("10001").getString("work_end"));
    }
}
