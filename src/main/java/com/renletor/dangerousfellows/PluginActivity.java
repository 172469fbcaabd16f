/*
 * Unity player activity, built on the Firebase messaging activity, that gives callers vibration,
 * local notifications and process exit. onCreate caches the vibrator, notification and alarm
 * services, so the other methods depend on it having run first. RegistLocalPush schedules an alarm
 * that later broadcasts to NotificationReceiver, which then posts the notification.
 * UnregistLocalPush cancels that alarm using the same NID. ReqNotify posts a notification
 * immediately instead.
 */
package com.renletor.dangerousfellows;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.MessagingUnityPlayerActivity;

public class PluginActivity extends MessagingUnityPlayerActivity
{
    private Vibrator m_Vibrator;

    private NotificationManager m_NotificationManager;
    private AlarmManager m_AlarmManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        m_NotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        m_AlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
    }

    public void PlayVibrator(long Milliseconds)
    {
        m_Vibrator.vibrate(Milliseconds);
    }

    private void ReqNotify(int NID, String Title, String Body)
    {
        Intent appIntent = new Intent(this, PluginActivity.class);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, appIntent, 0);

        int icon = getResources().getIdentifier("icon", "drawable", getPackageName());
        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(Title)
                .setContentText(Body)
                .setSmallIcon(icon)
                .setAutoCancel(true)
                .setContentIntent(pIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);

        m_NotificationManager.notify(NID, notBuilder.build());
    }

    public void RegistLocalPush(int NID, String Title, String Body, long DelayTime)
    {
        Intent NotifyIntent = new Intent(this, NotificationReceiver.class);
        NotifyIntent.putExtra("UID", NID);
        NotifyIntent.putExtra("TITLE", Title);
        NotifyIntent.putExtra("CONTENT", Body);
        NotifyIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // NID is the request code, and FLAG_CANCEL_CURRENT drops any pending intent already held
        // for that NID, so each NID keeps at most one scheduled push.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, NID, NotifyIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // DelayTime is in seconds; for example, 60 becomes 60000 ms added to the time since boot.
        long Delay = DelayTime * 1000;
        long alarmTime = SystemClock.elapsedRealtime() + Delay;

        // ELAPSED_REALTIME does not wake the device, so an alarm that falls due during sleep fires
        // on the next wake.
        m_AlarmManager.set(AlarmManager.ELAPSED_REALTIME, alarmTime, pIntent);
    }

    public void UnregistLocalPush(int NID)
    {
        Intent NotifyIntent = new Intent(this, NotificationReceiver.class);
        // Intent matching ignores extras, so a bare intent with the same component and request
        // code NID finds the alarm scheduled above.
        PendingIntent pIntent = PendingIntent.getBroadcast(this, NID, NotifyIntent, 0);
        m_AlarmManager.cancel(pIntent);
    }

    public void Quit()
    {
        // Ends the whole process with status 0 rather than just finishing the activity.
        System.exit(0);
    }
}
