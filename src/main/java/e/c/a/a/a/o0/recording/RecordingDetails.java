/*
 * Holds one recording's title, path and date; the constructor leaves the favourite and deleted
 * flags false.
 */
package e.c.a.a.a.o0.recording;

public class RecordingDetails {

    public String title;

    public boolean favourite = false;

    public boolean deleted = false;

    public String date;

    public String path;

    public RecordingDetails(String title, String path, String date) {
        this.title = title;
        this.path = path;
        this.date = date;
    }

}
