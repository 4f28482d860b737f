/*
 * Holds one push message's order, code and text for subscribers; PushMessageInfo posts it on the
 * EventBus for codes 3 and 4, with applyId and routeLine filled only for code 4.
 */
package com.zalriLix.baiyi.bean;

/**
 * 消息推送实体类
 */

public class PushMessage {
    private String orderId;
    private int keyId; // 自定义标志,通过此标志添加更多操作（如系统消息等等，根据服务端指定此标志的值，来给标志赋值）
    private String applyId;
    private String content; //提示的文本内容
    private String routeLine;

    /**
     * Fields not passed to a constructor stay null.
     */
    public PushMessage(String orderId, int keyId) {
        this.orderId = orderId;
        this.keyId = keyId;
    }

    public PushMessage(String orderId, int keyId, String content) {
        this.orderId = orderId;
        this.keyId = keyId;
        this.content = content;
    }

    public PushMessage(String orderId, int keyId, String applyId, String content, String routeLine) {
        this.orderId = orderId;
        this.keyId = keyId;
        this.applyId = applyId;
        this.content = content;
        this.routeLine = routeLine;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * keyId carries the push's code value, which decided how the message was handled.
     */
    public int getKeyId() {
        return keyId;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getContent() {
        return content;
    }

    public String getRouteLine() {
        return routeLine;
    }
}
