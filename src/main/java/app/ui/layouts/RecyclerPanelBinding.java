/*
 * Bundles a RelativeLayout root, a button, an edit field, an image, a ProgressBar, a RecyclerView
 * and a title as public final fields. They are set once in the constructor, so the holder is
 * immutable and shares its view references with the hierarchy that produced them.
 */
package app.ui.layouts;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds references to the views of one inflated layout.
 */
public final class RecyclerPanelBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * Three LinearLayout and two TextView parameters sit side by side, so their positions alone
     * decide the binding.
     */
    public RecyclerPanelBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
            LinearLayout headerLayout, LinearLayout bodyLayout, LinearLayout footerLayout, ProgressBar progressBar,
            RecyclerView recyclerView, TextView titleView, TextView subtitleView)
    {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
