/*
 * Runs DateStampAppWidgetProvider through Robolectric's widget and alarm shadows. Creating a
 * widget is expected to draw the face into a 320x320 bitmap in its ImageView and to make a tap
 * open the wearable config activity. It also schedules an RTC alarm at the next whole minute
 * carrying the DATESTAMP_WIDGET_UPDATE action. Receiving that action redraws every widget, and the
 * disabled action cancels the alarm. The last two tests open the widget activity and check
 * BeltavelRoot.getResString's lookup by exact name.
 */
package com.beltavel.datestampwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.beltavel.android.BeltavelRoot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen widget, its minute alarm and the widget screen, as Android runs them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Each update puts a new bitmap in the widget image, so comparing the returned objects shows
     * whether a redraw happened.
     */
    private Bitmap widgetBitmap(int id) {
        ImageView image = widgets.getViewFor(id).findViewById(R.id.imageView);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void updateDrawsFaceSetsTapAndNextMinuteAlarm() {
        long before = System.currentTimeMillis();
        // With SKIN_DARK in prefs, the bitmap is expected to be built from datestamp_gfx_back_a
        // scaled to 320 x 320, as the shadow bitmap's description records.
        app.getSharedPreferences("datestamp___PREFS", Context.MODE_PRIVATE).edit().putString("K_SKIN", "SKIN_DARK").commit();
        int id = widgets.createWidget(DateStampAppWidgetProvider.class, R.layout.datestamp_appwidget);

        Bitmap face = widgetBitmap(id);
        assertEquals(320, face.getWidth());
        assertEquals(320, face.getHeight());
        assertTrue(shadowOf(face).getDescription().contains("drawable/datestamp_gfx_back_a scaled to 320 x 320"));

        // The click fires the pending intent set on the image, and Robolectric records it as a
        // started activity.
        widgets.getViewFor(id).findViewById(R.id.imageView).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(DateStampWatchFaceWearableConfigActivity.class.getName(), opened.getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // A trigger time divisible by 60000 and less than a minute after the start is the next
        // whole minute. For example, a start of 90500 ms gives 120000.
        assertEquals(0, alarm.getTriggerAtMs() % 60000);
        assertTrue(alarm.getTriggerAtMs() > before && alarm.getTriggerAtMs() <= before + 60000);
        // The alarm must carry the broadcast action that makes the provider redraw.
        assertEquals("com.beltavel.datestampwatchface.DATESTAMP_WIDGET_UPDATE",
                shadowOf(alarm.operation).getSavedIntent().getAction());
    }

    @Test
    public void tickBroadcastRedrawsEveryWidgetAndDisablingCancelsAlarm() {
        // Two widgets are created, and a single tick broadcast must redraw both. Rescheduling
        // replaces the alarm rather than adding one, so exactly one remains.
        int[] ids = widgets.createWidgets(DateStampAppWidgetProvider.class, R.layout.datestamp_appwidget, 2);
        Bitmap first = widgetBitmap(ids[0]);
        Bitmap second = widgetBitmap(ids[1]);

        app.sendBroadcast(new Intent("com.beltavel.datestampwatchface.DATESTAMP_WIDGET_UPDATE"));
        ShadowLooper.idleMainLooper();
        assertNotSame(first, widgetBitmap(ids[0]));
        assertNotSame(second, widgetBitmap(ids[1]));
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Calling onReceive directly with the disabled action is enough to cancel the alarm.
        new DateStampAppWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void widgetScreenShowsWidgetLayout() {
        DateStampWidgetActivity screen = Robolectric.setupActivity(DateStampWidgetActivity.class);
        // The widget activity's layout contains the imageView id, and it holds a drawable once the
        // activity is set up.
        assertNotNull(((ImageView) screen.findViewById(R.id.imageView)).getDrawable());
    }

    @Test
    public void resStringByExactName() {
        // Lookup uses the exact, case-sensitive resource name, and an unmatched name gives the
        // empty string.
        assertEquals("Skin", BeltavelRoot.getResString(app, "K_SKIN"));
        assertEquals("", BeltavelRoot.getResString(app, "k_skin"));
    }
}
