/*
 * Binds the views of a settle-in screen's layout to fields on the activity and sends clicks on
 * five of those views to the activity's single clickInSettleIn handler. Construction looks up each
 * view by resource id under a root view, checks it against the field's declared type and assigns
 * it. Clickable views are also kept in this object's own fields so their listeners can be detached
 * later. unbind reverses all of this: it nulls every field on the activity, clears the stored
 * listeners, and may be called only once per binding.
 */
package com.mimerel.ordersystem.settlein;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.imagespick.ImageShowPickerView;
import com.mimerel.ordersystem.views.ClearEditText;
import com.mimerel.ordersystem.views.ClearEditTextReceipt;
import com.flyco.roundview.RoundTextView;

public class UserSettleInActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private UserSettleInActivity target;

  /**
   * The five View fields hold clickable views only so unbind can remove their listeners. They are
   * separate from the activity's own fields, which unbind nulls first.
   */
  private View clickBtnCodeAgainSettleIn;

  private View clickImageViewBusinessLicenseClick;

  private View clickImageViewBusinessLicenseValue;

  private View clickLayoutChooseAreaInSettleIn;

  private View clickButtonSettleInSubmit;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set, or
   * every required lookup below throws.
   */
  public UserSettleInActivity_ViewBinding(UserSettleInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent under source or the view has another type.
   * The quoted string only names the field or method in that error message.
   */
  public UserSettleInActivity_ViewBinding(final UserSettleInActivity target, View source) {
    this.target = target;

    View view;
    target.editViewStoreNameInSettleIn = Utils.findRequiredViewAsType(source, R.id.editviewstorenameinsettlein, "field 'editViewStoreNameInSettleIn'", ClearEditText.class);
    target.editViewBusinessArea = Utils.findRequiredViewAsType(source, R.id.editviewbusinessarea, "field 'editViewBusinessArea'", ClearEditText.class);
    target.textViewBusinessAreaUnit = Utils.findRequiredViewAsType(source, R.id.textviewbusinessareaunit, "field 'textViewBusinessAreaUnit'", ImageView.class);
    target.editViewPersonInSettleIn = Utils.findRequiredViewAsType(source, R.id.editviewpersoninsettlein, "field 'editViewPersonInSettleIn'", ClearEditText.class);
    target.editViewPhoneInSettleIn = Utils.findRequiredViewAsType(source, R.id.editviewphoneinsettlein, "field 'editViewPhoneInSettleIn'", ClearEditText.class);
    // Clickable views take two steps: findRequiredView returns the raw View for the listener, then
    // castView checks its type for the field.
    view = Utils.findRequiredView(source, R.id.btn_codeagainsettlein, "field 'btnCodeAgainSettleIn' and method 'clickInSettleIn'");
    target.btnCodeAgainSettleIn = Utils.castView(view, R.id.btn_codeagainsettlein, "field 'btnCodeAgainSettleIn'", RoundTextView.class);
    clickBtnCodeAgainSettleIn = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a rapid
    // double tap reaches clickInSettleIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method, so clickInSettleIn must tell the sources apart
        // from the view it receives, for example by its id.
        target.clickInSettleIn(p0);
      }
    });
    target.layoutContentVerificationCodeInSettlein = Utils.findRequiredViewAsType(source, R.id.layoutcontentverificationcodeinsettlein, "field 'layoutContentVerificationCodeInSettlein'", RelativeLayout.class);
    target.editViewVerificationCodeInSettleIn = Utils.findRequiredViewAsType(source, R.id.editviewverificationcodeinsettlein, "field 'editViewVerificationCodeInSettleIn'", ClearEditText.class);
    // Same pattern for the business licence image: its field is set, its view is stored, and a
    // debounced listener is attached.
    view = Utils.findRequiredView(source, R.id.imageviewbusinesslicenseclick, "field 'imageViewBusinessLicenseClick' and method 'clickInSettleIn'");
    target.imageViewBusinessLicenseClick = Utils.castView(view, R.id.imageviewbusinesslicenseclick, "field 'imageViewBusinessLicenseClick'", ImageView.class);
    clickImageViewBusinessLicenseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInSettleIn(p0);
      }
    });
    // A second licence image is bound the same way, and its clicks also go to clickInSettleIn.
    view = Utils.findRequiredView(source, R.id.imageviewbusinesslicensevalue, "field 'imageViewBusinessLicenseValue' and method 'clickInSettleIn'");
    target.imageViewBusinessLicenseValue = Utils.castView(view, R.id.imageviewbusinesslicensevalue, "field 'imageViewBusinessLicenseValue'", ImageView.class);
    clickImageViewBusinessLicenseValue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInSettleIn(p0);
      }
    });
    target.textViewBusinessLicenseRightDes = Utils.findRequiredViewAsType(source, R.id.textviewbusinesslicenserightdes, "field 'textViewBusinessLicenseRightDes'", TextView.class);
    target.it_picker_viewInSettleIn = Utils.findRequiredViewAsType(source, R.id.it_picker_viewinsettlein, "field 'it_picker_viewInSettleIn'", ImageShowPickerView.class);
    target.textViewBootomHeightInSettleIn = Utils.findRequiredViewAsType(source, R.id.textviewbootomheightinsettlein, "field 'textViewBootomHeightInSettleIn'", TextView.class);
    // The area chooser is a RelativeLayout, but it is clickable like the buttons.
    view = Utils.findRequiredView(source, R.id.layoutchooseareainsettlein, "field 'layoutChooseAreaInSettleIn' and method 'clickInSettleIn'");
    target.layoutChooseAreaInSettleIn = Utils.castView(view, R.id.layoutchooseareainsettlein, "field 'layoutChooseAreaInSettleIn'", RelativeLayout.class);
    clickLayoutChooseAreaInSettleIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInSettleIn(p0);
      }
    });
    target.textViewAreaInSettleIn = Utils.findRequiredViewAsType(source, R.id.textviewareainsettlein, "field 'textViewAreaInSettleIn'", TextView.class);
    target.editViewAreaDetailInSettleMore = Utils.findRequiredViewAsType(source, R.id.editviewareadetailinsettlemore, "field 'editViewAreaDetailInSettleMore'", ClearEditTextReceipt.class);
    // Submit is debounced too, so a quick double tap on it produces one call to the handler.
    view = Utils.findRequiredView(source, R.id.buttonsettleinsubmit, "field 'buttonSettleInSubmit' and method 'clickInSettleIn'");
    target.buttonSettleInSubmit = Utils.castView(view, R.id.buttonsettleinsubmit, "field 'buttonSettleInSubmit'", RoundTextView.class);
    clickButtonSettleInSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInSettleIn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettleInActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing on the nulled click
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, this binding counts as
    // released.
    this.target = null;

    // Nulling every bound field lets the activity drop its view references once the views are
    // gone. Any later access to these fields in the activity yields null.
    target.editViewStoreNameInSettleIn = null;
    target.editViewBusinessArea = null;
    target.textViewBusinessAreaUnit = null;
    target.editViewPersonInSettleIn = null;
    target.editViewPhoneInSettleIn = null;
    target.btnCodeAgainSettleIn = null;
    target.layoutContentVerificationCodeInSettlein = null;
    target.editViewVerificationCodeInSettleIn = null;
    target.imageViewBusinessLicenseClick = null;
    target.imageViewBusinessLicenseValue = null;
    target.textViewBusinessLicenseRightDes = null;
    target.it_picker_viewInSettleIn = null;
    target.textViewBootomHeightInSettleIn = null;
    target.layoutChooseAreaInSettleIn = null;
    target.textViewAreaInSettleIn = null;
    target.editViewAreaDetailInSettleMore = null;
    target.buttonSettleInSubmit = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. The stored reference is then dropped as well.
    clickBtnCodeAgainSettleIn.setOnClickListener(null);
    clickBtnCodeAgainSettleIn = null;
    clickImageViewBusinessLicenseClick.setOnClickListener(null);
    clickImageViewBusinessLicenseClick = null;
    clickImageViewBusinessLicenseValue.setOnClickListener(null);
    clickImageViewBusinessLicenseValue = null;
    clickLayoutChooseAreaInSettleIn.setOnClickListener(null);
    clickLayoutChooseAreaInSettleIn = null;
    clickButtonSettleInSubmit.setOnClickListener(null);
    clickButtonSettleInSubmit = null;
  }
}
