package e.c.a.a.a.o0.recording;

/**
 * One call recording, a row of tbl_recordings. fileName is the recording's file name (RecName),
 * name and number are the caller's, and type is "incoming" or "outgoing". selected and checked
 * (isSelected, isEnabled) are not constructor arguments; they start false.
 */
public class Recording {

    public String id;
    public String fileName;
    public String name;
    public String number;
    public String path;
    public String type;
    public String date;
    public String expiryDate;
    public String time;
    public String newTime;
    public String duration;
    public boolean favourite;
    public boolean ignoreListed;
    public boolean selected = false;
    public boolean checked = false;

    public Recording(String id, String fileName, String name, String number, String path, String type, String date,
            String expiryDate, String time, String newTime, String duration, boolean favourite, boolean ignoreListed) {
        this.id = id;
        this.fileName = fileName;
        this.name = name;
        this.number = number;
        this.path = path;
        this.type = type;
        this.date = date;
        this.expiryDate = expiryDate;
        this.time = time;
        this.newTime = newTime;
        this.duration = duration;
        this.favourite = favourite;
        this.ignoreListed = ignoreListed;
    }
}
