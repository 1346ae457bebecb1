// Stand-in for youth Banner 1.4's BackgroundToForegroundTransformer (com.youth.banner.transformer):
// the next page grows from the background while the current one slides away.
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class BackgroundToForegroundTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float scale = position < 0 ? 1f : Math.max(0.5f, 1f - position / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
