/*
 * Exchanges a typed warehouse ticket quantity through the same flow as the stock form, minus the
 * payment step. A text watcher derives the asset and cash figures from the ticket rates in
 * mFundBean. The confirm button validates the inputs and gates on the second-password flag. A
 * password the server accepts leads straight to exchange(), which submits with order number "0",
 * resets the form and passes the returned fund to the host MyAssetsActivity.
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
import com.pelbelia.main.activity.MyAssetsActivity;
import com.pelbelia.main.bean.FundBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Locale;

public class MyAssetsWarehouseTicketViewHolder extends AbsMainViewHolder implements View.OnClickListener {

    private EditText et_account;
    private EditText et_amount;
    private TextView tv_warehouse_ticket;
    private TextView tv_assets_total;
    private TextView tv_cash;
    /**
     * Holds the ticket exchange rates as strings, read on every amount change.
     */
    private FundBean mFundBean;

    public MyAssetsWarehouseTicketViewHolder(Context context, ViewGroup parentView, FundBean fundBean) {
        super(context, parentView, fundBean);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be the FundBean passed to the constructor; another type throws
        // ClassCastException.
        mFundBean = (FundBean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_assets_warehouse_ticket;
    }

    @Override
    public void init() {
        tv_warehouse_ticket = findViewById(R.id.tv_warehouse_ticket);
        et_account = findViewById(R.id.et_account);
        // The amount field uses the et_number id in this layout, unlike the et_amount id in the
        // stock form.
        et_amount = findViewById(R.id.et_number);
        tv_assets_total = findViewById(R.id.tv_assets_total);
        tv_cash = findViewById(R.id.tv_cash);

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
                // An empty field leaves the totals at their previous values.
                if (editable.length() > 0) {
                    String s = editable.toString();

                    if (!TextUtils.isEmpty(mFundBean.getTicket_exchange_rate())) {
                        double rate = Double.parseDouble(mFundBean.getTicket_exchange_rate());
                        double number = Double.parseDouble(s);
                        // An amount of 10 at ticket rate 5 shows "50", rounded by %.0f.
                        tv_assets_total.setText(String.format(Locale.getDefault(), "%.0f", number * rate));
                    }
                    if (!TextUtils.isEmpty(mFundBean.getTicket_exchange_cash_rate())) {
                        double rate = Double.parseDouble(mFundBean.getTicket_exchange_cash_rate());
                        double number = Double.parseDouble(s);
                        // Cash keeps its hundredths, as on the stock form: 10 * 3 * 0.01 = 0.3 is
                        // shown as "0.30".
                        tv_cash.setText(String.format(Locale.getDefault(), "%.2f", (number * rate) * 0.01));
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
            // Account is validated before quantity, and only the first missing one is reported.
            if (TextUtils.isEmpty(accountNum)) {
                ToastUtil.show("请输入仓票账户");
            } else if (TextUtils.isEmpty(stockNum)) {
                ToastUtil.show("请输入仓票数量");
            } else {
                // Without a second password (flag not 1), the user is offered the setup screen and
                // nothing is submitted.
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
        // Server code 0 dismisses the dialog and submits the exchange directly; other codes show
        // the message and keep the dialog open.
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
        secondaryPasswordVerifyDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "SecondaryPasswordVerifyDialog");
    }


    private void exchange() {
        String accountNum = et_account.getText().toString();
        String stockNum = et_amount.getText().toString();
        String ticketNum = tv_warehouse_ticket.getText().toString();
        // Sends type "3" with the ticket number from the label and a fixed order number of "0",
        // because no payment precedes this exchange.
        MainHttpUtil.exchangeAsset(stockNum, "3", accountNum, ticketNum, "0", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Resetting the amount to "0" triggers the watcher, which recomputes the
                    // totals from zero.
                    tv_assets_total.setText("0");
                    tv_cash.setText("0");
                    et_amount.setText("0");
                    if (info.length > 0) {
                        // The "fund" field of the first info entry is forwarded to the host
                        // MyAssetsActivity.
                        JSONObject obj = JSONObject.parseObject(info[0]);
                        ((MyAssetsActivity) mContext).updateFund(obj.getString("fund"));
                    }
                }
                ToastUtil.show(msg);
            }
        });
    }

}
