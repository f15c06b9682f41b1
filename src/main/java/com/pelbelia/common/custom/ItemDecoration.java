/*
 * Gives every RecyclerView item the same fixed spacing, converted once from dp to pixels when the
 * decoration is built.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space of dividerWidth dp right of each item and dividerHeight dp below it; nothing is drawn.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mRight;
    private final int mBottom;

    public ItemDecoration(Context context, int color, float dividerWidth, float dividerHeight) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 1.5 dp at density 2.75 gives 4.125, stored as 4 px.
        mRight = (int) (dividerWidth * density);
        mBottom = (int) (dividerHeight * density);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left and top stay zero, so items at the left and top edges get no space on their outer
        // side.
        outRect.set(0, 0, mRight, mBottom);
    }
}
