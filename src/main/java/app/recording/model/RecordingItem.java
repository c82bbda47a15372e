/*
 * Plain mutable holder for one recording's text fields and its favourite and ignore flags, with
 * every field public.
 */
package app.recording.model;

public final class RecordingItem {
    public String id;
    public String name;
    public String path;
    public String date;
    public String expDate;
    public String time;
    public String newTime;
    public String duration;
    public boolean isFavourite;
    public boolean isIgnored;

    public RecordingItem() {
        // Fills every text field with an empty string instead of null and sets both flags to
        // false.
        this("", "", "", "", "", "", "", "", false, false);
    }

    /**
     * Arguments map in order; recName fills name and newtime fills newTime.
     */
    public RecordingItem(String id, String recName, String path, String date, String expDate, String time, String newtime, String duration, boolean isFavourite, boolean isIgnored) {
        this.id = id;
        name = recName;
        this.path = path;
        this.date = date;
        this.expDate = expDate;
        this.time = time;
        this.newTime = newtime;
        this.duration = duration;
        this.isFavourite = isFavourite;
        this.isIgnored = isIgnored;
    }
}
