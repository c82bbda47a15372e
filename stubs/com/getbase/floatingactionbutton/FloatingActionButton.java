// Stand-in for com.getbase.floatingactionbutton.FloatingActionButton (served only as an AAR): a round,
// raised image button.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    static final int COLOR_NORMAL = 0xFF3F51B5;

    /**
     * Layout attributes such as fab_colorNormal and fab_size are not read; the color and size are
     * fixed.
     */
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(COLOR_NORMAL);
        setBackground(circle);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        setMinimumWidth(size);
        setMinimumHeight(size);
        setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
    }
}
