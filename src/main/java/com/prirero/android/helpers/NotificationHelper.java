/*
 * Builds and posts system notifications that reopen PrireRoActivity, and runs app scripts with
 * extra parameters. show checks the message and builds a high-priority notification, with event
 * and script data as intent extras when a target event is given. postNotification makes sure the
 * channel exists on Android 8 and later and posts under an id derived from the group. The helper
 * is a singleton reached through Holder, and every path uses PrireRoApplication.instance for the
 * context and channel id.
 */
package com.prirero.android.helpers;

import common.PrireRoApplication;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.Random;

import shared.ErrorLogger;
import common.ServiceLocator;
import shared.Logger;
import androidx.core.app.NotificationCompat;

public final class NotificationHelper {
    private static String TAG = "NotificationHelper";

    /**
     * Wraps the legacy Notification priority constants; createBuilder also uses them to add sound
     * for MAX and vibration for HIGH.
     */
    public enum Priority {
        MAX(Notification.PRIORITY_MAX),
        HIGH(Notification.PRIORITY_HIGH),
        DEFAULT(Notification.PRIORITY_DEFAULT),
        LOW(Notification.PRIORITY_LOW);

        final int value;

        Priority(int value) {
            this.value = value;
        }
    }

    /**
     * The single instance is created when Holder is first initialized, that is, on the first
     * getInstance call.
     */
    public static final class Holder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

    private NotificationHelper() {
    }

    public void show(String group, MessageInfo message, AppScriptInfo appScriptInfo, TargetEventInfo targetEventInfo) {
        // A missing message is logged rather than thrown, so callers get no notification and no
        // exception.
        if (message == null) {
            Logger.error(TAG, "Message is required for notification.", new IllegalArgumentException("Message is null"));
            return;
        }

        Notification mNotification = buildNotification(message, appScriptInfo, targetEventInfo).build();
        // Messages with the same group share group.hashCode() as their id, so a later one replaces
        // the earlier one; a null or empty group gets a time-based id instead.
        postNotification(!TextUtils.isEmpty(group) ? group.hashCode() : null, mNotification);
    }

    public static void postNotification(Integer id, Notification notification) {
        if (notification == null)
            return;

        if (id == null) {
            // Use a time-based id when none is given
            id = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        }

        NotificationManager mNotificationManager = (NotificationManager) PrireRoApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification's own channel id serves as both the channel id and its visible
            // name.
            NotificationChannel channel = new NotificationChannel(
                    notification.getChannelId(),
                    notification.getChannelId(),
                    NotificationManager.IMPORTANCE_HIGH
            );
            mNotificationManager.createNotificationChannel(channel);
        }

        mNotificationManager.notify(id, notification);
    }

    private NotificationCompat.Builder buildNotification(MessageInfo message, AppScriptInfo appScriptInfo, TargetEventInfo targetEventInfo) {
        Bundle args = null;

        // Extras are built only when a target event is given; otherwise the tap intent carries no
        // extras.
        if (targetEventInfo != null) {
            args = new Bundle();
            args.putString("event_id", targetEventInfo.getEventId());
            args.putString("person_id", targetEventInfo.getPersonId());
            args.putSerializable("app_script", appScriptInfo);
            args.putSerializable("message_info", message);
        }

        return createBuilder(Priority.HIGH, message.getTitle(), message.getBody(), args);
    }

    public static NotificationCompat.Builder createBuilder(Priority priority, String title, String body, Bundle extras) {
        Context context = PrireRoApplication.instance;

        Intent intent = new Intent(context, PrireRoActivity.class);
        intent.setAction("com.prirero.android.notification");

        if (extras != null)
            intent.putExtras(extras);

        // Brings an existing PrireRoActivity to the top and delivers the intent to it, so no second
        // copy is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A random request code keeps each PendingIntent distinct, because FLAG_UPDATE_CURRENT
        // would otherwise overwrite the extras of earlier notifications whose intents match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                PrireRoApplication.instance.getNotificationChannelId())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setSmallIcon(2131230807)
                .setTicker((CharSequence) body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setChannelId(PrireRoApplication.instance.getNotificationChannelId())
                .setWhen(System.currentTimeMillis());

        // This priority affects only pre-Android-8 devices; from Android 8 the HIGH channel
        // importance set in postNotification decides.
        builder.setPriority(priority.value);

        if (priority.value == Notification.PRIORITY_MAX) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        } else if (priority.value == Notification.PRIORITY_HIGH) {
            // The first value is the delay before vibrating, and the rest alternate on and off:
            // wait 200 ms, buzz 200, pause 200, buzz 200.
            long[] vibrate = new long[4];
            vibrate[0] = 200;
            vibrate[1] = 200;
            vibrate[2] = 200;
            vibrate[3] = 200;
            builder.setVibrate(vibrate);
        }

        return builder;
    }

    /**
     * A null info throws, while executor failures are only logged; a non-null key and value are
     * written into the caller's own params map before running.
     */
    public static void runAppScript(AppScriptInfo appScriptInfo, String key, Object value) {
        if (appScriptInfo == null)
            throw new RuntimeException();

        if (key != null && value != null)
            appScriptInfo.getParams().put(key, value);

        try {
            ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo.getPath(), appScriptInfo.getParams());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
