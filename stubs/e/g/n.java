// Stand-in for e.g.n, the short name the code uses for Kotlin's kotlin.text.StringsKt (equals).
package e.g;

public final class n {
    private n() {
    }

    /** equals(a, b, ignoreCase) */
    public static boolean i(String a, String b, boolean ignoreCase) {
        if (a == null) {
            return b == null;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
