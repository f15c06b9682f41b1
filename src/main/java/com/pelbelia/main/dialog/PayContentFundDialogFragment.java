/*
 * Builds a two-button alert from the fragment arguments and, on the pay button, posts a fund
 * payment through MainHttpUtil.fundPay. A zero result code closes the dialog and passes the order
 * number from the first info entry to the listener; any other code shows the server message as a
 * toast. The arguments must be set before the dialog is created, since requireArguments throws
 * without them.
 */
package com.pelbelia.main.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Locale;

/**
 * Pays "mallOrderMoney" for "mallGoodsName" from the user's fund balance and hands back the
 * order number.
 */
public class PayContentFundDialogFragment extends DialogFragment {

    public interface ActionListener {
        void onPaySuccess(String orderNum);
    }

    private ActionListener mActionListener;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getDouble gives 0 for an absent key, so a missing amount still builds a dialog that
        // shows 0.00 and would send 0.
        double money = requireArguments().getDouble("mallOrderMoney");
        String goodsName = requireArguments().getString("mallGoodsName");
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(goodsName)
                .setMessage(String.format(Locale.US, "资金支付 %.2f", money))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.pay, null)
                .create();
        // The pay click is attached once the dialog is shown because a builder button with a null
        // listener closes the dialog on tap; replacing the listener keeps it open while the
        // request runs and after a failed answer.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                MainHttpUtil.fundPay(money, goodsName, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // dismissAllowingStateLoss is used because the answer can arrive after
                            // the host has saved its state, when a plain dismiss would throw.
                            dismissAllowingStateLoss();
                            if (mActionListener != null) {
                                // info[0] is parsed as a JSON object and its orderno field is
                                // handed on; with no listener set, the result is dropped.
                                mActionListener.onPaySuccess(JSON.parseObject(info[0]).getString("orderno"));
                            }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                })));
        return dialog;
    }
}
