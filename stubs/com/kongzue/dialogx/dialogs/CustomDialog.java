/*
 * STAND-IN for DialogX's CustomDialog, on a platform Dialog over the screen in front.
 */
package com.kongzue.dialogx.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.interfaces.OnBindView;

public class CustomDialog {

    public enum ALIGN {
        CENTER
    }

    private Dialog mDialog;

    public static CustomDialog show(OnBindView<CustomDialog> onBindView, ALIGN align) {
        CustomDialog customDialog = new CustomDialog();
        Activity activity = DialogX.getTopActivity();
        View view = LayoutInflater.from(activity).inflate(onBindView.getLayoutResId(), null);
        customDialog.mDialog = new Dialog(activity);
        customDialog.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customDialog.mDialog.setContentView(view);
        onBindView.onBind(customDialog, view);
        customDialog.mDialog.show();
        return customDialog;
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
