// Stand-in for Room's DatabaseConfiguration (served only as an AAR): the open-helper factory (a),
// context (b), file name (c) and the migrations.
package d.t;

import android.content.Context;

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.List;

public class c_2 {
    public final FrameworkSQLiteOpenHelperFactory a;
    public final Context b;
    public final String c;
    public final List<d.t.r.a> migrations;

    public c_2(Context b, String c, FrameworkSQLiteOpenHelperFactory a, List<d.t.r.a> migrations) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.migrations = migrations;
    }
}
