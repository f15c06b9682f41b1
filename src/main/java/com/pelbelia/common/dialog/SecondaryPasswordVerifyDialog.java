package com.pelbelia.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelbelia.common.R;

/**
 * Asks for the six-digit secondary password and hands it to the listener, which checks it and
 * dismisses this dialog when it is right.
 */
public class SecondaryPasswordVerifyDialog extends DialogFragment {

    public interface OnVerifyListener {
        void onVerify(String secondPassword);
    }

    private OnVerifyListener mListener;

    public void setOnVerifyListener(OnVerifyListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(requireContext());
        input.setId(R.id.et_password);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.secondary_password)
                .setView(input)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, null)
                .create();
        // The positive button keeps the dialog open: it closes only once the password is accepted.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onVerify(input.getText().toString());
            }
        }));
        return dialog;
    }
}
