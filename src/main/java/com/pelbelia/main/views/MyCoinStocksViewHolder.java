/*
 * Exchanges gold for stock: the typed amount divided by the gold-to-stock rate is shown as a coin
 * total. A text watcher recomputes that figure from mGoldBean on each edit. The confirm button
 * validates the inputs and requires a second password, or else offers the setup screen. After the
 * server accepts the password, exchange() calls exchangeGoldToAsset and then clears the form. It
 * passes the returned gold balance to the host MyCoinExchangeActivity.
 */
package com.pelbelia.main.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.dialog.SecondaryPasswordVerifyDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.ModifySecondaryPasswordActivity;
import com.pelbelia.main.activity.MyCoinExchangeActivity;
import com.pelbelia.main.bean.UserGoldBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Locale;

public class MyCoinStocksViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private EditText et_account;
    private EditText et_amount;
    private TextView tv_stocks_number;
    private TextView tv_coin_total;
    /**
     * Supplies gold_stock_rate as a string, parsed again on every amount edit.
     */
    private UserGoldBean mGoldBean;

    public MyCoinStocksViewHolder(Context context, ViewGroup parentView, UserGoldBean goldBean) {
        super(context, parentView, goldBean);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be the UserGoldBean given to the constructor, or the cast throws.
        mGoldBean = (UserGoldBean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_coin_stocks;
    }

    @Override
    public void init() {
        et_account = findViewById(R.id.et_account);
        tv_stocks_number = findViewById(R.id.tv_stocks_number);
        et_amount = findViewById(R.id.et_amount);
        tv_coin_total = findViewById(R.id.tv_coin_total);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty input is converted, so clearing the field leaves the last total
                // visible.
                if (editable.length() > 0) {
                    String s = editable.toString();
                    if (!TextUtils.isEmpty(mGoldBean.getGold_stock_rate())) {
                        double rate = Double.parseDouble(mGoldBean.getGold_stock_rate());
                        double number = Double.parseDouble(s);
                        // The amount is divided by the rate, not multiplied: 100 at rate 4 shows
                        // "25", rounded by %.0f.
                        tv_coin_total.setText(String.format(Locale.getDefault(), "%.0f", number / rate));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String accountNum = et_account.getText().toString();
            String stockNum = et_amount.getText().toString();
            // The account is checked before the amount, and only the first missing value is
            // reported.
            if (TextUtils.isEmpty(accountNum)) {
                ToastUtil.show("请输入股票账号");
            } else if (TextUtils.isEmpty(stockNum)) {
                ToastUtil.show("请输入股票数量");
            } else {
                // Users whose has_security flag is not 1 are offered the password setup screen,
                // and no exchange is sent.
                if (CommonAppConfig.getInstance().getUserBean().getHas_security() == 1) {
                    confirm();
                } else {
                    DialogUitl.showSimpleDialog(mContext, "还未设置二级密码，去设置？", new DialogUitl.SimpleCallback() {
                        @Override
                        public void onConfirmClick(Dialog dialog, String content) {
                            ActivityUtils.startActivity(ModifySecondaryPasswordActivity.class);
                        }
                    });
                }
            }
        }
    }

    private void confirm() {
        SecondaryPasswordVerifyDialog secondaryPasswordVerifyDialog = new SecondaryPasswordVerifyDialog();
        // Server code 0 closes the dialog and submits the exchange; any other code shows the
        // message and keeps the dialog open.
        secondaryPasswordVerifyDialog.setOnVerifyListener((secondPassword) -> {
            MainHttpUtil.checkSecurityPwd(secondPassword, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        secondaryPasswordVerifyDialog.dismiss();
                        exchange();
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        });
        // The cast requires the host context to be an AppCompatActivity.
        secondaryPasswordVerifyDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "SecondaryPasswordVerifyDialog");
    }

    private void exchange() {
        String accountNum = et_account.getText().toString();
        String stockNum = et_amount.getText().toString();
        String stockName = tv_stocks_number.getText().toString();
        // Type 9 is passed as an int here, unlike the string type codes in the asset forms; no
        // order number is sent.
        MainHttpUtil.exchangeGoldToAsset(stockNum, 9, accountNum, stockName, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // On success, the total and amount are reset to "0" and the account is
                    // cleared; the amount reset also fires the watcher.
                    tv_coin_total.setText("0");
                    et_amount.setText("0");
                    et_account.setText("");
                    if (info.length > 0) {
                        // The "gold" value from the first info entry updates the host
                        // MyCoinExchangeActivity, so the host must be that activity.
                        JSONObject obj = JSONObject.parseObject(info[0]);
                        ((MyCoinExchangeActivity) mContext).updateGold(obj.getString("gold"));
                    }
                }
                // The server message is shown whether or not the exchange succeeded.
                ToastUtil.show(msg);
            }
        });
    }
}
