/*
 * Connects MyInfoActivity to its layout. The constructor first fills eight typed fields: a
 * CircleImageView and seven TextViews holding the profile values. It then attaches debounced click
 * listeners to eight row layouts. Seven rows call ClickinMyinfo, and the layouttouxianginfo row
 * calls ClickEventInMyInfo; both handlers receive the clicked view and must branch on its id. The
 * row views are held privately only so unbind can detach their listeners. unbind works once and
 * throws on a second call.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private MyInfoActivity target;

  /**
   * The row views have no activity field; these references exist only so unbind can remove their
   * listeners.
   */
  private View layoutSetNickView;

  private View layoutSetJobView;

  private View layoutSetHobbyView;

  private View layoutSetGenderView;

  private View layoutInfoTrueNameView;

  private View layoutSetXingzuoView;

  private View layoutSetEmotionView;

  private View layoutTouXiangInfoView;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // The decor view is the lookup root, so the content view must be set first or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class. A layout change that drops or retypes one of these views therefore fails at bind time
    // rather than later.
    target.imageviewheadinfo = Utils.findRequiredViewAsType(source, R.id.imageviewheadinfo, "field 'imageviewheadinfo'", CircleImageView.class);
    target.textviewnickname = Utils.findRequiredViewAsType(source, R.id.textviewnickname, "field 'textviewnickname'", TextView.class);
    target.textviewnickgender = Utils.findRequiredViewAsType(source, R.id.textviewnickgender, "field 'textviewnickgender'", TextView.class);
    target.textviewjob = Utils.findRequiredViewAsType(source, R.id.textviewjob, "field 'textviewjob'", TextView.class);
    target.textviewconstion = Utils.findRequiredViewAsType(source, R.id.textviewconstion, "field 'textviewconstion'", TextView.class);
    target.textviewemotion = Utils.findRequiredViewAsType(source, R.id.textviewemotion, "field 'textviewemotion'", TextView.class);
    target.textviewhobby = Utils.findRequiredViewAsType(source, R.id.textviewhobby, "field 'textviewhobby'", TextView.class);
    target.textviewInfoTrueName = Utils.findRequiredViewAsType(source, R.id.textviewinfotruename, "field 'textviewInfoTrueName'", TextView.class);
    // The seven rows starting here share ClickinMyinfo, which receives the clicked row and must
    // distinguish the rows by view id.
    view = Utils.findRequiredView(source, R.id.layoutsetnick, "method 'ClickinMyinfo'");
    layoutSetNickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutsetjob, "method 'ClickinMyinfo'");
    layoutSetJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutsethobby, "method 'ClickinMyinfo'");
    layoutSetHobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutsetgender, "method 'ClickinMyinfo'");
    layoutSetGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutinfotruename, "method 'ClickinMyinfo'");
    layoutInfoTrueNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutsetxingzuo, "method 'ClickinMyinfo'");
    layoutSetXingzuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutsetemotion, "method 'ClickinMyinfo'");
    layoutSetEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickinMyinfo(p0);
      }
    });
    // Unlike the other rows, this one is routed to ClickEventInMyInfo.
    view = Utils.findRequiredView(source, R.id.layouttouxianginfo, "method 'ClickEventInMyInfo'");
    layoutTouXiangInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickEventInMyInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails fast instead of dereferencing
    // row views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageviewheadinfo = null;
    target.textviewnickname = null;
    target.textviewnickgender = null;
    target.textviewjob = null;
    target.textviewconstion = null;
    target.textviewemotion = null;
    target.textviewhobby = null;
    target.textviewInfoTrueName = null;

    // Detaching the listeners means the row views no longer hold handlers that reference the
    // activity.
    layoutSetNickView.setOnClickListener(null);
    layoutSetNickView = null;
    layoutSetJobView.setOnClickListener(null);
    layoutSetJobView = null;
    layoutSetHobbyView.setOnClickListener(null);
    layoutSetHobbyView = null;
    layoutSetGenderView.setOnClickListener(null);
    layoutSetGenderView = null;
    layoutInfoTrueNameView.setOnClickListener(null);
    layoutInfoTrueNameView = null;
    layoutSetXingzuoView.setOnClickListener(null);
    layoutSetXingzuoView = null;
    layoutSetEmotionView.setOnClickListener(null);
    layoutSetEmotionView = null;
    layoutTouXiangInfoView.setOnClickListener(null);
    layoutTouXiangInfoView = null;
  }
}
