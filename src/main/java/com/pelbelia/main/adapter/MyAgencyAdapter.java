/*
 * Shows the agent's users as item_record rows: the nickname as title, ID and order count on the
 * second line, and the total as the amount.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.bean.AgencyBean;

public class MyAgencyAdapter extends RefreshAdapter<AgencyBean.User> {

    public MyAgencyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // e.g. uid 1001 with nums 3 gives the line ID:1001  3单; mList and mInflater are inherited
        // from RefreshAdapter.
        AgencyBean.User user = mList.get(position);
        ((RecordViewHolder) holder).bind(user.getUser_nicename(), String.format("ID:%s  %s单", user.getUid(), user.getNums()), user.getTotal());
    }
}
