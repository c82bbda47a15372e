/*
 * Exposes the views of a screen built around a FloatingActionsMenu: a RelativeLayout root, a
 * button, an edit field, two floating action buttons, an image, a content layout, a RecyclerView,
 * and a title plus a footer with its own title. Every field is public and final and is assigned
 * exactly once in the constructor, so readers can cache the holder and treat the references as
 * fixed.
 */
package app.ui.layouts;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Holds references to the views of one inflated layout.
 */
public final class FabMenuBinding
{
    public final RelativeLayout root;
    public final AppCompatButton button;
    public final EditText editText;
    public final FloatingActionButton fabAdd;
    public final FloatingActionButton fabMenuAction;
    public final ImageView imageView;
    public final LinearLayout contentLayout;
    public final FloatingActionsMenu fabMenu;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final LinearLayout footerLayout;
    public final TextView footerTitle;

    /**
     * Position decides every binding here. fabAdd and fabMenuAction, the two ImageViews, the four
     * LinearLayouts and the two TextViews each share a type, so a reordered call still compiles.
     */
    public FabMenuBinding(RelativeLayout root, AppCompatButton button, EditText editText, FloatingActionButton fabAdd,
            FloatingActionButton fabMenuAction, ImageView imageView, ImageView imageView2,
            RelativeLayout headerLayout, LinearLayout bodyLayout, LinearLayout extraLayout,
            LinearLayout contentLayout, FloatingActionsMenu fabMenu, RecyclerView recyclerView, TextView titleView,
            LinearLayout footerLayout, TextView footerTitle)
    {
        this.root = root;
        this.button = button;
        this.editText = editText;
        this.fabAdd = fabAdd;
        this.fabMenuAction = fabMenuAction;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.fabMenu = fabMenu;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
    }
}
