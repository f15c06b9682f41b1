/*
 * Builds a modal AlertDialog around a WebView. The caller passes the "title" and "url" arguments
 * and registers a callback before showing it.
 */
package com.pelbelia.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.interfaces.CommonCallback;

/**
 * Shows the agreement page ("title", and "url" on the backend) and reports whether the user
 * agreed.
 */
public class AgreementFirstDialogFragment extends DialogFragment {
    private CommonCallback<Boolean> mAgreeCallback;

    public void setAgreeCallback(CommonCallback<Boolean> agreeCallback) {
        mAgreeCallback = agreeCallback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // The url argument is a path appended to the configured host, such as
        // HtmlConfig.LIFE_SHOP_AGREEMENT; without arguments, requireArguments throws.
        webView.loadUrl(CommonAppConfig.getInstance().getHost() + requireArguments().getString("url"));
        // Not cancelable, so Back or a tap outside cannot close it without a choice.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(webView)
                .setNegativeButton(R.string.disagree, (d, w) -> report(false))
                .setPositiveButton(R.string.agree, (d, w) -> report(true))
                .create();
    }

    private void report(boolean agree) {
        // With no callback set, the choice closes the dialog but reaches no one.
        if (mAgreeCallback != null) {
            mAgreeCallback.callback(agree);
        }
    }
}
