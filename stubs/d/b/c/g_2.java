// Stand-in for d.b.c.g_2, the short name the code uses for androidx.appcompat.app.AlertDialog, with
// its builder g_2.a: the code writes the builder's params (field a) directly, and calls a() = create,
// b(View) = setView, c() = show.
package d.b.c;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 extends AlertDialog {

    protected g_2(Context context) {
        super(context);
    }

    public static class a {
        public final AlertDialog.Params a;

        public a(Context context) {
            this.a = new AlertDialog.Params(context);
        }

        /** create() */
        public g_2 a() {
            g_2 dialog = new g_2(a.context);
            a.apply(dialog);
            return dialog;
        }

        /** setView(View) */
        public a b(View view) {
            a.p = view;
            return this;
        }

        /** show() */
        public g_2 c() {
            g_2 dialog = a();
            dialog.show();
            return dialog;
        }
    }
}
