/*
 * Renders a notice that someone claimed the current user's red packet, showing only a title built
 * from the receiver's nickname. It extends the minimalist MessageBaseHolder and overrides
 * layoutViews, calling super first so the base layout is applied before the title is set.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.MessageBaseHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPackReceiveMessageBean;

//红包领取通知
public class CustomRedPackReceiveMessageHolder extends MessageBaseHolder {

    public static final String TAG = "CustomRedPackReceiveMessageHolder";

    private TextView tv_title;
    private View view_root;

    public CustomRedPackReceiveMessageHolder(View itemView) {
        super(itemView);

        tv_title = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_red_pack_receive_message_layout;
    }

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);

        String nick = "";

        // nick stays empty for other message types, which gives the title with a blank name.
        if (msg instanceof CustomRedPackReceiveMessageBean) {
            CustomRedPackReceiveMessageBean bean = (CustomRedPackReceiveMessageBean) msg;
            nick = bean.getReceiveNickName();
        }

        // The fixed Chinese text means "claimed your"; for example, nick "abc" gives "abc领取了您的".
        tv_title.setText(String.format("%s领取了您的", nick));

        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }
}
