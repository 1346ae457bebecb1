/*
 * Binds six required views of an ApplyForGoodsActivity into its fields, and clears them on unbind.
 * The views are the submit button, the list, two text views, a counting edit text and an image
 * picker. Lookups run against the window decor view, or against a root the caller passes in. A
 * missing id or a wrong view type throws, naming the field.
 */
package com.mimerel.ordersystem.ui.groupbuy;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.mimerel.ordersystem.imagespick.ImageShowPickerView;
import com.mimerel.ordersystem.views.FJEditTextCountApply;

import com.mimerel.ordersystem.R;

public class ApplyForGoodsActivity_ViewBinding implements Unbinder {
  private ApplyForGoodsActivity target;

  @UiThread
  public ApplyForGoodsActivity_ViewBinding(ApplyForGoodsActivity target) {
    // Uses the decor view as the search root, so it must run after the activity's layout is in
    // place. Otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyForGoodsActivity_ViewBinding(ApplyForGoodsActivity target, View source) {
    this.target = target;

    target.buttonApplySumbit = Utils.findRequiredViewAsType(source, R.id.buttonapplysumbit, "field 'buttonApplySumbit'", RoundTextView.class);
    target.recyclerviewInApplyFor = Utils.findRequiredViewAsType(source, R.id.recyclerviewinapplyfor, "field 'recyclerviewInApplyFor'", RecyclerView.class);
    target.textViewTopTips = Utils.findRequiredViewAsType(source, R.id.textviewtoptips, "field 'textViewTopTips'", TextView.class);
    // The field is typed as the custom counting edit view, not a plain TextView. The cast is
    // checked against that class.
    target.textViewIntroApply = Utils.findRequiredViewAsType(source, R.id.textviewintroapply, "field 'textViewIntroApply'", FJEditTextCountApply.class);
    target.textviewbootomapply = Utils.findRequiredViewAsType(source, R.id.textviewbootomapply, "field 'textviewbootomapply'", TextView.class);
    target.itPickerViewApply = Utils.findRequiredViewAsType(source, R.id.it_picker_viewapply, "field 'itPickerViewApply'", ImageShowPickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyForGoodsActivity target = this.target;
    // The target is read into a local and the field is cleared first. An unbind after the bindings
    // are gone therefore throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonApplySumbit = null;
    target.recyclerviewInApplyFor = null;
    target.textViewTopTips = null;
    target.textViewIntroApply = null;
    target.textviewbootomapply = null;
    // After unbind the activity must not touch any of these six fields.
    target.itPickerViewApply = null;
  }
}
