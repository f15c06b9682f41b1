/*
 * Builds a list dialog from the share_types and share_names arrays, which pair up by index.
 * Entries of type link, friend or group are dropped when their flag is set. A tap passes the
 * picked row's type code to the listener.
 */
package com.pelbelia.live.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelbelia.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the share targets (less those turned off) and reports the one picked.
 */
public class LiveShareDialogFragment extends DialogFragment {

    public interface ActionListener {
        void onItemClick(String shareType);
    }

    /**
     * The listener and flags are read only when onCreateDialog runs, so they must be set before
     * the dialog is created.
     */
    private ActionListener mActionListener;
    private boolean mNoLink;
    private boolean mNoFriend;
    private boolean mNoGroup;

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setNoLink(boolean noLink) {
        mNoLink = noLink;
    }

    public void setNoFriend(boolean noFriend) {
        mNoFriend = noFriend;
    }

    public void setNoGroup(boolean noGroup) {
        mNoGroup = noGroup;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] types = getResources().getStringArray(R.array.share_types);
        String[] names = getResources().getStringArray(R.array.share_names);
        List<String> shownTypes = new ArrayList<>();
        List<String> shownNames = new ArrayList<>();
        // Names are read at the same index as types, so share_names needs at least as many entries
        // as share_types.
        for (int i = 0; i < types.length; i++) {
            // e.g. with setNoFriend(true) and types link, friend, group, the rows are link and
            // group, and row 1 now reports group.
            if ((mNoLink && types[i].equals("link")) || (mNoFriend && types[i].equals("friend")) || (mNoGroup && types[i].equals("group"))) {
                continue;
            }
            shownTypes.add(types[i]);
            shownNames.add(names[i]);
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.share_to)
                .setItems(shownNames.toArray(new String[0]), (d, which) -> {
                    // which indexes the filtered lists, not the resource arrays; with no listener,
                    // a tap only closes the dialog.
                    if (mActionListener != null) {
                        mActionListener.onItemClick(shownTypes.get(which));
                    }
                })
                .create();
    }
}
