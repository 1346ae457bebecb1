/*
 * Immutable pair of an action flag and a text value, both set at construction; how the text is
 * read depends on the flag.
 */
package com.mimerel.ordersystem.event;

/**
 * 个人信息变更(RxBus)：284 头像, 285 昵称, 281 性别, 其余为修改页的 flag
 */
public class EventInfo {
    private int actionFlag;
    private String msg;

    public EventInfo(int actionFlag, String msg) {
        this.actionFlag = actionFlag;
        this.msg = msg;
    }

    public int getActionFlag() {
        return actionFlag;
    }

    public String getMsg() {
        return msg;
    }
}
