/*
 * Picker item backed by a fixed path, returned unchanged as the address the loader displays.
 */
package com.mimerel.ordersystem.imagespick;

/**
 * 选中的一张本地图片
 */
public class ImageBean extends ImageShowPickerBean {

    private final String path;

    public ImageBean(String path) {
        this.path = path;
    }

    @Override
    public String getImageShowPickerUrl() {
        return path;
    }
}
