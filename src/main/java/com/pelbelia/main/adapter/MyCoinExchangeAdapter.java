/*
 * Binds exchange records into item_record rows, and picks the cost suffix by the type fixed at
 * construction.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.bean.ExchangeRecordBean;

/**
 * Exchange records of one type: account and name, time, and the amount given.
 */
public class MyCoinExchangeAdapter extends RefreshAdapter<ExchangeRecordBean> {
    private final int mType;

    public MyCoinExchangeAdapter(Context context, int type) {
        super(context);
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The title joins account, name and count, e.g. account A, name B and num 2 give A B ×2.
        ExchangeRecordBean bean = mList.get(position);
        // Type 9 marks the cost as gold, e.g. cost 50 gives -50金币; any other type gives -50.
        String cost = mType == 9 ? String.format("-%s金币", bean.getCost()) : String.format("-%s", bean.getCost());
        ((RecordViewHolder) holder).bind(String.format("%s %s ×%s", bean.getAccount(), bean.getName(), bean.getNum()), bean.getAddtime(), cost);
    }
}
