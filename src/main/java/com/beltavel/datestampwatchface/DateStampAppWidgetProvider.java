/*
 * Renders the date stamp watch face into a 320x320 bitmap for each home screen widget instance,
 * and makes a tap open the settings activity. Redraws come from a one-shot RTC alarm set for the
 * start of the next minute. That alarm broadcasts a custom action, and onReceive handles it by
 * redrawing every instance and setting the next alarm. onEnabled and onUpdate also set the alarm,
 * and onDisabled cancels it. Cancelling works because createClockTickIntent always builds a
 * matching PendingIntent. Each redraw builds a fresh drawer from shared preferences and the
 * current time, so nothing carries over between ticks.
 */
package com.beltavel.datestampwatchface;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.format.Time;
import android.util.Log;
import android.widget.RemoteViews;

import com.beltavel.android.BeltavelConst;
import com.beltavel.android.BeltavelWatchFaceDrawer;

import java.util.Calendar;

/**
 * Implementation of App Widget functionality.
 */
public class DateStampAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled; the custom tick action is handled below.
        super.onReceive(context, intent);

        if (DATESTAMP_WIDGET_UPDATE.equals(intent.getAction())) {
            ComponentName thisAppWidget = new ComponentName(
                    context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Looks up every placed instance of this provider, because the tick broadcast carries
            // no widget ids.
            int[] ids = appWidgetManager.getAppWidgetIds(thisAppWidget);

            for (int appWidgetID : ids) updateAppWidget(context, appWidgetManager, appWidgetID);

            //SETUP NEW ALARM
            setupUpdateAlarm(context);
        }
    }

    private static final String DATESTAMP_WIDGET_UPDATE = BeltavelConst.CLOCK_WIDGET_UPDATE;

    private PendingIntent createClockTickIntent(Context context) {
        Log.d("CLOCK UPDATE", "FIRE");

        Intent intent = new Intent(DATESTAMP_WIDGET_UPDATE);
        // The same action and request code 0 each time, with FLAG_UPDATE_CURRENT, give an
        // equivalent PendingIntent, so a new set replaces the pending alarm and cancel in
        // onDisabled matches it.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Stops the minute ticks once the last instance is removed.
        alarmManager.cancel(createClockTickIntent(context));
    }
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // Schedule the next alarm
        setupUpdateAlarm(context);
    }

    public void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {

        // Construct the RemoteViews object
        RemoteViews views = new RemoteViews(context.getApplicationContext().getPackageName(),
                R.layout.datestamp_appwidget);

        // 320x320 is the base size snum scales from, so drawing at this size uses a scale factor
        // of 1.
        Bitmap bmp = Bitmap.createBitmap(320, 320,
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        drawWatchFace(context, c);
        views.setImageViewBitmap(R.id.imageView, bmp);


        // Create an Intent to launch the settings screen
        Intent newintent = new Intent(context, DateStampWatchFaceWearableConfigActivity.class);
        // Request code 0 and no flags are used, so every instance shares one launch intent for the
        // settings activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, newintent, 0);

        // Attach an on-click listener to the image view

        views.setOnClickPendingIntent(R.id.imageView, pendingIntent);

        // Tell the AppWidgetManager to perform an update on the current app widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void
    onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        // Every update setup next alarm
        setupUpdateAlarm(context);
    }

    /**
     * Reassigned at each drawWatchFace call.
     */
    private SharedPreferences appSharedPrefs;

    private void setupUpdateAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(System.currentTimeMillis());
        // Rounds up to the next whole minute: 10:15:42.317 plus one minute is 10:16:42.317, then
        // removing 42 seconds and 317 ms gives 10:16:00.000.
        calendar.add(Calendar.MINUTE, 1);
        calendar.add(Calendar.SECOND, -calendar.get(Calendar.SECOND));
        calendar.add(Calendar.MILLISECOND, -calendar.get(Calendar.MILLISECOND));

        // RTC does not wake the device, so a tick is delivered when it next wakes. The alarm is
        // one-shot, so each delivery must set the next one.
        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), createClockTickIntent(context));
    }

    public void drawWatchFace(Context context, Canvas canvas)
    {
        // A new drawer per redraw, so fields such as isDrawingSeconds start at their defaults.
        DateStampDrawer dr = new DateStampDrawer(context, BeltavelWatchFaceDrawer.APP_WIDGET);

        appSharedPrefs = context.getSharedPreferences(
                BeltavelConst.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

        Time mTime = new Time();

        Rect bounds = new Rect(0,0,320,320);

        dr.skin = appSharedPrefs.getString(BeltavelConst.K_SKIN, BeltavelConst.SKIN_DEFAULT);

        dr.batteryWatchOK = appSharedPrefs.getString(BeltavelConst.K_BATTERY_WATCH, BeltavelConst.BATTERY_WATCH_DEFAULT).equals(BeltavelConst.BATTERY_WATCH_ON);
        dr.batteryPhoneOK = appSharedPrefs.getString(BeltavelConst.K_BATTERY_PHONE, BeltavelConst.BATTERY_PHONE_DEFAULT).equals(BeltavelConst.BATTERY_PHONE_ON);
        dr.ampmOK = appSharedPrefs.getString(BeltavelConst.K_AMPM, BeltavelConst.AMPM_DEFAULT).equals(BeltavelConst.AMPM_12);

        long now = System.currentTimeMillis();
        mTime.set(now);
        int milliseconds = (int) (now % 1000);

        int screenWidth = bounds.width();
        int screenHeight = bounds.height();

        // Repeats what setupWH computes for the fixed 320x320 bounds, giving a square size of 320
        // and a centre at (160, 160).
        dr.squareSizeMax = (screenWidth>screenHeight) ? screenHeight : screenWidth;
        dr.sw = screenWidth;
        dr.sh = screenHeight;

        dr.screenCenterX = screenWidth/2.0f;
        dr.screenCenterY = screenHeight/2.0f;
        dr.centerX = dr.sw/2.0f;
        dr.centerY = dr.sh/2.0f;

        dr.squareSize = (dr.sw>dr.sh) ? dr.sh : dr.sw;
        dr.squareShiftX = (screenWidth-dr.sw)/2.0f;
        dr.squareShiftY = (screenHeight-dr.sh)/2.0f;
        dr.squareSizeMaxHalf = dr.squareSizeMax/2.0f;
        dr.squareSizeHalf = dr.squareSize/2.0f;

        dr.setIsRound(true);
        dr.setAmbientMode(false);
        // setTime runs while isDrawingSeconds is still false, so the hand angles use whole seconds
        // and minutes; the hours keep their minute fraction.
        dr.setTime(mTime.hour, mTime.minute, mTime.second, milliseconds);
        dr.setDrawSeconds(false);
        dr.setDrawBattery(false);

        dr.drawClock(canvas);
    }
}
