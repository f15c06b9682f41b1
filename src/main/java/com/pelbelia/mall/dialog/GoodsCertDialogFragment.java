/*
 * Shows a fixed alert whose certificate title and text come from string resources, with one
 * confirm button that only closes it. It takes no arguments and reports nothing back.
 */
package com.pelbelia.mall.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelbelia.mall.R;

/**
 * The platform's guarantee of the shop's certificates.
 */
public class GoodsCertDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.mall_cert_title)
                .setMessage(R.string.mall_cert_content)
                .setPositiveButton(R.string.confirm, null)
                .create();
    }
}
