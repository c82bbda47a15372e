/*
 * Plain holder with no constructor; fields start null or false.
 */
package e.c.a.a.a.o0.recording;

public class RecordingSummary {

    public String path;
    public String title;
    public boolean selected = false;
    public boolean favourite = false;
}
