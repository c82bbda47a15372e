// Stand-in for androidx.appcompat.app.AlertDialog (served only as an AAR): a framework AlertDialog,
// made by its Builder. The builder keeps what it is given in a Params object whose short field names
// (c icon, e title, g message, h/i positive button, j/k negative button, l cancelable, p view) are
// the ones the code writes through d.b.c.g_2.a.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** What a builder has been given (the AlertController params of the real library). */
    public static class Params {
        public final Context context;
        public int c;
        public CharSequence e;
        public CharSequence g;
        public CharSequence h;
        public DialogInterface.OnClickListener i;
        public CharSequence j;
        public DialogInterface.OnClickListener k;
        public boolean l = true;
        public View p;

        public Params(Context context) {
            this.context = context;
        }

        /** Puts these params into dialog. */
        public void apply(AlertDialog dialog) {
            if (e != null) {
                dialog.setTitle(e);
            }
            if (g != null) {
                dialog.setMessage(g);
            }
            if (c != 0) {
                dialog.setIcon(c);
            }
            if (h != null) {
                dialog.setButton(BUTTON_POSITIVE, h, i);
            }
            if (j != null) {
                dialog.setButton(BUTTON_NEGATIVE, j, k);
            }
            if (p != null) {
                dialog.setView(p);
            }
            dialog.setCancelable(l);
            dialog.setCanceledOnTouchOutside(l);
        }
    }

    public static class Builder {
        private final Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setTitle(CharSequence title) {
            params.e = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.g = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            params.c = iconId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.h = text;
            params.i = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.j = text;
            params.k = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(params.context);
            params.apply(dialog);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
