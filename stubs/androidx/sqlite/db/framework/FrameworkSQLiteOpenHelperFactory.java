// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory (served only as an
// AAR): the factory the database configuration names; FrameworkSQLiteOpenHelper is the helper it
// stands for.
package androidx.sqlite.db.framework;

public class FrameworkSQLiteOpenHelperFactory {
}
