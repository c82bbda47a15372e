package app.util;

/**
 * Small helpers shared by the voice recorder services and their duration tasks.
 */
public final class Utils {

    private Utils() {
    }

    /** Elapsed milliseconds as "mm:ss", or "hh:mm:ss" from one hour on (as d.p.c0.AppUtils.formatDuration). */
    public static String timeConversion(long millis) {
        return d.p.c0.AppUtils.formatDuration(millis);
    }
}
