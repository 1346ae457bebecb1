/*
 * Base type for picker items; each subclass supplies the address that the loader displays.
 */
package com.mimerel.ordersystem.imagespick;

/**
 * ImageShowPickerView 中一张图片的数据：给出图片地址（本地路径或网址）。
 */
public abstract class ImageShowPickerBean {

    public abstract String getImageShowPickerUrl();
}
