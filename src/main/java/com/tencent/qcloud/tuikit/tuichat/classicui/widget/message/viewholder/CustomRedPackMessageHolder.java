/*
 * Renders a red-packet message whose look and tap action depend on whether the current user has
 * already claimed it, that is, whether the message's cloud custom data, a JSON array of uids,
 * holds the current user's uid. An unclaimed packet opens a DialogX dialog with the sender's
 * avatar, nickname and remark. Its open button calls robRedPack and, on code 0, starts
 * ChatRedPackageDetailActivity and closes the dialog. A claimed packet goes straight to that
 * detail activity with the packet id.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CustomRedPackMessageBean;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;

//红包
public class CustomRedPackMessageHolder extends MessageContentHolder {

    public static final String TAG = "CustomRedPackMessageHolder";
    private TextView tv_status;
    private TextView tv_remark;
    private View view_root;

    public CustomRedPackMessageHolder(View itemView) {
        super(itemView);

        tv_remark = itemView.findViewById(R.id.tv_remark);
        tv_status = itemView.findViewById(R.id.tv_status);
        view_root = itemView.findViewById(R.id.view_root);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_red_pack_message_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        String text = "";
        // Defaults to "0" rather than empty, so a message of another type passes "0" to the detail
        // screen or to robRedPack.
        String id = "0";
        String sendNickName = "";
        String sendAvatar = "";
        String ext = "";

        if (msg instanceof CustomRedPackMessageBean) {
            CustomRedPackMessageBean bean = (CustomRedPackMessageBean) msg;

            text = bean.getText();
            id = bean.getId();
            sendNickName = bean.getSendNickName();
            sendAvatar = bean.getSendAvatar();

            // Claimed state is derived from the underlying V2TIMMessage's cloud custom data, not
            // from a field of the bean.
            ext = msg.getV2TIMMessage().getCloudCustomData();
        }

        tv_remark.setText(text);

        // ext is a JSON array of the claimers' uids: with ext "[10001,10002]" and uid "10001" the
        // packet shows as received, while a null or empty ext always shows it as waiting.
        boolean received = !TextUtils.isEmpty(ext) && JSON.parseArray(ext, String.class).contains(CommonAppConfig.getInstance().getUid());
        if (!received) {
            tv_status.setVisibility(View.GONE);
            view_root.setBackgroundResource(R.drawable.bg_redpack_wait);
        } else {
            tv_status.setVisibility(View.VISIBLE);
            view_root.setBackgroundResource(R.drawable.bg_redpack_received);
        }

        msgContentFrame.setClickable(true);
        String finalId = id;
        String finalText = text;
        String finalSendAvatar = sendAvatar;
        String finalSendNickName = sendNickName;
        // The tap acts on the claimed state decided above, so the state shown and the action taken
        // agree.
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (received) {//红包已经被领取了，查看详情
                    Bundle bundle = new Bundle();
                    bundle.putString("id", finalId);
                    TUICore.startActivity("ChatRedPackageDetailActivity", bundle);
                } else {
                    openRedPack(finalId, finalSendNickName, finalSendAvatar, finalText);
                }
            }
        });

        setMessageBubbleBackground(null);
        setMessageBubbleZeroPadding();
    }

    /**
     * Shows a centred dialog whose views come from dialog_red_pack_open, not from the holder's
     * item view, so the parameters are bound into that layout.
     */
    private void openRedPack(String id, String nick, String avatar, String remark) {
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_red_pack_open) {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView iv_avatar = v.findViewById(R.id.iv_avatar);
                TextView tv_nick = v.findViewById(R.id.tv_nick);
                TextView tv_remark = v.findViewById(R.id.tv_remark);

                ImgLoader.displayAvatar(iv_avatar.getContext(), avatar, iv_avatar);
                tv_nick.setText(nick);
                tv_remark.setText(remark);

                v.findViewById(R.id.btn_open).setOnClickListener(v1 -> {
                    // The first argument is passed as an empty string; on a non-zero code the
                    // server message is shown as a toast and the dialog stays open for another
                    // try.
                    CommonHttpUtil.robRedPack("", id, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            if (code == 0) {

                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);
                                // The detail activity is started before the dialog is dismissed,
                                // and only after a successful claim.
                                TUICore.startActivity("ChatRedPackageDetailActivity", bundle);

                                dialog.dismiss();

                            } else {
                                ToastUtil.show(msg);
                            }
                        }
                    });
                });

                // Closing sends no request; the bubble still shows as waiting, because its state
                // comes only from the message's custom data.
                v.findViewById(R.id.btn_close).setOnClickListener(v1 -> {
                    dialog.dismiss();
                });
            }
        }, CustomDialog.ALIGN.CENTER);
    }

}
