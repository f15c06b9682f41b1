package com.tencent.qcloud.tuikit.tuichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelbelia.BackendTest;
import com.pelbelia.common.event.ForwardLiveEvent;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomGoodsMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomLiveShareMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPackMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPackReceiveMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopOrderMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomGoodsMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomLiveShareMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomRedPackMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomRedPackReceiveMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.CustomShopOrderMessageHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CustomMessageHoldersTest extends BackendTest {

    /** A message row on the chat screen in front, as the message list makes one. */
    private static FrameLayout row() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout row = new FrameLayout(chat);
        chat.setContentView(row);
        return row;
    }

    private static <T extends TUIMessageBean> T message(T bean, String sender, String json, String cloudCustomData) {
        V2TIMMessage message = new V2TIMMessage(sender, json.getBytes(StandardCharsets.UTF_8));
        message.setCloudCustomData(cloudCustomData);
        bean.setCommonAttribute(message);
        return bean;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void goodsAreFetchedAndOpened() {
        CustomGoodsMessageHolder holder = new CustomGoodsMessageHolder(row());
        holder.layoutViews(message(new CustomGoodsMessageBean(), "10002", "{\"goodsId\":\"1\"}", null), 0);
        TextView title = holder.itemView.findViewById(R.id.goods_title);
        waitFor(() -> "手工拉面".contentEquals(title.getText()));
        assertEquals("18.00", ((TextView) holder.itemView.findViewById(R.id.goods_price)).getText().toString());
        holder.itemView.findViewById(R.id.btn_goods).performClick();
        Intent detail = nextStarted();
        assertEquals("com.pelbelia.mall.activity.GoodsDetailActivity", detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsId"));
        assertEquals("10002", detail.getStringExtra("sender"));

        // Bound again to goods the server doesn't know: nothing of the earlier goods shows or opens.
        holder.layoutViews(message(new CustomGoodsMessageBean(), "10002", "{\"goodsId\":\"999\"}", null), 0);
        View card = holder.itemView.findViewById(R.id.btn_goods);
        assertEquals(View.INVISIBLE, card.getVisibility());
        card.performClick();
        assertNull(nextStarted());
    }

    public static class LiveSubscriber {
        final List<String> liveUids = new ArrayList<>();

        @Subscribe
        public void onForwardLive(ForwardLiveEvent event) {
            liveUids.add(event.getLiveUid());
        }
    }

    @Test
    public void liveShareTapPostsForwardLiveEvent() {
        CustomLiveShareMessageHolder holder = new CustomLiveShareMessageHolder(row());
        holder.layoutViews(message(new CustomLiveShareMessageBean(), "10002",
                "{\"liveUid\":\"10002\",\"name\":\"Bob\",\"rid\":\"r1\"}", null), 0);
        assertEquals("Bob的直播间", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
        LiveSubscriber subscriber = new LiveSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            holder.msgContentFrame.performClick();
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
        assertEquals(List.of("10002"), subscriber.liveUids);
    }

    private static Dialog tapRedPack(String cloudCustomData, boolean received) {
        CustomRedPackMessageHolder holder = new CustomRedPackMessageHolder(row());
        holder.layoutViews(message(new CustomRedPackMessageBean(), "10002",
                "{\"id\":\"1\",\"text\":\"新年快乐\",\"sendUid\":\"10002\",\"sendNickName\":\"Bob\"}", cloudCustomData), 0);
        assertEquals(received, holder.itemView.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        Dialog before = ShadowDialog.getLatestDialog();
        holder.msgContentFrame.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == before ? null : dialog;
    }

    @Test
    public void redPackIsClaimedOnceThenOnlyItsDetailOpens() {
        // Claimed only by a user whose uid holds the current user's uid.
        Dialog open = tapRedPack("[100010]", false);
        assertEquals("Bob", ((TextView) open.findViewById(R.id.tv_nick)).getText().toString());
        open.findViewById(R.id.btn_open).performClick();
        waitFor(() -> !open.isShowing());
        assertEquals("1", nextStarted().getStringExtra("id"));
        assertTrue(server.redPacks.get("1").getJSONArray("claimed").contains("10001"));

        Dialog again = tapRedPack(null, false);
        again.findViewById(R.id.btn_open).performClick();
        waitForToast("您已经领取过该红包");
        assertTrue(again.isShowing());
        assertEquals(1, server.redPacks.get("1").getJSONArray("claimed").size());

        assertNull(tapRedPack("[10001]", true));
        Intent detail = nextStarted();
        assertEquals("com.tencent.qcloud.tuikit.tuichat.classicui.page.ChatRedPackageDetailActivity",
                detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void redPackReceiveShowsWhoReceivedIt() {
        CustomRedPackReceiveMessageHolder holder = new CustomRedPackReceiveMessageHolder(row());
        holder.layoutViews(message(new CustomRedPackReceiveMessageBean(), "10002",
                "{\"id\":\"1\",\"sendNickName\":\"Alice\",\"receiveNickName\":\"Bob\"}", null), 0);
        assertEquals("Bob领取了您的", ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void shopOrderLinkOpensTheOrder() {
        CustomShopOrderMessageHolder holder = new CustomShopOrderMessageHolder(row());
        holder.layoutViews(message(new CustomShopOrderMessageBean(), "10002",
                "{\"title\":\"您有新的订单，\",\"orderId\":\"88\"}", null), 0);
        TextView text = holder.itemView.findViewById(R.id.tv_text);
        assertEquals("您有新的订单，立即查看", text.getText().toString());
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent order = nextStarted();
        assertEquals("com.pelbelia.mall.activity.BuyerOrderDetailActivity", order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("mallOrderId"));

        holder.layoutViews(message(new CustomShopOrderMessageBean(), "10002", "{\"title\":\"订单已完成\"}", null), 0);
        assertFalse(text.getText() instanceof Spanned && ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class).length > 0);
    }
}
