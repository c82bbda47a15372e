/*
 * Holds a LinearLayout container, a button and two text views for one row as public final fields
 * set once in the constructor.
 */
package app.ui.layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Holds references to the views of one inflated layout.
 */
public final class LinkRowBinding
{
    public final LinearLayout container;
    public final AppCompatButton button;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * titleView and subtitleView are both TextViews, so their order in the call decides which
     * field gets which view.
     */
    public LinkRowBinding(LinearLayout container, AppCompatButton button, TextView titleView, TextView subtitleView)
    {
        this.container = container;
        this.button = button;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
