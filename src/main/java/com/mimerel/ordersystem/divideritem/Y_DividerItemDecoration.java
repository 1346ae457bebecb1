/*
 * Reserves space above each RecyclerView item and paints a filled rectangle in it, using the
 * Y_Divider that the subclass returns for that item's adapter position. getItemOffsets and onDraw
 * both ask getDivider for the same position, so the drawn rectangle fills exactly the reserved
 * gap. Sizes are given in dp and converted with the screen density.
 */
package com.mimerel.ordersystem.divideritem;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按位置给出分割线的 ItemDecoration：子类实现 getDivider，线占用 item 上方的空间。
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // getChildAdapterPosition can yield RecyclerView.NO_POSITION (-1) for a view being
        // removed, and subclasses receive it unchanged; a null divider or topHave false reserves
        // no space.
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, divider != null && divider.topHave ? dp(divider.topWidthDp) : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (divider == null || !divider.topHave) {
                continue;
            }
            paint.setColor(divider.topColor);
            // The line spans from child.getTop() minus its width up to child.getTop(), the same
            // strip that getItemOffsets reserved.
            int bottom = child.getTop();
            c.drawRect(child.getLeft() + dp(divider.topStartPaddingDp), bottom - dp(divider.topWidthDp),
                    child.getRight() - dp(divider.topEndPaddingDp), bottom, paint);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, truncated to
        // 3 px.
        return (int) (value * density + 0.5f);
    }
}
