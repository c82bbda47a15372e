// Stand-in for d.b.c.r, the short name the code uses for androidx.appcompat.app.AppCompatDialog: a
// plain window dialog (android.app.Dialog does the showing).
package d.b.c;

import android.app.Dialog;
import android.content.Context;

public class r extends Dialog {
    public r(Context context) {
        super(context);
    }
}
