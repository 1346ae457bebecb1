// Stand-in for MagicIndicator's CommonNavigator: a row of tab titles from the adapter with its
// indicator drawn over them; the selected title follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private final LinearLayout titleContainer;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        // The titles sit directly in this frame with no scroll view, so titles wider than the
        // frame are cut off. In non-adjust mode the library puts them in a horizontal scroll view
        // that follows the selected page.
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Called by MagicIndicator.setNavigator: makes the titles and the indicator from the adapter. */
    public void build() {
        titleContainer.removeAllViews();
        if (indicator != null) {
            removeView((View) indicator);
            indicator = null;
        }
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = (View) adapter.getTitleView(context, i);
            titleContainer.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(context);
        if (indicator != null) {
            // The indicator is added after the titles and so is drawn over them, whereas the
            // library draws it under them unless indicatorOnTop is set.
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(current);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < titleContainer.getChildCount(); i++) {
                View v = titleContainer.getChildAt(i);
                bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
        }
    }

    public void onPageScrolled(int position, float offset) {
        if (indicator != null) {
            indicator.onPageScrolled(position, offset);
        }
    }

    public void onPageSelected(int position) {
        current = position;
        int count = titleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        onPageScrolled(position, 0);
    }
}
