/*
 * Reuses the parent's chip binding, then sets the item view unselected and removes its click
 * listener, so taps on these chips do nothing.
 */
package com.pelbelia.mall.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chosen categories, shown as plain chips.
 */
public class LifeShopCateGoryShowAdapter extends LifeShopCateGoryAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setSelected(false);
        holder.itemView.setOnClickListener(null);
    }
}
