// Stand-in for MagicIndicator's LinePagerIndicator: a line under the current title that follows
// the pager's scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private float lineWidth;
    private float yOffset;
    private int mode;
    private List<Rect> titles;
    private int position;
    private float offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used, whereas the library blends between the colours given as
        // the pages scroll.
        paint.setColor(colors[0]);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        titles = titleBounds;
        invalidate();
    }

    private float[] span(Rect r) {
        // Any mode other than MODE_EXACTLY spans the whole title here, so MODE_WRAP_CONTENT
        // behaves like MODE_MATCH_EDGE, unlike the library.
        float w = mode == MODE_EXACTLY ? lineWidth : r.width();
        return new float[]{r.exactCenterX() - w / 2, r.exactCenterX() + w / 2};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles == null || position >= titles.size()) {
            return;
        }
        float[] a = span(titles.get(position));
        float[] b = position + 1 < titles.size() ? span(titles.get(position + 1)) : a;
        float left = a[0] + (b[0] - a[0]) * offset;
        float right = a[1] + (b[1] - a[1]) * offset;
        float bottom = getHeight() - yOffset;
        canvas.drawRoundRect(left, bottom - lineHeight, right, bottom, lineHeight / 2, lineHeight / 2, paint);
    }
}
