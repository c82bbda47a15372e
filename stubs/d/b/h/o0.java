// Stand-in for d.b.h.o0, the short name the code uses for androidx.appcompat.widget.PopupMenu: field a
// is its menu, field d its item-click listener (of type o0.a), method a() shows it.
package d.b.h;

import android.content.Context;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class o0 extends PopupMenu {

    /** PopupMenu.OnMenuItemClickListener under its short name. */
    public interface a extends PopupMenu.OnMenuItemClickListener {
    }

    public final Menu a;
    public a d;

    public o0(Context context, View anchor) {
        super(context, anchor);
        this.a = getMenu();
    }

    /** show() */
    public void a() {
        show();
    }

    @Override
    protected OnMenuItemClickListener currentListener() {
        return d != null ? d : super.currentListener();
    }
}
