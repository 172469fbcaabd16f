/*
 * Turns a broadcast carrying UID, TITLE and CONTENT extras into a posted notification that opens
 * PluginActivity when tapped. On Android 8.0 (API 26) and above, it first makes sure the shared
 * "LocalChannel" channel exists. If the channel is missing, it creates it from the current
 * broadcast's title and body. The UID extra becomes the notification id, so a later broadcast with
 * the same UID replaces the earlier notification.
 */
package com.renletor.dangerousfellows;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A missing UID defaults to 0, so all such notifications share id 0 and replace each
        // other.
        int id = intent.getIntExtra("UID",0);
        String title = intent.getStringExtra("TITLE");
        String body = intent.getStringExtra("CONTENT");

        Intent appIntent = new Intent(context, PluginActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, appIntent, 0);

        // 26 이상을 위한 채널등록
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelId = "LocalChannel";
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

            // The channel is built only once, so later titles and bodies never change its name or
            // description.
            if(channel == null)
            {
                channel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(body);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Looks up the drawable named icon at run time; getIdentifier returns 0 when no such
        // resource exists.
        int icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(context, "LocalChannel")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notBuilder.setChannelId("LocalChannel");
        }

        notificationManager.notify(id, notBuilder.build());
    }
}
