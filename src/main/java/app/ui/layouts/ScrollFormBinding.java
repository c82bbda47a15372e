/*
 * Holds a ScrollView, a button and a LinearLayout container for one form as public final fields.
 * The constructor assigns them once, with no checks on the arguments.
 */
package app.ui.layouts;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Holds references to the views of one inflated layout.
 */
public final class ScrollFormBinding
{
    public final ScrollView scrollView;
    public final AppCompatButton button;
    public final LinearLayout container;

    public ScrollFormBinding(ScrollView scrollView, AppCompatButton button, LinearLayout container)
    {
        this.scrollView = scrollView;
        this.button = button;
        this.container = container;
    }
}
