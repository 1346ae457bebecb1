/*
 * Immutable event carrying an action flag with the chosen pickup point's id and name, all set once
 * in the constructor.
 */
package com.mimerel.ordersystem.event;

/**
 * 自提点选择结果(RxBus)：selfMentionId 为整数的字符串
 */
public class EventBusPickUp {
    private int actionFlag;
    /**
     * Stored as text, so a receiver that needs a number must parse it.
     */
    private String selfMentionId;
    private String selfMentionName;

    public EventBusPickUp(int actionFlag, String selfMentionId, String selfMentionName) {
        this.actionFlag = actionFlag;
        this.selfMentionId = selfMentionId;
        this.selfMentionName = selfMentionName;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public String getSelfMentionId() {
        return selfMentionId;
    }

    public String getSelfMentionName() {
        return selfMentionName;
    }
}
