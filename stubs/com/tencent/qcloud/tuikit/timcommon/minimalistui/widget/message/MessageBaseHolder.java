/*
 * STAND-IN for the chat UI kit's message holder. The item view is the message row; the holder
 * adds the content frame to it and inflates the subclass's variable layout there, so the
 * subclass finds its views from its constructor on. The message list calls layoutViews to bind.
 */
package com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {

    public FrameLayout msgContentFrame;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        msgContentFrame = new FrameLayout(itemView.getContext());
        msgContentFrame.setPadding(24, 16, 24, 16);
        ((ViewGroup) itemView).addView(msgContentFrame);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
    }

    public abstract int getVariableLayout();

    public void layoutViews(TUIMessageBean msg, int position) {
    }

    public void setMessageBubbleBackground(Drawable drawable) {
        msgContentFrame.setBackground(drawable);
    }

    public void setMessageBubbleZeroPadding() {
        msgContentFrame.setPadding(0, 0, 0, 0);
    }
}
