/*
 * Receives Firebase Cloud Messaging pushes and posts each one as a high-priority notification with
 * id 1005 on channel "RN", so a new message replaces the one shown. showNotification first scans
 * the running processes to tell whether this app is in the foreground. If it is and the message
 * carries a notification payload, title and body come from that payload; otherwise they come from
 * the data keys "title" and "body". Both branches build the same notification, and tapping it
 * opens DashboardOrderActivity through a TaskStackBuilder back stack. The NotificationManager and
 * builder live in static fields that every message overwrites.
 */
package com.sm.railneer.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;


import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.irctc.railneer.R;
import com.sm.railneer.ui.catress.DashboardOrderActivity;

import java.util.List;
import java.util.Map;


public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so they outlive the service instance; each showNotification call replaces both.
     */
    public static NotificationManager notificationManager;
    public static NotificationCompat.Builder notificationBuilder;

    @Override
    public final void onNewToken(String s) {
        Log.e("NEW_TOKEN = = == = = =", s);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotification(remoteMessage);
        } else {
            showNotification(remoteMessage);
        }
    }

    @SuppressLint("LongLogTag")
    public final void showNotification(RemoteMessage remoteMessage) {
        // The app counts as in front only if some process with IMPORTANCE_FOREGROUND lists this
        // package in pkgList; otherwise isAppInBackgroud stays true.
        Context context = getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        boolean isAppInBackgroud = true;
        for (ActivityManager.RunningAppProcessInfo tmp : processInfos) {
            if (tmp.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String processName : tmp.pkgList) {
                    if(processName.equals(context.getPackageName())){
                        isAppInBackgroud = false;
                    }
                }
            }
        }
        // In front, a message without a notification payload (data only) is shown from its data.
        if (isAppInBackgroud == false && remoteMessage.getNotification() != null) {
            // Foreground with a notification payload: title, body and click action are read from
            // getNotification().
            Log.e("remoteMessage foreground", String.valueOf(remoteMessage.getNotification().getTitle()));
            String title = remoteMessage.getNotification().getTitle();
            String message = remoteMessage.getNotification().getBody();
            String uriAction = remoteMessage.getNotification().getClickAction();
            Intent snoozeIntent = new Intent(uriAction).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The builder targets channel "RN"; from API 26 that channel is created below before
            // notify, because a notification posted to a channel that does not exist is not shown.
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "RN");
            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.railneer_logo);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setSmallIcon(R.drawable.railneer_logo);
            // DEFAULT_VIBRATE and PRIORITY_HIGH take effect only below API 26; from API 26 the
            // channel's IMPORTANCE_HIGH and vibration pattern apply instead.
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
            notificationBuilder.setTicker(getString(R.string.app_name));
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            // With this set, posting id 1005 again while the earlier notification is still showing
            // updates it without another sound or vibration.
            notificationBuilder.setOnlyAlertOnce(true);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            Intent resultIntent = new Intent(this, DashboardOrderActivity.class);
            // addNextIntentWithParentStack puts the parent activities declared for
            // DashboardOrderActivity beneath it, so Back from the opened screen goes through them.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(resultIntent);
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent and refreshes
            // its content on each message; FLAG_IMMUTABLE is added from API 23, and from API 31 a
            // mutability flag is required.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                flag |= PendingIntent.FLAG_IMMUTABLE;
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, flag));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not change its importance or
                // vibration, so edits to these values do not reach devices that already have "RN".
                NotificationChannel mChannel = new NotificationChannel("RN", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH); // The user-visible name of the channel.
                mChannel.enableVibration(true);
                // Android reads this pattern as alternating off and on durations in milliseconds,
                // starting with a 100 ms wait.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
                notificationBuilder.setChannelId("RN");
            }
            notification = notificationBuilder.build();
            // The fixed id 1005 makes each new push replace the notification currently shown.
            notificationManager.notify(1005, notificationBuilder.build());
        } else {
            // Background, or foreground without a notification payload: the values come from the
            // data map, and a missing key yields a null title or body.
            Log.e("remoteMessage background", remoteMessage.getData().toString());
            Map<String, String> data = remoteMessage.getData();

            String title = data.get("title");
            String message = data.get("body");
            String uriAction = data.get("click_action");

            // Builds the same notification as the foreground branch, so a change to one branch
            // needs the same change here.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "RN");
            Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.railneer_logo);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setSmallIcon(R.drawable.railneer_logo);
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            notificationBuilder.setWhen(System.currentTimeMillis());
            notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
            notificationBuilder.setTicker(getString(R.string.app_name));
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setOnlyAlertOnce(true);
            Notification notification = notificationBuilder.build();
            notification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_NO_CLEAR;
            Intent resultIntent = new Intent(this, DashboardOrderActivity.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(resultIntent);
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            }
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
                flag |= PendingIntent.FLAG_IMMUTABLE;
            notificationBuilder.setContentIntent(stackBuilder.getPendingIntent(0, flag));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel("RN", getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH); // The user-visible name of the channel.
                mChannel.enableVibration(true);
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(mChannel);
                notificationBuilder.setChannelId("RN");
            }
            notification = notificationBuilder.build();
            notificationManager.notify(1005, notification);
        }
    }
}
