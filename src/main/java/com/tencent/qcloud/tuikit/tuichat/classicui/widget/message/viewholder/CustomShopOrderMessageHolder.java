/*
 * Renders an order message as its title text. When an order id is present, the title is followed
 * by a green, non-underlined link that opens BuyerOrderDetailActivity with the id under
 * mallOrderId. The link is appended as a ClickableSpan and needs LinkMovementMethod on the
 * TextView for taps to reach it.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomShopOrderMessageBean;

//订单
public class CustomShopOrderMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomShopOrderMessageHolder";
    private TextView tv_text;

    public CustomShopOrderMessageHolder(View itemView) {
        super(itemView);

        tv_text = itemView.findViewById(R.id.tv_text);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_shop_order_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {

        String text = "";
        String orderId = "";

        if (msg instanceof CustomShopOrderMessageBean) {
            CustomShopOrderMessageBean bean = (CustomShopOrderMessageBean) msg;
            text = bean.getTitle();
            orderId = bean.getOrderId();
        }

        // setText runs first on every bind, which drops any link appended by an earlier bind
        // before a new one may be appended.
        tv_text.setText(text);

        // With a null or empty order id only the plain title is shown.
        if (!TextUtils.isEmpty(orderId)) {
            SpannableString spannableString = new SpannableString("立即查看");
            String finalOrderId = orderId;
            // The span covers the whole link text, from 0 to its length.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mallOrderId", finalOrderId);
                    TUICore.startActivity("BuyerOrderDetailActivity", bundle);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super applies the default link styling first; the colour and underline are
                    // then overridden.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#33FF36"));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_text.append(spannableString);
            // Without this movement method, taps on the text are not delivered to the
            // ClickableSpan.
            tv_text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
