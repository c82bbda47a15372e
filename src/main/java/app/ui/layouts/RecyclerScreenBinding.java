/*
 * Gathers the views of a list screen into public final fields: a RelativeLayout root, a button, an
 * edit field, an image, a ProgressBar, a RecyclerView and a title. The constructor assigns them
 * once, and no code here modifies them afterwards.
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
public final class RecyclerScreenBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView titleView;

    /**
     * With several same-typed parameters in a row, argument order is the only link between a view
     * and its field. No null checks are made, so a null stays null.
     */
    public RecyclerScreenBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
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
