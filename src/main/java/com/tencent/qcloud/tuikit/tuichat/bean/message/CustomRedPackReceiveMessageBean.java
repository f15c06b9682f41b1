package com.tencent.qcloud.tuikit.tuichat.bean.message;

/**
 * Notice that a red packet was received: the packet's fields and who received it.
 */
public class CustomRedPackReceiveMessageBean extends CustomRedPackMessageBean {
    public String getReceiveNickName() {
        return get("receiveNickName");
    }
}
