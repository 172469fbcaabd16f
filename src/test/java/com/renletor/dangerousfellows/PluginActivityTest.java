/*
 * Robolectric tests that start PluginActivity the way the launcher does and check its vibrator,
 * local-push and quit calls against shadowed Android services. Before each test, setUp launches a
 * fresh activity and keeps the NotificationManager and its shadow, which the tests query by
 * notification id. Alarms are set to fire on their own, so pushing the main looper's clock forward
 * with runClock posts any pending push that has come due. Start reuses launch to run the same
 * calls outside the assertions.
 */
package com.renletor.dangerousfellows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PluginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PluginActivity activity;
    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    /** Starts the app as Android's launcher does, with alarms firing as the clock runs. */
    static PluginActivity launch(Application app) {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops pointing at PluginActivity.
        assertEquals(PluginActivity.class.getName(), launch.getComponent().getClassName());
        // With auto-schedule on, the shadow alarm manager fires an alarm once the looper clock
        // passes its trigger time; without it, runClock would never post a push.
        ShadowAlarmManager.setAutoSchedule(true);
        return Robolectric.buildActivity(PluginActivity.class, launch).setup().get();
    }

    @Before
    public void setUp() {
        activity = launch(app);
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    /**
     * Clock time adds up across calls, so runClock(29) followed by runClock(1) reaches the
     * 30-second mark.
     */
    private static void runClock(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void launchesAndVibrates() {
        activity.PlayVibrator(250);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void registeredPushShowsAfterItsDelay() {
        activity.RegistLocalPush(7, "Title", "Body", 30);
        // At 29 s the 30-second push is not yet due; the extra second makes it due and posts id 7.
        runClock(29);
        assertEquals(0, notifications.size());
        runClock(1);
        Notification shown = notifications.getNotification(7);
        assertEquals("Title", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("LocalChannel", shown.getChannelId());
        assertNotEquals(0, shown.getSmallIcon().getResId());
    }

    @Test
    public void registeringTheSameIdReplacesThePendingPush() {
        activity.RegistLocalPush(7, "Old", "old", 10);
        activity.RegistLocalPush(7, "New", "new", 20);
        // At 15 s the first registration's 10-second push would already have shown if it were
        // still pending, so showing nothing proves it was replaced; at 20 s the new one shows.
        runClock(15);
        assertEquals(0, notifications.size());
        runClock(5);
        assertEquals("New", notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void unregisteredPushNeverShowsAndOthersStill() {
        activity.RegistLocalPush(1, "One", "one", 10);
        activity.RegistLocalPush(2, "Two", "two", 10);
        activity.UnregistLocalPush(1);
        // 60 s covers both 10-second delays, so only the unregistration can keep id 1 from
        // showing.
        runClock(60);
        assertNull(notifications.getNotification(1));
        assertEquals("Two", notifications.getNotification(2).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void receiverMakesTheChannelOncePostsMissingIdAsZeroAndTapOpensTheActivity() throws Exception {
        // This intent has no UID extra, which the test expects to be posted under id 0; the second
        // intent has no CONTENT extra.
        new NotificationReceiver().onReceive(app, new Intent().putExtra("TITLE", "First").putExtra("CONTENT", "a"));
        new NotificationReceiver().onReceive(app, new Intent().putExtra("UID", 3).putExtra("TITLE", "Second"));
        // The channel keeps the first title as its name, so the second call does not create it
        // again or rename it.
        assertEquals("First", manager.getNotificationChannel("LocalChannel").getName());
        assertEquals(2, notifications.size());
        Notification first = notifications.getNotification(0);
        assertEquals("First", first.extras.getString(Notification.EXTRA_TITLE));

        // Sending the tap intent records the activity it starts on the shadow application.
        first.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PluginActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void quitEndsTheProcessWithStatusZero() {
        SecurityManager previous = System.getSecurityManager();
        // Starts at -1 so the assertion fails if Quit never tries to exit.
        int[] status = {-1};
        // checkExit records the exit code and throws, so System.exit cannot end the test JVM; the
        // empty checkPermission lets the previous manager be restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int code) { status[0] = code; throw new SecurityException(); }
        });
        try {
            activity.Quit();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, status[0]);
    }
}
