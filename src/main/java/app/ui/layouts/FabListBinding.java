/*
 * Collects the views of a list screen with floating action buttons: a RelativeLayout root, a
 * button, an edit field, two FloatingActionButtons, a FloatingActionsMenu, a RecyclerView, and
 * title and footer views. The constructor assigns each public final field from its matching
 * argument without checks. The holder is therefore immutable after construction, and the views
 * themselves stay owned by whatever hierarchy supplied them.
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
public final class FabListBinding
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
     * The two FloatingActionButton parameters are the same type, so fabAdd and fabMenuAction bind
     * purely by position. The same holds for the ImageView, LinearLayout and TextView parameters.
     */
    public FabListBinding(RelativeLayout root, AppCompatButton button, EditText editText, FloatingActionButton fabAdd,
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
