/*
 * Banner image loader that hands each path to Glide and shows the same drawable as both
 * placeholder and error image.
 */
package com.mimerel.ordersystem.listener;

import android.content.Context;
import android.widget.ImageView;

import com.mimerel.ordersystem.GlideApp;
import com.mimerel.ordersystem.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 导入 glide框架来加载图片
 */

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

          // Using the application context ties the load to the app's lifecycle rather than the
          // calling screen's.
          GlideApp.with(context.getApplicationContext())
                  .load(path)
                  .placeholder(R.drawable.icon_error_bannerb)
                  .error(R.drawable.icon_error_bannerb)
                 .into(imageView);
    }
}
