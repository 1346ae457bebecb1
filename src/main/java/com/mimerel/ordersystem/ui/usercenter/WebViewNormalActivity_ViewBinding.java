/*
 * Looks up the web-view container and the progress bar in WebViewNormalActivity's view tree,
 * assigns them to its fields, and clears those fields on unbind. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches the given view.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import com.mimerel.ordersystem.R;

public class WebViewNormalActivity_ViewBinding implements Unbinder {
  private WebViewNormalActivity target;

  @UiThread
  public WebViewNormalActivity_ViewBinding(WebViewNormalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewNormalActivity_ViewBinding(WebViewNormalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, quoting the field name in its message, if the id is missing or
    // the view has another type.
    target.frameLayoutWebviewNomal = Utils.findRequiredViewAsType(source, R.id.framelayoutwebviewnomal, "field 'frameLayoutWebviewNomal'", FrameLayout.class);
    target.materialProgressBar = Utils.findRequiredViewAsType(source, R.id.layoutprogressbarnomal, "field 'materialProgressBar'", MaterialProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewNormalActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutWebviewNomal = null;
    target.materialProgressBar = null;
  }
}
