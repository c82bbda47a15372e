// Stand-in for Room's DatabaseConfiguration (served only as an AAR): the open-helper factory (a),
// context (b), file name (c) and the migrations.
package d.t;

import android.content.Context;

import java.util.List;

public class c_2 {
    public final d.v.a.g.c_2 a;
    public final Context b;
    public final String c;
    public final List<d.t.r.a> migrations;

    public c_2(Context b, String c, d.v.a.g.c_2 a, List<d.t.r.a> migrations) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.migrations = migrations;
    }
}
