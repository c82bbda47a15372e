/*
 * Exposes a RelativeLayout root, an edit field, an image, a ProgressBar and a RecyclerView as
 * public final fields, filled once by the constructor.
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
public final class PickerListBinding
{
    public final RelativeLayout root;
    public final EditText editText;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    /**
     * The constructor copies each stored view straight from its argument with no checks. The
     * holder never changes afterwards, and a null argument stays null in its field.
     */
    public PickerListBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
            LinearLayout headerLayout, LinearLayout bodyLayout, LinearLayout footerLayout, ProgressBar progressBar,
            RecyclerView recyclerView, TextView titleView, TextView subtitleView)
    {
        this.root = root;
        this.editText = editText;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
