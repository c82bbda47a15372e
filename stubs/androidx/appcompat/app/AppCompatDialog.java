// Stand-in for androidx.appcompat.app.AppCompatDialog (served only as an AAR): a plain window dialog
// (android.app.Dialog does the showing).
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;

public class AppCompatDialog extends Dialog {
    public AppCompatDialog(Context context) {
        super(context);
    }
}
