// Stand-in for Room's Migration (served only as an AAR): a(db) moves the schema from startVersion
// to endVersion.
package d.t.r;

public abstract class a {
    public final int startVersion;
    public final int endVersion;

    public a(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void a(d.v.a.b database);
}
