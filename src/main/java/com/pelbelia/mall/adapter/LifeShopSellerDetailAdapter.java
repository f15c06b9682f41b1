/*
 * Binds each merchant order from the RefreshAdapter list to a RecordViewHolder row. The row shows
 * the payer's nickname and remark joined by a space, the add time, and the amount with a plus
 * sign.
 */
package com.pelbelia.mall.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.main.adapter.RecordViewHolder;
import com.pelbelia.mall.bean.MerchantOrderBean;

/**
 * The merchant's orders: payer and remark, time, amount.
 */
public class LifeShopSellerDetailAdapter extends RefreshAdapter<MerchantOrderBean> {

    public LifeShopSellerDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordViewHolder(mInflater, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // For example, nickname "shopper", remark "tea" and amount "12.50" give "shopper tea" and
        // "+12.50"; a null field prints as null.
        MerchantOrderBean bean = mList.get(position);
        ((RecordViewHolder) holder).bind(String.format("%s %s", bean.getUser_nicename(), bean.getRemark()), bean.getAddtime(), "+" + bean.getAmount());
    }
}
