/*
 * Connects LoginActivity to its layout. The constructor looks up each view under the source root
 * and stores typed references in the activity's fields. It routes clicks on six views to the
 * activity's ClickInLogin handler through ButterKnife's debouncing listener. The clickable views
 * are also kept in private fields so that unbind can detach their listeners later. unbind may run
 * once after construction: it clears the activity's view fields and the listeners, and a second
 * call throws.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.flyco.roundview.RoundTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also exposed through the
   * activity field.
   */
  private View layoutCloseInLoginView;

  private View btnGetCodeAgainView;

  private View btnNextView;

  private View btnRegisterView;

  private View textAgreementUrlView;

  private View textSecrecyUrlView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description text only feeds
    // that error message.
    view = Utils.findRequiredView(source, R.id.layoutcloseinlogin, "field 'layoutCloseInLogin' and method 'ClickInLogin'");
    target.layoutCloseInLogin = Utils.castView(view, R.id.layoutcloseinlogin, "field 'layoutCloseInLogin'", RelativeLayout.class);
    layoutCloseInLoginView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one double tap does
    // not run ClickInLogin twice. All six clickable views share this handler, which must tell them
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
    target.layoutimagelogo = Utils.findRequiredViewAsType(source, R.id.layoutimagelogo, "field 'layoutimagelogo'", ImageView.class);
    target.body = Utils.findRequiredViewAsType(source, R.id.body, "field 'body'", LinearLayout.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etphonenumber, "field 'etPhoneNumber'", EditText.class);
    target.etCodeResult = Utils.findRequiredViewAsType(source, R.id.etcoderesult, "field 'etCodeResult'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code_again, "field 'btnGetCodeagain' and method 'ClickInLogin'");
    target.btnGetCodeagain = Utils.castView(view, R.id.btn_get_verify_code_again, "field 'btnGetCodeagain'", RoundTextView.class);
    btnGetCodeAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'ClickInLogin'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", RoundTextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'ClickInLogin'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
    target.textAgreeMenttop = Utils.findRequiredViewAsType(source, R.id.textagreementtop, "field 'textAgreeMenttop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textagreementurl, "field 'textAgreementUrl' and method 'ClickInLogin'");
    target.textAgreementUrl = Utils.castView(view, R.id.textagreementurl, "field 'textAgreementUrl'", TextView.class);
    textAgreementUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
    // The privacy link has no activity field, only a click handler, so unbind clears its listener
    // but has no field to null.
    view = Utils.findRequiredView(source, R.id.textsecrecyturl, "method 'ClickInLogin'");
    textSecrecyUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInLogin(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Because target is cleared right after this check, any later unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCloseInLogin = null;
    target.layoutimagelogo = null;
    target.body = null;
    target.etPhoneNumber = null;
    target.etCodeResult = null;
    target.btnGetCodeagain = null;
    target.btnNext = null;
    target.btnRegister = null;
    target.textAgreeMenttop = null;
    target.textAgreementUrl = null;

    // Removing the listeners means these views no longer hold the anonymous handlers that
    // reference the activity.
    layoutCloseInLoginView.setOnClickListener(null);
    layoutCloseInLoginView = null;
    btnGetCodeAgainView.setOnClickListener(null);
    btnGetCodeAgainView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    textAgreementUrlView.setOnClickListener(null);
    textAgreementUrlView = null;
    textSecrecyUrlView.setOnClickListener(null);
    textSecrecyUrlView = null;
  }
}
