// Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview): restyles its view's
// background as a rounded GradientDrawable with fill, stroke and pressed colours.
package com.flyco.roundview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private int strokeColor;
    private boolean stroke;

    RoundViewDelegate(View view) {
        this.view = view;
        // A plain colour given in the layout becomes the rounded fill.
        if (view.getBackground() instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) view.getBackground()).getColor();
            apply();
        }
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        apply();
    }

    public void setBackgroundPressColor(int color) {
        backgroundPressColor = color;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        stroke = true;
        apply();
    }

    private GradientDrawable shape(int fill) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // The radius is fixed at 4dp here. The library takes it from the view's rv_cornerRadius
        // attribute, which this stub never reads.
        d.setCornerRadius(4 * density);
        if (stroke) {
            d.setStroke(Math.max(1, (int) density), strokeColor);
        }
        return d;
    }

    private void apply() {
        StateListDrawable states = new StateListDrawable();
        if (backgroundPressColor != 0) {
            states.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        states.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(states);
    }
}
