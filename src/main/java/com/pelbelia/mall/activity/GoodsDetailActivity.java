/*
 * Fetches the goods for the intent's goodsId through CommonHttpUtil and writes the name and first
 * price into the text view. A non-zero code puts the server message there instead.
 */
package com.pelbelia.mall.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.mall.R;

/**
 * The goods of "goodsId": its name and first price.
 */
public class GoodsDetailActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("商品详情");
        TextView text = findViewById(R.id.tv_text);
        CommonHttpUtil.getGoodsInfo(getIntent().getStringExtra("goodsId"), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // The goods object sits under goods_info in info[0], and the text view used
                    // below is the one captured when main ran.
                    JSONObject goods = JSON.parseObject(info[0]).getJSONObject("goods_info");
                    JSONArray specs = goods.getJSONArray("specs_format");
                    // The price comes from the first entry of specs_format only; with a null or
                    // empty array the second line is a bare ¥, for example "Tea\n¥".
                    text.setText(String.format("%s\n¥%s", goods.getString("name"),
                            specs == null || specs.isEmpty() ? "" : specs.getJSONObject(0).getString("price")));
                } else {
                    text.setText(msg);
                }
            }
        });
    }
}
