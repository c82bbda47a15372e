/*
 * Keeps a RelativeLayout root together with a button, an edit field, a RecyclerView, a title and
 * footer views in public final fields. The constructor copies arguments straight into those fields
 * with no checks, so callers can read them afterwards without any further lookup.
 */
package app.ui.layouts;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds references to the views of one inflated layout.
 */
public final class CommentFormBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final LinearLayout footerLayout;
    public final TextView footerTitle;

    /**
     * Several parameters share a type (three LinearLayouts, two RelativeLayouts, two TextViews),
     * so argument order alone decides which view lands in which field.
     */
    public CommentFormBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
            LinearLayout leftLayout, LinearLayout rightLayout, RelativeLayout topLayout, RecyclerView recyclerView,
            TextView titleView, LinearLayout footerLayout, TextView footerTitle)
    {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
    }
}
