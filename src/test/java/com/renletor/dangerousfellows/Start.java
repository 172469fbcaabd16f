/*
 * Runs the app's script-facing calls under Robolectric through the shared launch helper and prints
 * the vibration length and every notification still shown, either as a JUnit test or from main.
 */
package com.renletor.dangerousfellows;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: Android (here Robolectric) launches the app, then this makes the calls
 * that the game's scripts make, and prints what the device shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // JUnitCore.main runs the tests and then calls System.exit with the result.
        JUnitCore.main(Start.class.getName());
    }

    @Test
    public void play() {
        Application app = RuntimeEnvironment.getApplication();
        PluginActivity activity = PluginActivityTest.launch(app);

        activity.PlayVibrator(500);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("vibrating for " + shadowOf(vibrator).getMilliseconds() + " ms");

        activity.RegistLocalPush(1, "Energy full", "Come back and play!", 60);
        activity.RegistLocalPush(2, "Daily reward", "Your reward is waiting.", 120);
        activity.UnregistLocalPush(2);
        // 180 s passes both delays, but push 2 was unregistered, so only notification 1 should be
        // printed.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            Notification notification = shown.getNotification();
            System.out.println("notification " + shown.getId() + ": "
                    + notification.extras.getString(Notification.EXTRA_TITLE) + " - "
                    + notification.extras.getString(Notification.EXTRA_TEXT));
        }
        // Quit exits with status 0, as PluginActivityTest checks, so nothing after this call runs.
        activity.Quit();
    }
}
