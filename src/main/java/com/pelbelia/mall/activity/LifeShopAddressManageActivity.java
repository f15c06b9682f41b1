/*
 * Lets a merchant view and change their stored shop address. getData loads the current province,
 * city, area, address and coordinates into fields. chooseLoc overwrites those fields with a place
 * picked in LocationActivity. confirm sends whatever the fields then hold to updateMerchant.
 * Saving is refused while no address text is set.
 */
package com.pelbelia.mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.ActivityResultCallback;
import com.pelbelia.common.utils.ActivityResultUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.im.activity.LocationActivity;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.HashMap;
import java.util.Map;

//地址管理
public class LifeShopAddressManageActivity extends AbsActivity implements View.OnClickListener{

    private TextView tv_address;
    private TextView btn_confirm;
    /**
     * Location state that getData, chooseLoc and confirm all share; the latest writer wins.
     */
    private String mProvinceVal;
    private String mCityVal;
    private String mZoneVal;
    private String mAddress;
    private double mLat;
    private double mLng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_address_manage;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("地址管理");
        tv_address = findViewById(R.id.tv_address);
        btn_confirm = findViewById(R.id.btn_confirm);
        tv_address.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        getData();
    }

    private void getData() {
        MallHttpUtil.getMerchant(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // An empty info array leaves every field unset, so confirm will refuse to save
                    // until a place is picked.
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        //商家省市区及详细地址
                        mProvinceVal = obj.getString("province");
                        mCityVal = obj.getString("city");
                        mZoneVal = obj.getString("area");
                        // A coordinate not stored yet gives 0.
                        mLat = obj.getDoubleValue("lat");
                        // The server names longitude "lon", while the picker result uses "lng".
                        mLng = obj.getDoubleValue("lon");
                        mAddress = obj.getString("address");
                        tv_address.setText(mAddress);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            confirm();
        } else if(v == tv_address){
            chooseLoc();
        }
    }

    private void confirm() {
        // Only the address text is checked; province, city, area and coordinates are sent as they
        // are.
        if (TextUtils.isEmpty(mAddress)) {
            ToastUtil.show("请选择商家地址");
            return;
        }
        Map<String, Object> sub = new HashMap<>();
        sub.put("province", mProvinceVal);
        sub.put("city", mCityVal);
        sub.put("area", mZoneVal);
        sub.put("address", mAddress);
        // Coordinates go back under "lon" and "lat", the same keys getData read.
        sub.put("lon",mLng);
        sub.put("lat",mLat);
        MallHttpUtil.updateMerchant(sub, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server message is shown on every response, but the screen closes only on
                // code 0.
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }


    /**
     * 通过定位选择地址
     */
    private void chooseLoc() {
        Intent intent = new Intent(mContext, LocationActivity.class);
        ActivityResultUtil.startActivityForResult(this, intent, new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent data) {
                if (data != null) {
                    // A missing extra gives 0 for the coordinate.
                    mLat = data.getDoubleExtra("lat", 0);
                    mLng = data.getDoubleExtra("lng", 0);
                    mAddress = data.getStringExtra("address_detail");
                    mProvinceVal = data.getStringExtra("province");
                    mCityVal = data.getStringExtra("city");
                    mZoneVal = data.getStringExtra("district");
                    tv_address.setText(mAddress);
                }
            }
        });
    }



}
