/*
 * Holds one recording's name, path and date, with favourite and deleted flags that start false.
 */
package e.c.a.a.a.o0.model;

public class RecordingItem {

    public String name;

    public boolean favourite = false;

    public boolean deleted = false;

    public String date;

    public String path;

    public RecordingItem(String name, String path, String date) {
        this.name = name;
        this.path = path;
        this.date = date;
    }

}
