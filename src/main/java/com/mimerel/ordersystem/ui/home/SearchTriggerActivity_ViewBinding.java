/*
 * Connects SearchTriggerActivity to its layout. The constructors look up the keyword box and the
 * two clickable views in the given root, or in the window's decor view by default. They store the
 * box in the activity field and route both clicks to ClickInSearch through
 * DebouncingOnClickListener, which drops clicks that arrive too close together. unbind clears the
 * field and both listeners.
 */
package com.mimerel.ordersystem.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimerel.ordersystem.R;
import com.mimerel.ordersystem.views.ClearEditText;

public class SearchTriggerActivity_ViewBinding implements Unbinder {
  private SearchTriggerActivity target;

  private View view2131232185;

  private View view2131232109;

  public SearchTriggerActivity_ViewBinding(SearchTriggerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchTriggerActivity_ViewBinding(final SearchTriggerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // broken layout fails here.
    target.etSearchDynamicInSear = Utils.findRequiredViewAsType(source, R.id.et_searchdynamicinsear, "field 'etSearchDynamicInSear'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_layoutsearchdynamic, "method 'ClickInSearch'");
    view2131232185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSearch(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.textviewsearchindynamic, "method 'ClickInSearch'");
    view2131232109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ClickInSearch(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SearchTriggerActivity target = this.target;
    // unbind can run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchDynamicInSear = null;

    // Removing the listeners drops their reference to the activity.
    view2131232185.setOnClickListener(null);
    view2131232185 = null;
    view2131232109.setOnClickListener(null);
    view2131232109 = null;
  }
}
