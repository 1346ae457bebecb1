/*
 * Binds the settle-in detail activity's views to its fields. The constructors look up sixteen
 * views by resource id inside a source view and store each one in a field of the target activity,
 * and unbind sets those same sixteen fields back to null. The one-argument constructor uses the
 * activity window's decor view as the source. A binding must be built after the activity's layout
 * is set, because every lookup is required, and it can be unbound only once.
 */
package com.mimerel.ordersystem.settlein;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.views.NoScrollGridView;
import com.flyco.roundview.RoundTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserSettleInDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings have already been cleared.
   */
  private UserSettleInDetailActivity target;

  public UserSettleInDetailActivity_ViewBinding(UserSettleInDetailActivity target) {
    // Passes the decor view as the source, so the lookups search the whole window and not only the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserSettleInDetailActivity_ViewBinding(UserSettleInDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted string names the field in that error. Fields are filled in this order, so a failure
    // partway leaves the earlier fields already set.
    target.refreshLayoutInSettleDetail = Utils.findRequiredViewAsType(source, R.id.refreshlayoutinsettledetail, "field 'refreshLayoutInSettleDetail'", SmartRefreshLayout.class);
    target.textViewStoreName = Utils.findRequiredViewAsType(source, R.id.textviewstorename, "field 'textViewStoreName'", TextView.class);
    target.textViewBusinessAcreage = Utils.findRequiredViewAsType(source, R.id.textviewbusinessacreage, "field 'textViewBusinessAcreage'", TextView.class);
    target.textViewPersonNameInDetail = Utils.findRequiredViewAsType(source, R.id.textviewpersonnameindetail, "field 'textViewPersonNameInDetail'", TextView.class);
    target.textViewPersonPhoneInDetail = Utils.findRequiredViewAsType(source, R.id.textviewpersonphoneindetail, "field 'textViewPersonPhoneInDetail'", TextView.class);
    target.textViewStoreAreaInDetail = Utils.findRequiredViewAsType(source, R.id.textviewstoreareaindetail, "field 'textViewStoreAreaInDetail'", TextView.class);
    target.textViewStoreAreaAddressInDetail = Utils.findRequiredViewAsType(source, R.id.textviewstoreareaaddressindetail, "field 'textViewStoreAreaAddressInDetail'", TextView.class);
    target.imageViewBusinessLicenseInDetail = Utils.findRequiredViewAsType(source, R.id.imageviewbusinesslicenseindetail, "field 'imageViewBusinessLicenseInDetail'", ImageView.class);
    target.gridViewDoorHeadPics = Utils.findRequiredViewAsType(source, R.id.gridviewdoorheadpics, "field 'gridViewDoorHeadPics'", NoScrollGridView.class);
    target.textViewReviewStateInDetail = Utils.findRequiredViewAsType(source, R.id.textviewreviewstateindetail, "field 'textViewReviewStateInDetail'", TextView.class);
    target.textViewLInSettleState = Utils.findRequiredViewAsType(source, R.id.textviewlinesettlestate, "field 'textViewLInSettleState'", TextView.class);
    target.layoutContentRefuseReasonAll = Utils.findRequiredViewAsType(source, R.id.layoutcontentrefusereasonall, "field 'layoutContentRefuseReasonAll'", RelativeLayout.class);
    target.textViewRefuseReasonInDetail = Utils.findRequiredViewAsType(source, R.id.textviewrefusereasonindetail, "field 'textViewRefuseReasonInDetail'", TextView.class);
    target.textViewBottomHelpInSettleDetail = Utils.findRequiredViewAsType(source, R.id.textviewbottomhelpinsettledetail, "field 'textViewBottomHelpInSettleDetail'", TextView.class);
    target.layoutButtonSettleInDetail = Utils.findRequiredViewAsType(source, R.id.layoutbuttonsettleindetail, "field 'layoutButtonSettleInDetail'", LinearLayout.class);
    target.buttonToAgainReviewSettleIn = Utils.findRequiredViewAsType(source, R.id.buttontoagainreviewsettlein, "field 'buttonToAgainReviewSettleIn'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    UserSettleInDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding stops holding the activity even
    // though the fields are reset afterwards.
    this.target = null;

    // Nulling each field drops the activity's references to its views, and every field set in the
    // constructor is cleared here.
    target.refreshLayoutInSettleDetail = null;
    target.textViewStoreName = null;
    target.textViewBusinessAcreage = null;
    target.textViewPersonNameInDetail = null;
    target.textViewPersonPhoneInDetail = null;
    target.textViewStoreAreaInDetail = null;
    target.textViewStoreAreaAddressInDetail = null;
    target.imageViewBusinessLicenseInDetail = null;
    target.gridViewDoorHeadPics = null;
    target.textViewReviewStateInDetail = null;
    target.textViewLInSettleState = null;
    target.layoutContentRefuseReasonAll = null;
    target.textViewRefuseReasonInDetail = null;
    target.textViewBottomHelpInSettleDetail = null;
    target.layoutButtonSettleInDetail = null;
    target.buttonToAgainReviewSettleIn = null;
  }
}
