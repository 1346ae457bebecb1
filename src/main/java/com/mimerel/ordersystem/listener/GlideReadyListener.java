/*
 * Callback handed the Drawable once it is ready.
 */
package com.mimerel.ordersystem.listener;

import android.graphics.drawable.Drawable;

public interface GlideReadyListener {
    void chatPngReady(Drawable resource);
}
