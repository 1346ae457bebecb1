/*
 * Binds the views of a goods-detail web screen to fields on its activity, and routes taps on two
 * toolbar views to the activity's ClickInDetail handler. The one-argument constructor looks up
 * views from the window's decor view and passes them to the two-argument one. unbind then nulls
 * the fields and removes both click listeners, and it may run only once.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.eralp.circleprogressview.CircleProgressView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WebGoodDetaillActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; unbind sets this to null, so a second unbind call throws.
     */
    private WebGoodDetaillActivity target;

    /**
     * Kept so that unbind can remove the click listener from the right-side toolbar layout.
     */
    private View view7f0805b8;
    /**
     * Kept so that unbind can remove the click listener from the back toolbar view.
     */
    private View view7f0805b7;

    public WebGoodDetaillActivity_ViewBinding(WebGoodDetaillActivity target) {
        // The decor view is the window's root, so every id lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public WebGoodDetaillActivity_ViewBinding(final WebGoodDetaillActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has the wrong type.
        target.frameLayoutWebViewDetail = Utils.findRequiredViewAsType(source, R.id.framelayoutwebviedetail, "field 'frameLayoutWebViewDetail'", FrameLayout.class);
        target.materialProgressBarWebdetail = Utils.findRequiredViewAsType(source, R.id.layoutprogressbarwebdetail, "field 'materialProgressBarWebdetail'", MaterialProgressBar.class);
        target.mCircleProgressView = Utils.findRequiredViewAsType(source, R.id.circle_progress_view, "field 'mCircleProgressView'", CircleProgressView.class);
        // This view is both a field and clickable, so it is found untyped first, then cast for the
        // field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.toolbar_layoutrightingoodsdetail, "field 'toolbar_layoutRightInGoodsDetail' and method 'ClickInDetail'");
        target.toolbar_layoutRightInGoodsDetail = Utils.castView(view, R.id.toolbar_layoutrightingoodsdetail, "field 'toolbar_layoutRightInGoodsDetail'", RelativeLayout.class);
        view7f0805b8 = view;
        // DebouncingOnClickListener drops rapid repeated taps; both toolbar views call the same
        // handler, which receives the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInDetail(p0);
            }
        });
        target.imageViewTopArrowRight = Utils.findRequiredViewAsType(source, R.id.top_arrow_right, "field 'imageViewTopArrowRight'", ImageView.class);
        target.imageViewInViewBottomAnmin = Utils.findRequiredViewAsType(source, R.id.imageviewinviewbottomanmin, "field 'imageViewInViewBottomAnmin'", ImageView.class);
        // The back view gets only a click listener; no field on the activity holds it.
        view = Utils.findRequiredView(source, R.id.toolbar_layoutbackinweb, "method 'ClickInDetail'");
        view7f0805b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ClickInDetail(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WebGoodDetaillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameLayoutWebViewDetail = null;
        target.materialProgressBarWebdetail = null;
        target.mCircleProgressView = null;
        target.toolbar_layoutRightInGoodsDetail = null;
        target.imageViewTopArrowRight = null;
        target.imageViewInViewBottomAnmin = null;

        // Removing the listeners drops the anonymous classes' references to the cleared activity.
        view7f0805b8.setOnClickListener(null);
        view7f0805b8 = null;
        view7f0805b7.setOnClickListener(null);
        view7f0805b7 = null;
    }
}
