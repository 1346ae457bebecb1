/*
 * Binds MyInfoModifyActivity's single ClearEditText field from the layout, and throws at bind time
 * if the edittextcontent id is missing or holds another view type. unbind sets the field to null
 * and throws if called a second time.
 */
package com.mimerel.ordersystem.ui.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.views.ClearEditText;

public class MyInfoModifyActivity_ViewBinding implements Unbinder {
  private MyInfoModifyActivity target;

  public MyInfoModifyActivity_ViewBinding(MyInfoModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoModifyActivity_ViewBinding(MyInfoModifyActivity target, View source) {
    this.target = target;

    target.edittextcontent = Utils.findRequiredViewAsType(source, R.id.edittextcontent, "field 'edittextcontent'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    MyInfoModifyActivity target = this.target;
    // target is cleared right after this check, so the check catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edittextcontent = null;
  }
}
