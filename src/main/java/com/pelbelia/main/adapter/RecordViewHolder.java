/*
 * One row used by both the agency and exchange adapters. It inflates item_record unattached and
 * caches its three text views, so bind only sets text.
 */
package com.pelbelia.main.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.main.R;

/**
 * One row of a record list (item_record): a title, a time or detail line and an amount.
 */
public class RecordViewHolder extends RecyclerView.ViewHolder {
    private final TextView mTitle;
    private final TextView mTime;
    private final TextView mAmount;

    public RecordViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; attaching it here too
        // would give the view two parents.
        super(inflater.inflate(R.layout.item_record, parent, false));
        mTitle = itemView.findViewById(R.id.tv_title);
        mTime = itemView.findViewById(R.id.tv_time);
        mAmount = itemView.findViewById(R.id.tv_amount);
    }

    /**
     * Any argument may be null, which TextView shows as empty.
     */
    public void bind(String title, String time, String amount) {
        mTitle.setText(title);
        mTime.setText(time);
        mAmount.setText(amount);
    }
}
