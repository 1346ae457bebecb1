/*
 * Looks up the web-view container, the progress bar and the circle progress view in
 * WebViewNotHeaderActivity's view tree, assigns them to its fields, and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given view.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eralp.circleprogressview.CircleProgressView;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import com.mimerel.ordersystem.R;

public class WebViewNotHeaderActivity_ViewBinding implements Unbinder {
  private WebViewNotHeaderActivity target;

  @UiThread
  public WebViewNotHeaderActivity_ViewBinding(WebViewNotHeaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewNotHeaderActivity_ViewBinding(WebViewNotHeaderActivity target, View source) {
    this.target = target;

    // Each lookup fails, quoting the field name in its message, if its id is missing or the view
    // has another type.
    target.frameLayoutWebviewNomalNotHeader = Utils.findRequiredViewAsType(source, R.id.framelayoutwebviewnotheader, "field 'frameLayoutWebviewNomalNotHeader'", FrameLayout.class);
    target.materialProgressBarNotHeader = Utils.findRequiredViewAsType(source, R.id.layoutprogressbarnotheader, "field 'materialProgressBarNotHeader'", MaterialProgressBar.class);
    target.mCircleProgressViewNotHeader = Utils.findRequiredViewAsType(source, R.id.circle_progress_viewnotheader, "field 'mCircleProgressViewNotHeader'", CircleProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewNotHeaderActivity target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the three fields drops the activity's references to this layout's views.
    target.frameLayoutWebviewNomalNotHeader = null;
    target.materialProgressBarNotHeader = null;
    target.mCircleProgressViewNotHeader = null;
  }
}
