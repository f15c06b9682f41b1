package com.pelbelia.mall.dialog;

/**
 * The goods payment's listener, told whether the payment went through.
 */
public class GoodsPayDialogFragment {

    public interface ActionListener {
        void onPayResult(boolean paySuccess);
    }
}
