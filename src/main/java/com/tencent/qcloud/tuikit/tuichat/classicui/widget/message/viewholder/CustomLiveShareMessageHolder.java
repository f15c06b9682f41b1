/*
 * Renders a live-room share card entirely from fields carried in the message, with no network
 * request: a cover image, the host avatar and a title built from the host name. Tapping posts a
 * ForwardLiveEvent carrying the host uid on the default EventBus, so navigation is left to
 * whichever subscriber handles that event.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomLiveShareMessageBean;
import com.pelbelia.common.event.ForwardLiveEvent;
import com.pelbelia.common.glide.ImgLoader;

import org.greenrobot.eventbus.EventBus;

//直播分享消息
public class CustomLiveShareMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomLiveShareMessageHolder";
    private ImageView iv_cover;
    private ImageView iv_avatar;
    private TextView tv_title;

    public CustomLiveShareMessageHolder(View itemView) {
        super(itemView);

        iv_cover = itemView.findViewById(R.id.iv_cover);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        tv_title = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_live_share_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Every field defaults to an empty string, so a message of another type still binds and
        // shows the title with a blank name.
        String liveUid = "";
        String cover = "";
        String avatar = "";
        String name = "";

        if (msg instanceof CustomLiveShareMessageBean) {
            liveUid = ((CustomLiveShareMessageBean) msg).getLiveUid();
            cover = ((CustomLiveShareMessageBean) msg).getCover();
            avatar = ((CustomLiveShareMessageBean) msg).getAvatar();
            name = ((CustomLiveShareMessageBean) msg).getName();
        }

        ImgLoader.display(iv_cover.getContext(), cover, iv_cover);
        ImgLoader.display(iv_avatar.getContext(), avatar, iv_avatar);
        // Appends a fixed Chinese suffix meaning "'s live room"; for example, name "abc" gives
        // "abc的直播间".
        tv_title.setText(String.format("%s的直播间", name));

        msgContentFrame.setClickable(true);
        // Copied into an effectively final local so the anonymous listener can capture it.
        String finalLiveUid = liveUid;
        // The listener is replaced on every bind, so a recycled holder posts the uid of the
        // message it currently shows.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ForwardLiveEvent(finalLiveUid));
            }
        });

        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }
}
