// Stand-in for androidx.core.app.NotificationCompat (androidx.core): the Builder the services fill
// through its public setters and build into a real android.app.Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * The Builder keeps when, icon, contentView, defaults and flags on a plain Notification and the
 * rest in fields; build() copies all of it into a framework Notification.Builder, with the channel
 * only from API 26, and then ORs the kept flags onto the result so flags such as FLAG_SHOW_LIGHTS
 * are not lost.
 */
public class NotificationCompat {

    public static class Builder {
        /** The notification being filled: when, icon, contentView, defaults and flags are kept on it. */
        private final Notification notification = new Notification();
        private PendingIntent contentIntent;
        /** Notification.PRIORITY_*. */
        private int priority;
        private String channelId;
        /** Timeout after which the notification is cancelled, in ms; 0 for none. */
        private long timeout;

        private final Context context;
        private CharSequence title;
        private CharSequence text;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
            notification.when = System.currentTimeMillis();
        }

        public Builder setSmallIcon(int icon) {
            notification.icon = icon;
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            return this;
        }

        /** Sets the notification's contentView. */
        public Builder setContent(RemoteViews views) {
            notification.contentView = views;
            return this;
        }

        /** As in androidx, DEFAULT_LIGHTS in the defaults also sets FLAG_SHOW_LIGHTS. */
        public Builder setDefaults(int defaults) {
            notification.defaults = defaults;
            if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
                notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setTimeoutAfter(long durationMs) {
            this.timeout = durationMs;
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            setFlag(Notification.FLAG_ONGOING_EVENT, ongoing);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            setFlag(Notification.FLAG_AUTO_CANCEL, autoCancel);
            return this;
        }

        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) {
            setFlag(Notification.FLAG_ONLY_ALERT_ONCE, onlyAlertOnce);
            return this;
        }

        private void setFlag(int mask, boolean value) {
            if (value) {
                notification.flags |= mask;
            } else {
                notification.flags &= ~mask;
            }
        }

        public Notification build() {
            Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                    ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
            builder.setWhen(notification.when)
                    .setSmallIcon(notification.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setPriority(priority)
                    .setDefaults(notification.defaults)
                    .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                    .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                    .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);
            if (notification.contentView != null) {
                builder.setCustomContentView(notification.contentView);
            }
            if (timeout > 0 && Build.VERSION.SDK_INT >= 26) {
                builder.setTimeoutAfter(timeout);
            }
            Notification built = builder.build();
            built.flags |= notification.flags;
            return built;
        }
    }
}
