// Stand-in for androidx.core.app.NotificationCompat.Builder under its short name d.i.b.i_2; the
// members live in NotificationCompat.Builder, so code may hold one under either name.
package d.i.b;

import android.content.Context;

import androidx.core.app.NotificationCompat;

public class i_2 extends NotificationCompat.Builder {

    public i_2(Context context, String channelId) {
        super(context, channelId);
    }
}
