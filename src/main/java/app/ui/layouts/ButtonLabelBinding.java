/*
 * Groups a LinearLayout root, a button and a text view into one immutable holder. Its public final
 * fields are set once by the constructor and never reassigned.
 */
package app.ui.layouts;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Holds references to the views of one inflated layout.
 */
public final class ButtonLabelBinding
{
    public final LinearLayout root;
    public final AppCompatButton button;
    public final TextView textView;

    public ButtonLabelBinding(LinearLayout root, AppCompatButton button, TextView textView)
    {
        this.root = root;
        this.button = button;
        this.textView = textView;
    }
}
