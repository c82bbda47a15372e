// Stand-in for com.google.android.material.navigation.NavigationView (served only as an AAR): a
// drawer panel listing the items of a menu resource (given with inflateMenu; layouts here carry
// framework attributes only), each row with its icon and title; a tap on a row goes to the
// OnNavigationItemSelectedListener. Each row carries its menu item's id.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout rows;
    private final Menu menu;
    private ColorStateList itemIconTintList;
    private OnNavigationItemSelectedListener listener;

    /**
     * app:menu, app:headerLayout and item color attributes are not read, so items come only from
     * inflateMenu.
     */
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setClickable(true);
        // A framework popup menu only lends its Menu, which holds the inflated items.
        menu = new PopupMenu(context, this).getMenu();
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void inflateMenu(int resId) {
        new android.view.MenuInflater(getContext()).inflate(resId, menu);
        showItems();
    }

    public void setItemIconTintList(ColorStateList tint) {
        itemIconTintList = tint;
        showItems();
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showItems() {
        rows.removeAllViews();
        int padding = dp(16);
        // Groups get no dividers and submenus no headings or rows of their own, unlike the
        // library.
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setId(item.getItemId());
            row.setText(item.getTitle());
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(dp(48));
            row.setPadding(padding, 0, padding, 0);
            row.setCompoundDrawablePadding(dp(24));
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setBounds(0, 0, dp(24), dp(24));
                icon.setTintList(itemIconTintList);
                row.setCompoundDrawablesRelative(icon, null, null, null);
            }
            row.setEnabled(item.isEnabled());
            row.setClickable(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The returned boolean is dropped; the library checks the tapped item when
                        // it is true, and this stub never shows a checked state.
                        listener.onNavigationItemSelected(item);
                    }
                }
            });
            rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
