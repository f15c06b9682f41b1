/*
 * Takes the place from text fields and trims each one. When the confirm button is tapped it
 * returns the place with RESULT_OK and closes. The street address is the only field that must be
 * filled.
 */
package com.pelbelia.im.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.im.R;

/**
 * Picks a place: province, city, district, street address and its coordinates, handed back as
 * "province", "city", "district", "address_detail", "lat" and "lng".
 */
public class LocationActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("选择位置");
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String address = text(R.id.et_address);
            // Without an address the screen stays open and no result is set, so leaving by back
            // press reports RESULT_CANCELED.
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show("请输入详细地址");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("province", text(R.id.et_province));
            intent.putExtra("city", text(R.id.et_city));
            intent.putExtra("district", text(R.id.et_district));
            intent.putExtra("address_detail", address);
            // Coordinates are sent as doubles, and empty or unparseable input becomes 0.
            intent.putExtra("lat", number(R.id.et_lat));
            intent.putExtra("lng", number(R.id.et_lng));
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Every field is trimmed, so input made only of spaces counts as empty.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /**
     * e.g. " 39.9 " parses to 39.9, while "abc" or an empty field gives 0.
     */
    private double number(int id) {
        try {
            return Double.parseDouble(text(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
