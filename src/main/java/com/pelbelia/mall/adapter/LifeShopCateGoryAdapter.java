/*
 * Shows shop categories as text chips whose selected state mirrors each bean's checked flag.
 * submitList replaces the contents, and clicks go to the listener along with the adapter and the
 * position. The adapter never changes checked itself, so the listener must flip the flag on
 * getItem(position) and notify the change for the chip to redraw. getSelectedItems then collects
 * the checked beans in list order.
 */
package com.pelbelia.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.mall.R;
import com.pelbelia.mall.bean.ShopClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop categories as chips; a checked chip is shown selected.
 */
public class LifeShopCateGoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(LifeShopCateGoryAdapter adapter, View view, int position);
    }

    private final List<ShopClassBean> mList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void submitList(List<ShopClassBean> list) {
        // The items are copied into the adapter's own list, so later adds or removals on the
        // caller's list go unseen. The beans themselves are shared. A null list leaves the adapter
        // empty.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Refreshes everything, since any number of items may have changed.
        notifyDataSetChanged();
    }

    public ShopClassBean getItem(int position) {
        return mList.get(position);
    }

    public ArrayList<ShopClassBean> getSelectedItems() {
        // Returns a new list on each call, but its beans are the same objects the adapter holds.
        ArrayList<ShopClassBean> selected = new ArrayList<>();
        for (ShopClassBean bean : mList) {
            if (bean.isChecked()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_class, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        ShopClassBean bean = mList.get(position);
        name.setText(bean.getName());
        name.setSelected(bean.isChecked());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the chip is clicked, so it stays current after data
                // changes.
                mOnItemClickListener.onItemClick(this, v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
