/*
 * Checks that a place chosen in LocationActivity replaces the shown address and that, on confirm,
 * it is written to merchant 10001's area, address, latitude and longitude.
 */
package com.pelbelia.mall;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.BackendTest;
import com.pelbelia.im.activity.LocationActivity;
import com.pelbelia.mall.activity.LifeShopAddressManageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LifeShopAddressManageActivityTest extends BackendTest {

    @Test
    public void placePickedInLocationIsSavedToTheMerchant() {
        // A merchant whose coordinates are not stored yet.
        server.merchants.get("10001").fluentRemove("lat").fluentRemove("lon");
        LifeShopAddressManageActivity activity = Robolectric.buildActivity(LifeShopAddressManageActivity.class).setup().get();
        TextView address = activity.findViewById(R.id.tv_address);
        // The stored address of merchant 10001 loads into the label first, so the later text
        // proves that the picker's answer replaced it.
        waitFor(() -> "建国路1号".contentEquals(address.getText()));

        address.performClick();
        // answerWith starts LocationActivity from the request that the click made, fills it in and
        // hands its result back to this screen.
        answerWith(activity, LocationActivity.class, location -> {
            type(location, R.id.et_province, "上海市");
            type(location, R.id.et_city, "上海市");
            type(location, R.id.et_district, "黄浦区");
            type(location, R.id.et_address, "南京东路8号");
            type(location, R.id.et_lat, "31.2397");
            type(location, R.id.et_lng, "121.4998");
            location.findViewById(R.id.btn_confirm).performClick();
        });
        assertEquals("南京东路8号", address.getText().toString());

        activity.findViewById(R.id.btn_confirm).performClick();
        waitFor(activity::isFinishing);
        JSONObject merchant = server.merchants.get("10001");
        assertEquals("黄浦区", merchant.getString("area"));
        assertEquals("南京东路8号", merchant.getString("address"));
        // The coordinates were removed before the screen opened, so these values can only come
        // from the picked place.
        assertEquals(31.2397, merchant.getDoubleValue("lat"), 1e-9);
        assertEquals(121.4998, merchant.getDoubleValue("lon"), 1e-9);
    }
}
