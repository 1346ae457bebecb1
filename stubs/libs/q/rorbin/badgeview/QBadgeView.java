// Stand-in for q.rorbin.badgeview.QBadgeView: draws a red number badge at the top-right corner of
// the view it is bound to (hidden at 0).
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBadgeView extends View {
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int number;
    private boolean exact;
    private float offsetX;
    private float offsetY;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        circle.setColor(0xFFE84E40);
        text.setColor(Color.WHITE);
        text.setTextSize(10 * density);
        text.setTextAlign(Paint.Align.CENTER);
    }

    /** Puts the target and this badge into one frame that takes the target's place. */
    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(target, new FrameLayout.LayoutParams(lp.width < 0 ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp.height < 0 ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        if (showShadow) {
            circle.setShadowLayer(density, 0, density / 2, 0x55000000);
        } else {
            circle.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    public QBadgeView setExactMode(boolean exact) {
        this.exact = exact;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        this.number = number;
        setContentDescription(number > 0 ? String.valueOf(number) : null);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A negative number draws nothing in this stub, unlike the QBadgeView library, which shows
        // a plain dot without text for a negative number and hides the badge only at 0.
        if (number <= 0) {
            return;
        }
        String s = !exact && number > 99 ? "99+" : String.valueOf(number);
        float h = text.getTextSize() * 1.5f;
        float w = Math.max(h, text.measureText(s) + h / 2);
        // Kept inside the bound view, however small it is.
        float right = Math.min(getWidth(), Math.max(w, getWidth() - offsetX));
        float top = Math.max(0, Math.min(offsetY, getHeight() - h));
        canvas.drawRoundRect(right - w, top, right, top + h, h / 2, h / 2, circle);
        canvas.drawText(s, right - w / 2, top + h / 2 - (text.descent() + text.ascent()) / 2, text);
    }
}
