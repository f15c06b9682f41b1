/*
 * STAND-IN for DialogX's OnBindView: the layout of a custom dialog and the code that binds it.
 */
package com.kongzue.dialogx.interfaces;

import android.view.View;

public abstract class OnBindView<D> {
    private final int mLayoutResId;

    public OnBindView(int layoutResId) {
        mLayoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }

    public abstract void onBind(D dialog, View v);
}
