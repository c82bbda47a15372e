// Stand-in for androidx.core.app.NotificationCompat (androidx.core): the Builder the services fill
// through its short members (d.i.b.i_2) and build into a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public class NotificationCompat {

    public static class Builder {
        /** The notification being filled: icon, contentView, defaults and flags are set on it directly. */
        public Notification n = new Notification();
        /** Content intent. */
        public PendingIntent g;
        /** Priority (Notification.PRIORITY_*). */
        public int h;
        /** Channel id. */
        public String k_2;
        /** Timeout after which the notification is cancelled, in ms; 0 for none. */
        public long l;

        private final Context context;
        private CharSequence title;
        private CharSequence text;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.k_2 = channelId;
            n.when = System.currentTimeMillis();
        }

        /** setContentText. */
        public Builder b(CharSequence text) {
            this.text = text;
            return this;
        }

        /** setContentTitle. */
        public Builder c(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Sets or clears a Notification.FLAG_* bit (ongoing, auto-cancel, only-alert-once). */
        public void d(int mask, boolean value) {
            if (value) {
                n.flags |= mask;
            } else {
                n.flags &= ~mask;
            }
        }

        /** build. */
        public Notification a() {
            return build();
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, k_2) : new Notification.Builder(context);
            builder.setWhen(n.when)
                    .setSmallIcon(n.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(g)
                    .setPriority(h)
                    .setDefaults(n.defaults)
                    .setOngoing((n.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setOnlyAlertOnce((n.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
            if (n.contentView != null) {
                builder.setCustomContentView(n.contentView);
            }
            if (l > 0 && Build.VERSION.SDK_INT >= 26) {
                builder.setTimeoutAfter(l);
            }
            Notification notification = builder.build();
            notification.flags |= n.flags;
            return notification;
        }
    }
}
