/*
 * Cashier screen for paying a shop: shows the shop header, converts the typed amount into a coin
 * figure and submits a payment with a remark. main binds views, reads the shop uid and calls
 * getData, which fills the header and the conversion rate the amount watcher uses. confirm
 * validates the amount and remark, calls merchantPay, and on success clears the form and opens any
 * QR code link the response carries.
 */
package com.pelbelia.mall.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.mall.R;
import com.pelbelia.mall.http.MallHttpUtil;

import java.util.Locale;

public class LifeShopOrderActivity extends AbsActivity implements View.OnClickListener {
    private ImageView iv_cover;
    private TextView tv_shop_name;
    private TextView tv_desc;
    private EditText et_amount;
    private EditText et_remark;
    private TextView tv_coin;
    private TextView btn_confirm;
    private String mToUid;
    private float order_percent;
    /**
     * Rate from the shop info that turns an amount into coins; it is 0 until getData succeeds, so
     * the coin figure reads 0 before then.
     */
    private float payment_to_gold;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_life_shop_order;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("收银台");
        tv_shop_name = findViewById(R.id.tv_shop_name);
        iv_cover = findViewById(R.id.iv_cover);
        tv_desc = findViewById(R.id.tv_desc);
        et_amount = findViewById(R.id.et_amount);
        et_remark = findViewById(R.id.et_remark);
        tv_coin = findViewById(R.id.tv_coin);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(this);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    // The amount is multiplied by the rate and shown with no decimals, e.g. 12.5
                    // at a rate of 10 gives "125"; an empty field, or a partial number such as
                    // ".", leaves the last figure shown.
                    try {
                        float sum = Float.parseFloat(s1) * payment_to_gold;
                        tv_coin.setText(String.format(Locale.getDefault(), "%.0f", sum));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });
        // Must be set before getData and confirm, which both send it as the shop's uid.
        mToUid = getIntent().getStringExtra("shop_uid");
        getData();
    }

    private void getData() {
        MallHttpUtil.getShopInfo(mToUid, CommonAppConfig.getInstance().getLat() + "", CommonAppConfig.getInstance().getLng() + "", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        JSONObject obj = JSON.parseObject(info[0]);
                        tv_shop_name.setText(obj.getString("name"));
                        tv_desc.setText(obj.getString("des"));
                        ImgLoader.display(mContext, obj.getString("thumb"), iv_cover);
                        order_percent = obj.getFloat("order_percent");
                        // Both values come from the same shop info object; only payment_to_gold
                        // feeds the coin preview.
                        payment_to_gold = obj.getFloat("payment_to_gold");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == btn_confirm) {
            confirm();
        }
    }

    /**
     * Amount is checked first, then the remark; each trimmed value must be non-empty before any
     * request is sent.
     */
    private void confirm() {
        String amount = et_amount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.show("请输入金额");
            return;
        }
        String value = et_remark.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.show("输入备注");
            return;
        }

        MallHttpUtil.merchantPay(mToUid, amount, value, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    // Clearing the amount fires the watcher with empty text, which leaves tv_coin
                    // alone, so the coin view is reset to "0" explicitly.
                    et_amount.setText("");
                    et_remark.setText("");
                    tv_coin.setText("0");
                    // The link is looked up at data.expend.qrcode_url inside the first info
                    // element; without expend or with an empty link nothing is opened.
                    JSONObject result = JSON.parseObject(info[0]);
                    JSONObject dataObject = result.getJSONObject("data");
                    JSONObject expendObject = dataObject.getJSONObject("expend");
                    if (expendObject != null) {
                        String codeUrl = expendObject.getString("qrcode_url");
                        if (!TextUtils.isEmpty(codeUrl)) {
                            Intent intent = new Intent();
                            // The link is opened with a generic view intent, so the system picks
                            // an app that can handle the URI.
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(codeUrl));
                            mContext.startActivity(intent);

                        }
                    }
                }
            }
        });
    }
}
