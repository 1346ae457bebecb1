/*
 * Default picker loader: Glide loads the path or URL into the view with center cropping, tied to
 * the given context's lifecycle.
 */
package com.mimerel.ordersystem.imagespick;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * ImageShowPickerView 的图片加载：用 Glide 居中裁剪显示。
 */
public class Loader {

    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }
}
