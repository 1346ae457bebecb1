/*
 * Binds the four required views of an ApplyForDetailActivity into its fields, and clears them
 * later. The one-argument constructor searches the activity's window decor view, so it only works
 * after the content view is set. The two-argument constructor searches any given root. unbind may
 * run once only: it drops the target first, so a second call throws.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.mimerel.ordersystem.R;

public class ApplyForDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how a repeated unbind is
   * detected.
   */
  private ApplyForDetailActivity target;

  @UiThread
  public ApplyForDetailActivity_ViewBinding(ApplyForDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForDetailActivity_ViewBinding(ApplyForDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the source
    // tree or the view has a different type.
    target.layoutButtonInApplyDetail = Utils.findRequiredViewAsType(source, R.id.layoutbuttoninapplydetail, "field 'layoutButtonInApplyDetail'", LinearLayout.class);
    target.buttontCancelInApplyDetail = Utils.findRequiredViewAsType(source, R.id.buttontcancelinapplydetail, "field 'buttontCancelInApplyDetail'", RoundTextView.class);
    target.recyclerViewInapplyDetail = Utils.findRequiredViewAsType(source, R.id.recyclerviewinapplydetail, "field 'recyclerViewInapplyDetail'", RecyclerView.class);
    target.refreshLayoutInapplyDetail = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinapplydetail, "field 'refreshLayoutInapplyDetail'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForDetailActivity target = this.target;
    // Guards against clearing twice. The reference is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutButtonInApplyDetail = null;
    target.buttontCancelInApplyDetail = null;
    target.recyclerViewInapplyDetail = null;
    target.refreshLayoutInapplyDetail = null;
  }
}
