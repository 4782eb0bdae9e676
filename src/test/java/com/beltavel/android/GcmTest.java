/*
 * Drives the push-message path in Robolectric. A c2dm RECEIVE broadcast to the app's package must
 * start BeltavelGcmIntentService while a wake lock is held. The service's handler is then run
 * directly and must release the lock. It may post a notification under NOTIFICATION_ID. deliver
 * returns that notification, or null when none was posted, and the tests check its title, text,
 * icon and tap target.
 */
package com.beltavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.beltavel.datestampwatchface.DateStampWatchFaceWearableConfigActivity;
import com.beltavel.datestampwatchface.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

/** A GCM message broadcast, the wakeful service it starts and the notification it posts. */
@RunWith(RobolectricTestRunner.class)
public class GcmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification deliver(Intent message) {
        // Setting the package limits the broadcast to this app's receivers. The main looper must
        // be idled before any receiver runs.
        app.sendBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        // The receiver is expected to start the service rather than handle the message. The shadow
        // only records that start, so the service has not run yet.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BeltavelGcmIntentService.class.getName(), started.getComponent().getClassName());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // onHandleIntent is called on the test thread instead of through startCommand, so any
        // notification exists as soon as it returns.
        Robolectric.buildService(BeltavelGcmIntentService.class, started).create().get().onHandleIntent(started);
        assertFalse("wake lock released", ShadowPowerManager.getLatestWakeLock().isHeld());
        return shadowOf(notifications).getNotification(BeltavelGcmIntentService.NOTIFICATION_ID);
    }

    /**
     * String.valueOf turns a missing extra into "null", so a mismatch fails as a text comparison
     * rather than a NullPointerException.
     */
    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void messagePostsNotificationOpeningSettings() {
        // The title and message extras map straight to the notification's title and text, and
        // tapping opens the wearable config activity.
        Notification posted = deliver(new Intent().putExtra("title", "News").putExtra("message", "New skin"));
        assertEquals("News", text(posted, Notification.EXTRA_TITLE));
        assertEquals("New skin", text(posted, Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_launcher, posted.getSmallIcon().getResId());
        assertEquals(DateStampWatchFaceWearableConfigActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void textAndTitleFallBacks() {
        // With no title extra, the app name is used. A default extra wins over message for the
        // text.
        Notification posted = deliver(new Intent().putExtra("default", "Default text").putExtra("message", "Other"));
        assertEquals("Default text", text(posted, Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), text(posted, Notification.EXTRA_TITLE));
    }

    @Test
    public void deletedMessagesPostNothing() {
        // A deleted_messages type posts nothing even with a message present, while deliver still
        // checks that the wake lock was released.
        Notification posted = deliver(new Intent().putExtra("message_type", "deleted_messages").putExtra("message", "x"));
        assertEquals(null, posted);
    }
}
