/*
 * Connects MyBGAQRCodeActivity's four annotated view fields to the views in its layout, and clears
 * them again. The two-argument constructor looks up each view by id in the given root and throws
 * if a view is missing or has the wrong type. The one-argument constructor uses the window's decor
 * view as that root. unbind nulls the fields and may run only once.
 */
package com.mimerel.ordersystem.zxing;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.mimerel.ordersystem.R;

public class MyBGAQRCodeActivity_ViewBinding implements Unbinder {
  private MyBGAQRCodeActivity target;

  @UiThread
  public MyBGAQRCodeActivity_ViewBinding(MyBGAQRCodeActivity target) {
    // The decor view is the root of the whole window, so every view in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBGAQRCodeActivity_ViewBinding(MyBGAQRCodeActivity target, View source) {
    this.target = target;

    target.mZBarView = Utils.findRequiredViewAsType(source, R.id.zbarviewinmy, "field 'mZBarView'", ZBarView.class);
    target.flashLightLayoutOpen = Utils.findRequiredViewAsType(source, R.id.flashLightLayoutinmyopen, "field 'flashLightLayoutOpen'", LinearLayoutCompat.class);
    target.flashLightLayoutClose = Utils.findRequiredViewAsType(source, R.id.flashLightLayoutinmyclose, "field 'flashLightLayoutClose'", LinearLayoutCompat.class);
    target.albumLayout = Utils.findRequiredViewAsType(source, R.id.albumLayoutinmy, "field 'albumLayout'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBGAQRCodeActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated call fail before it touches the
    // activity.
    this.target = null;

    target.mZBarView = null;
    target.flashLightLayoutOpen = null;
    target.flashLightLayoutClose = null;
    target.albumLayout = null;
  }
}
