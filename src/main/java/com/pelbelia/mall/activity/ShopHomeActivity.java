/*
 * Loads the shop of the intent's toUid together with the device coordinates from CommonAppConfig.
 * It writes the shop's name and description into the text view, or the server message when the
 * code is non-zero. forward is the call that puts toUid into the intent.
 */
package com.pelbelia.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

/**
 * The home page of the shop of "toUid".
 */
public class ShopHomeActivity extends AbsActivity {

    public static void forward(Context context, String toUid) {
        context.startActivity(new Intent(context, ShopHomeActivity.class).putExtra("toUid", toUid));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("店铺首页");
        TextView text = findViewById(R.id.tv_text);
        CommonAppConfig config = CommonAppConfig.getInstance();
        // The coordinates become strings by concatenation with an empty string, so the request
        // carries whatever getLat and getLng return, in text form.
        MallHttpUtil.getShopInfo(getIntent().getStringExtra("toUid"), "" + config.getLat(), "" + config.getLng(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // name and des from info[0] go on two lines, and an absent field prints as
                    // null.
                    JSONObject obj = JSON.parseObject(info[0]);
                    text.setText(String.format("%s\n%s", obj.getString("name"), obj.getString("des")));
                } else {
                    text.setText(msg);
                }
            }
        });
    }
}
