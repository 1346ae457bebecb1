/*
 * Wires a SettingActivity to its layout: the constructor looks up each required view from a root
 * view into the activity's fields. For seven clickable rows it also stores the view and attaches a
 * debounced click listener that calls the activity's click handler. unbind reverses this by
 * nulling the activity's fields and detaching and dropping those listeners, and it may run only
 * once.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private SettingActivity target;

  /**
   * Each of these seven fields keeps one clicked view so unbind can remove its listener later.
   */
  private View view2131296744;

  private View view2131296684;

  private View view2131296671;

  private View view2131296679;

  private View view2131296807;

  private View view2131296746;

  private View view2131296728;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is absent from the
    // layout, and castView also checks the view's type.
    view = Utils.findRequiredView(source, R.id.layoutchangepassword, "field 'layoutChangePassWord' and method 'ClickInSeting'");
    target.layoutChangePassWord = Utils.castView(view, R.id.layoutchangepassword, "field 'layoutChangePassWord'", RelativeLayout.class);
    view2131296744 = view;
    // DebouncingOnClickListener drops clicks that come in too quickly after one already handled,
    // so a double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clean_cache, "field 'rl_clean_cache' and method 'ClickInSeting'");
    target.rl_clean_cache = Utils.castView(view, R.id.rl_clean_cache, "field 'rl_clean_cache'", RelativeLayout.class);
    view2131296684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    // This row calls ClicekInSetting, while the other six clickable rows call ClickInSeting.
    view = Utils.findRequiredView(source, R.id.rl_about_me, "field 'rl_about_me' and method 'ClicekInSetting'");
    target.rl_about_me = Utils.castView(view, R.id.rl_about_me, "field 'rl_about_me'", RelativeLayout.class);
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClicekInSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutcheckversion, "field 'layoutCheckVersion' and method 'ClickInSeting'");
    target.layoutCheckVersion = Utils.castView(view, R.id.layoutcheckversion, "field 'layoutCheckVersion'", RelativeLayout.class);
    view2131296679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    // Views with no click handler are only looked up and cast; no reference is kept here, so
    // unbind only nulls them.
    target.imageviewUpdateDian = Utils.findRequiredViewAsType(source, R.id.imageviewupdatedian, "field 'imageviewUpdateDian'", ImageView.class);
    target.textviewUpdateContent = Utils.findRequiredViewAsType(source, R.id.textviewupdatecont, "field 'textviewUpdateContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutsetdetail, "field 'layoutSetDetail' and method 'ClickInSeting'");
    target.layoutSetDetail = Utils.castView(view, R.id.layoutsetdetail, "field 'layoutSetDetail'", RelativeLayout.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_systemerrorlogcat, "field 'rl_systemerrorlogcat' and method 'ClickInSeting'");
    target.rl_systemerrorlogcat = Utils.castView(view, R.id.rl_systemerrorlogcat, "field 'rl_systemerrorlogcat'", RelativeLayout.class);
    view2131296746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    target.textViewLineTopButton = Utils.findRequiredViewAsType(source, R.id.textviewlinetopbutton, "field 'textViewLineTopButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutloginout, "field 'layoutLoginOut' and method 'ClickInSeting'");
    // This target is cast to Button, unlike the RelativeLayout rows above.
    target.layoutLoginOut = Utils.castView(view, R.id.layoutloginout, "field 'layoutLoginOut'", Button.class);
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickInSeting(p0);
      }
    });
    target.textViewLineBottomButton = Utils.findRequiredViewAsType(source, R.id.textviewlinebottombutton, "field 'textViewLineBottomButton'", TextView.class);
    target.textViewCacheContent = Utils.findRequiredViewAsType(source, R.id.textViewCacheContent, "field 'textViewCacheContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutChangePassWord = null;
    target.rl_clean_cache = null;
    target.rl_about_me = null;
    target.layoutCheckVersion = null;
    target.imageviewUpdateDian = null;
    target.textviewUpdateContent = null;
    target.layoutSetDetail = null;
    target.rl_systemerrorlogcat = null;
    target.textViewLineTopButton = null;
    target.layoutLoginOut = null;
    target.textViewLineBottomButton = null;
    target.textViewCacheContent = null;

    // Detaching each listener drops its reference to the activity held by the anonymous listener,
    // and then the view reference itself is dropped.
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296679.setOnClickListener(null);
    view2131296679 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296746.setOnClickListener(null);
    view2131296746 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
  }
}
