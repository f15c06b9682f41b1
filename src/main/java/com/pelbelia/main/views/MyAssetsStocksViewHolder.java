/*
 * Turns a typed stock quantity into asset and cash figures and runs a paid stock exchange behind a
 * second-password check. init binds the views and adds a text watcher that recomputes both figures
 * from the rates in mFundBean on every edit. onClick validates the inputs, then either starts
 * verification or offers to open the password setup screen. A verified password opens the payment
 * dialog for the displayed cash amount, and a paid order number drives exchange(), which submits
 * the request, resets the form, pushes the new fund to the host activity and may open a returned
 * QR link. The host context is cast to AppCompatActivity, AbsActivity and MyAssetsActivity along
 * this path, so it must be all three.
 */
package com.pelbelia.main.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.dialog.SecondaryPasswordVerifyDialog;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.ModifySecondaryPasswordActivity;
import com.pelbelia.main.activity.MyAssetsActivity;
import com.pelbelia.main.bean.FundBean;
import com.pelbelia.main.dialog.PayContentFundDialogFragment;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.mall.dialog.GoodsPayDialogFragment;

import java.util.Locale;

public class MyAssetsStocksViewHolder extends AbsMainViewHolder implements View.OnClickListener, GoodsPayDialogFragment.ActionListener {

    private EditText et_account;
    private EditText et_amount;
    private TextView tv_stocks_number;
    private TextView tv_assets_total;
    private TextView tv_cash;
    /**
     * Carries the stock exchange rates as strings; it is set in processArguments and read again on
     * every amount edit.
     */
    private FundBean mFundBean;


    public MyAssetsStocksViewHolder(Context context, ViewGroup parentView, FundBean fundBean) {
        super(context, parentView, fundBean);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be the FundBean; any other type throws ClassCastException here.
        mFundBean = (FundBean) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_assets_stocks;
    }

    @Override
    public void init() {
        et_account = findViewById(R.id.et_account);
        et_amount = findViewById(R.id.et_amount);
        tv_stocks_number = findViewById(R.id.tv_stocks_number);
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
                // An empty field skips recalculation, so the two totals keep their last values
                // when the amount is cleared.
                if (editable.length() > 0) {
                    String s = editable.toString();
                    // Each figure is updated only when its rate is present, and the rate strings
                    // are parsed again on every keystroke.
                    if (!TextUtils.isEmpty(mFundBean.getStock_exchange_rate())) {
                        double rate = Double.parseDouble(mFundBean.getStock_exchange_rate());
                        double number = Double.parseDouble(s);
                        // %.0f rounds to a whole number; for example, an amount of 10 at rate 5
                        // shows "50".
                        tv_assets_total.setText(String.format(Locale.getDefault(), "%.0f", number * rate));
                    }
                    if (!TextUtils.isEmpty(mFundBean.getStock_exchange_cash_rate())) {
                        double rate = Double.parseDouble(mFundBean.getStock_exchange_cash_rate());
                        double number = Double.parseDouble(s);
                        // The cash rate is scaled by 0.01: an amount of 10 at cash rate 3 gives 10
                        // * 3 * 0.01 = 0.30, shown as "0.30".
                        tv_cash.setText(String.format(Locale.US, "%.2f", (number * rate) * 0.01));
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
            // The checks run account first, then amount, so only the first missing field is
            // reported.
            if (TextUtils.isEmpty(accountNum)) {
                ToastUtil.show("请输入股票账号");
            } else if (TextUtils.isEmpty(stockNum)) {
                ToastUtil.show("请输入股票数量");
            } else {
                // Only users whose has_security flag is 1 reach verification; anyone else gets a
                // dialog whose confirm button opens the password setup screen, and no exchange
                // starts.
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
        // The server check runs each time the user submits a password. Code 0 dismisses the dialog
        // and moves on to payment; any other code shows the server message and leaves the dialog
        // open for another try.
        secondaryPasswordVerifyDialog.setOnVerifyListener((secondPassword) -> {
            MainHttpUtil.checkSecurityPwd(secondPassword, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (code == 0) {
                        secondaryPasswordVerifyDialog.dismiss();
                        showPayDialog();
                    } else {
                        ToastUtil.show(msg);
                    }
                }
            });
        });
        secondaryPasswordVerifyDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "SecondaryPasswordVerifyDialog");
    }


    /**
     * Reads the form again when payment completes and sends the exchange with type "2", the
     * displayed stock number and the paid order number.
     */
    private void exchange(String orderNum) {
        String accountNum = et_account.getText().toString();
        String stockNum = et_amount.getText().toString();
        String stockName = tv_stocks_number.getText().toString();
        MainHttpUtil.exchangeAsset(stockNum, "2", accountNum, stockName, orderNum, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // A successful exchange resets the form. Setting the amount to "0" also fires
                    // the watcher, which recomputes both totals as 0 * rate.
                    tv_assets_total.setText("0");
                    tv_cash.setText("0");
                    et_amount.setText("0");
                    if (info.length > 0) {
                        // The first info entry is parsed as JSON. Its "fund" value refreshes the
                        // host MyAssetsActivity, and a non-empty "qrcode_url" is opened with an
                        // ACTION_VIEW intent.
                        JSONObject obj = JSONObject.parseObject(info[0]);
                        ((MyAssetsActivity) mContext).updateFund(obj.getString("fund"));
                        String qrCode = obj.getString("qrcode_url");
                        if (!TextUtils.isEmpty(qrCode)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(qrCode));
                            mContext.startActivity(intent);
                        }
                    }
                }
                // The server message is shown for both success and failure codes.
                ToastUtil.show(msg);
            }
        });
    }

    private void showPayDialog() {
        // A false checkLogin result ends the flow here with no payment dialog.
        if (!((AbsActivity) mContext).checkLogin()) {
            return;
        }
        String cash = tv_cash.getText().toString();
        PayContentFundDialogFragment dialog = new PayContentFundDialogFragment();
        Bundle bundle = new Bundle();
        // The charge is parsed from the cash text currently on screen, so it is the last value the
        // watcher computed.
        bundle.putDouble("mallOrderMoney", Double.parseDouble(cash));
        bundle.putString("mallGoodsName", "兑换股票");
        dialog.setArguments(bundle);
        dialog.setActionListener(new PayContentFundDialogFragment.ActionListener() {
            @Override
            public void onPaySuccess(String orderNum) {
                // The exchange request is sent only from this payment-success callback, with the
                // order number the payment produced.
                exchange(orderNum);//支付成功后回调
            }
        });
        dialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "PayContentPayDialogFragment");
    }

    @Override
    public void onPayResult(boolean paySuccess) {

    }
}
