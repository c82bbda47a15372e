package app.ui.layouts;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Holds references to the views of one inflated layout.
 */
public final class ButtonRowBinding
{
    public final LinearLayout root;
    public final AppCompatButton button;

    /**
     * Keeps both views unchecked; final fields cannot later be pointed elsewhere.
     */
    public ButtonRowBinding(LinearLayout root, AppCompatButton button)
    {
        this.root = root;
        this.button = button;
    }
}
