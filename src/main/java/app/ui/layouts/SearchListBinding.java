/*
 * Holds the views of a searchable list screen: a RelativeLayout root, a button, an edit field, an
 * image, header and body layouts, a RecyclerView, and a title and footer pair. Each public final
 * field is written once by the constructor, so the holder stays bound to the same views.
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
public final class SearchListBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final ImageView imageView;
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final LinearLayout footerLayout;
    public final TextView footerTitle;

    /**
     * imageView and imageView2 share a type, and so do the four LinearLayout parameters. A swapped
     * argument therefore compiles and quietly binds the wrong view.
     */
    public SearchListBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
            ImageView imageView2, RelativeLayout topLayout, LinearLayout headerLayout, LinearLayout extraLayout,
            LinearLayout bodyLayout, RecyclerView recyclerView, TextView titleView, LinearLayout footerLayout,
            TextView footerTitle)
    {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.imageView = imageView;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
    }
}
