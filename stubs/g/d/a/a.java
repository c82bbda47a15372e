// Stand-in for g.d.a.a, the short name the code uses for Kotlin's kotlin.jvm.internal.Intrinsics.
package g.d.a;

public final class a {
    private a() {
    }

    /** areEqual */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** checkNotNull */
    public static void b(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    /** checkNotNullExpressionValue */
    public static void c(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** checkNotNullParameter */
    public static void d(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    /** throwUninitializedPropertyAccessException */
    public static void f(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
