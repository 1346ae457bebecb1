/*
 * Binds the views of AccountPayTransActivity using ButterKnife helpers. The constructor looks up
 * the recycler view, the panel, the amount text and the next button inside the given source view,
 * assigns them to the activity's fields, and routes clicks on the button to ClickInPayment through
 * a debouncing listener. unbind clears those fields and the click listener, and it may be called
 * only once.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;

import com.mimerel.ordersystem.R;

public class AccountPayTransActivity_ViewBinding implements Unbinder {
  private AccountPayTransActivity target;

  private View viewClick;

  @UiThread
  public AccountPayTransActivity_ViewBinding(AccountPayTransActivity target) {
    // This single-argument form uses the window's decor view as the lookup root, so it needs the
    // activity's content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountPayTransActivity_ViewBinding(final AccountPayTransActivity target, View source) {
    this.target = target;

    target.recyclerviewInAccountPay = Utils.findRequiredViewAsType(source, R.id.recyclerviewinaccountpaytrans, "field 'recyclerviewInAccountPay'", RecyclerView.class);
    target.layoutpaysurePanel = Utils.findRequiredViewAsType(source, R.id.layoutpaysurepaneltrans, "field 'layoutpaysurePanel'", RelativeLayout.class);
    target.textviewAmountInPayment = Utils.findRequiredViewAsType(source, R.id.textviewamountinpaymenttrans, "field 'textviewAmountInPayment'", TextView.class);
    // findRequiredView throws if the id is not found, and the quoted text names the field and
    // method in that error.
    View view = Utils.findRequiredView(source, R.id.buttonnextroundinpaymenttrans, "field 'buttonNextRoundInPaymentTrans' and method 'ClickInPayment'");
    target.buttonNextRoundInPaymentTrans = Utils.castView(view, R.id.buttonnextroundinpaymenttrans, "field 'buttonNextRoundInPaymentTrans'", RoundTextView.class);
    viewClick = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInPayment(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountPayTransActivity target = this.target;
    // A second unbind call fails with IllegalStateException, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewInAccountPay = null;
    target.layoutpaysurePanel = null;
    target.textviewAmountInPayment = null;
    target.buttonNextRoundInPaymentTrans = null;

    // The listener is removed so that the button no longer refers to this binding or to the
    // activity.
    viewClick.setOnClickListener(null);
    viewClick = null;
  }
}
