/*
 * Keeps a list of picture tiles that starts with one empty tile. When the caller sets a file on
 * the last tile, a new empty tile is appended, until the list holds MAX tiles. Clicks report the
 * tile and its position to the listener, which is expected to pick a file and call setImageFile
 * with that position. getList returns the live list, so changes made through it bypass the
 * adapter's notifications.
 */
package com.pelbelia.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.mall.R;
import com.pelbelia.mall.bean.AddGoodsImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to MAX pictures; the last tile stays empty for adding one more.
 */
public class AddGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps tiles rather than pictures. With 8 tiles, filling position 7 adds a ninth; filling
     * position 8 adds none, so all 9 can hold files and no empty tile remains.
     */
    private static final int MAX = 9;
    private final Context mContext;
    private final List<AddGoodsImageBean> mList = new ArrayList<>();
    private OnItemClickListener<AddGoodsImageBean> mOnItemClickListener;

    public AddGoodsDetailAdapter(Context context) {
        mContext = context;
        // This starting empty tile gives the grid something to tap before any picture exists.
        mList.add(new AddGoodsImageBean());
    }

    public void setOnItemClickListener(OnItemClickListener<AddGoodsImageBean> listener) {
        mOnItemClickListener = listener;
    }

    public void setImageFile(int position, File file) {
        // Setting a file on a tile that already has one replaces it and adds no tile; a position
        // outside the list makes get throw.
        mList.get(position).setImageFile(file);
        notifyItemChanged(position);
        // Only filling the last tile grows the list. For example, with 3 tiles, filling position 2
        // adds a fourth tile, while filling position 0 adds none.
        if (position == mList.size() - 1 && mList.size() < MAX) {
            mList.add(new AddGoodsImageBean());
            notifyItemInserted(mList.size() - 1);
        }
    }

    public List<AddGoodsImageBean> getList() {
        return mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        AddGoodsImageBean bean = mList.get(position);
        // The add icon is set first on every bind, so a recycled view does not keep another tile's
        // picture when this tile has no file.
        image.setImageResource(R.mipmap.shop_photo_add);
        if (bean.getImageFile() != null) {
            ImgLoader.display(mContext, bean.getImageFile(), image);
        }
        image.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind, so it follows tiles
            // inserted since the bind.
            int index = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(mList.get(index), index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
