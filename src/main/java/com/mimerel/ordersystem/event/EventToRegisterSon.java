/*
 * Immutable event carrying a code, the last-level area id and the full address name, all given to
 * the constructor.
 */
package com.mimerel.ordersystem.event;

/**
 * 区域选择完成后通知注册子页面(3037, 3038)：最后一级区域id 与完整名称
 */
public class EventToRegisterSon {
    private int message;
    private String areaIdLastOne;
    private String addressNameFull;

    public EventToRegisterSon(int message, String areaIdLastOne, String addressNameFull) {
        this.message = message;
        this.areaIdLastOne = areaIdLastOne;
        this.addressNameFull = addressNameFull;
    }

    public int getMessage() {
        return message;
    }

    public String getAreaIdLastOne() {
        return areaIdLastOne;
    }

    public String getAddressNameFull() {
        return addressNameFull;
    }
}
