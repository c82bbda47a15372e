// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelperFactory (served only as an AAR): the
// factory the database configuration names; d.v.a.g.b is the helper it stands for.
package d.v.a.g;

public class c_2 {
}
