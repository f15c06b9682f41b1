package com.pelbelia.mall.activity;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

/**
 * The large-transaction requests sent to this merchant, with their status.
 */
public class LargeTransactionAuditActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_text;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("大额交易审核");
        TextView text = findViewById(R.id.tv_text);
        MallHttpUtil.getLargeTransactionList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                StringBuilder builder = new StringBuilder();
                for (String item : info) {
                    JSONObject obj = JSON.parseObject(item);
                    builder.append(String.format("%s  %s  %s\n", obj.getString("amount"), obj.getString("trade_desc"),
                            obj.getIntValue("status") == 0 ? "待审核" : "已处理"));
                }
                text.setText(builder.toString());
            }
        });
    }
}
