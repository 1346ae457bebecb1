// Stand-in for FlycoRoundView's RoundRelativeLayout (com.flyco.roundview): a RelativeLayout whose
// plain background colour is drawn with rounded corners.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundRelativeLayout extends RelativeLayout {

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new RoundViewDelegate(this);
    }
}
