// Stand-in for com.getbase.floatingactionbutton.FloatingActionsMenu (served only as an AAR): a column
// of the floating action buttons placed in it, hidden until the menu's own "+" button (added below
// them) expands it; a second tap collapses it.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingActionsMenu extends LinearLayout {
    private TextView mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        // Menu attributes such as fab_expandDirection and fab_addButtonColorNormal are not read;
        // buttons always stack above the fixed-color "+".
        super.onFinishInflate();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
        mainButton = new TextView(getContext());
        mainButton.setText("+");
        mainButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mainButton.setTextColor(Color.WHITE);
        mainButton.setGravity(Gravity.CENTER);
        mainButton.setContentDescription("Add");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(FloatingActionButton.COLOR_NORMAL);
        mainButton.setBackground(circle);
        mainButton.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(mainButton, new LayoutParams(size, size));
        showButtons();
    }

    public void collapse() {
        expanded = false;
        showButtons();
    }

    public void toggle() {
        expanded = !expanded;
        showButtons();
    }

    /**
     * Buttons appear and vanish at once with no animation, unlike the library.
     */
    private void showButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mainButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        if (mainButton != null) {
            mainButton.setRotation(expanded ? 45f : 0f);
        }
    }
}
