/*
 * Pairs a RelativeLayout root with the button, edit field, RecyclerView, header, body and footer
 * views of one screen, exposing each as a public final field. Fields are written only in the
 * constructor, so a holder refers to the same views for its whole lifetime.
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
public final class CommentListBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final LinearLayout headerLayout;
    public final LinearLayout bodyLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final LinearLayout footerLayout;
    public final TextView footerTitle;

    /**
     * Argument order is the only thing tying each view to its field. The three LinearLayout and
     * two TextView parameters are interchangeable to the compiler.
     */
    public CommentListBinding(RelativeLayout root, AppCompatButton button, EditText editText, ImageView imageView,
            RelativeLayout topLayout, LinearLayout headerLayout, LinearLayout bodyLayout, RecyclerView recyclerView,
            TextView titleView, LinearLayout footerLayout, TextView footerTitle)
    {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
    }
}
