/*
 * Connects ReceiptAddressActivity's three bound fields to views found under a root view and sends
 * clicks on the bottom button to ClickInReceIpt. The constructor sets up the bindings, and unbind
 * clears the fields and the click listener.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ReceiptAddressActivity_ViewBinding implements Unbinder {
    private ReceiptAddressActivity target;

    private View view2131230891;

    public ReceiptAddressActivity_ViewBinding(ReceiptAddressActivity target) {
        // With no root given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReceiptAddressActivity_ViewBinding(final ReceiptAddressActivity target, View source) {
        this.target = target;

        View view;
        // A required view that is missing or of the wrong type makes the lookup throw, naming the
        // field in the message.
        target.refreshLayoutInReceipt = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinreceipt, "field 'refreshLayoutInReceipt'", SmartRefreshLayout.class);
        target.swipemenuRecyclerViewInReceipt = Utils.findRequiredViewAsType(source, R.id.swipemenurecyclerviewinreceipt, "field 'swipemenuRecyclerViewInReceipt'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.buttontreceiptbottom, "field 'buttontReceiptBottom' and method 'ClickInReceIpt'");
        target.buttontReceiptBottom = Utils.castView(view, R.id.buttontreceiptbottom, "field 'buttontReceiptBottom'", RoundTextView.class);
        // Kept so unbind can remove the click listener.
        view2131230891 = view;
        // The debouncing listener ignores a quick second click before it reaches ClickInReceIpt.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ClickInReceIpt(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ReceiptAddressActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayoutInReceipt = null;
        target.swipemenuRecyclerViewInReceipt = null;
        target.buttontReceiptBottom = null;

        view2131230891.setOnClickListener(null);
        view2131230891 = null;
    }
}
