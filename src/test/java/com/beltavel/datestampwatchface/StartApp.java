/*
 * Starts each user-facing part of the app in Robolectric and saves what it shows under
 * target/start. The parts are the watch face engine with a set battery level, the wearable
 * settings list, a home-screen widget, the widget activity and a push notification. Each part
 * prints a START line with its name, a short state, and either the saved PNG path or the
 * notification text. Nothing is asserted. All parts run in order in one method, so an exception in
 * one stops the rest.
 */
package com.beltavel.datestampwatchface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltavel.android.BeltavelGcmIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would, in Robolectric (README: the start command). Its name keeps it
 * out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The path is relative to the working directory of the test run.
     */
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        // save opens files in this directory, and FileOutputStream does not create missing
        // parents.
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();

        // The broadcast is sticky, so any later registration for battery changes gets 87 of 100 at
        // once.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 87).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // setupService creates the service. The engine is then driven through onCreate and
        // visibility as the Wear system would, with the bitmap holder as its screen.
        DateStampWatchFaceService face = Robolectric.setupService(DateStampWatchFaceService.class);
        CanvasWatchFaceService.Engine engine = (CanvasWatchFaceService.Engine) face.onCreateEngine();
        BitmapSurfaceHolder screen = new BitmapSurfaceHolder();
        engine.onCreate(screen);
        engine.onVisibilityChanged(true);
        // Idling 100 ms of main-looper time lets the engine draw, and the printed count shows how
        // many frames were posted.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        print("Watch face", screen.frames + " frames drawn", save(screen.bitmap, "watchface.png"));
        engine.onVisibilityChanged(false);

        DateStampWatchFaceWearableConfigActivity settings =
                Robolectric.buildActivity(DateStampWatchFaceWearableConfigActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup content = settings.findViewById(android.R.id.content);
        // The list is the first child of the first child of the content view, so this line depends
        // on the activity's layout nesting.
        RecyclerView list = (RecyclerView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // screenshot needs the decor view already laid out, which setup() and the idle provide. A
        // zero width or height would make createBitmap throw.
        print("Settings list", list.getAdapter().getItemCount() + " rows", save(screenshot(settings.getWindow().getDecorView()), "settings.png"));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Robolectric's createWidget runs the provider's update, so the ImageView already holds
        // the drawn bitmap.
        int widgetId = widgets.createWidget(DateStampAppWidgetProvider.class, R.layout.datestamp_appwidget);
        ImageView widgetImage = widgets.getViewFor(widgetId).findViewById(R.id.imageView);
        print("Home-screen widget", "updated", save(((BitmapDrawable) widgetImage.getDrawable()).getBitmap(), "widget.png"));

        DateStampWidgetActivity widgetScreen = Robolectric.setupActivity(DateStampWidgetActivity.class);
        print("Widget screen", "open", save(screenshot(widgetScreen.getWindow().getDecorView()), "widget_screen.png"));

        // This is the same broadcast shape GcmTest uses, but here the service runs through
        // startCommand, whose work may finish after the call returns. The loop below therefore
        // polls for the notification for up to five seconds (100 × 50 ms).
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "Date Stamp news").putExtra("message", "A new skin is out"));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(BeltavelGcmIntentService.class, started).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(50);
        }
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        print("Push notification", "posted", posted.extras.getString(Notification.EXTRA_TITLE) + ": "
                + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /**
     * Renders a view tree into a new bitmap of its current size. Native graphics mode makes those
     * pixels real.
     */
    private static Bitmap screenshot(View root) {
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Writes a PNG, for which the quality argument has no effect, and returns the file path for
     * the printed line.
     */
    private String save(Bitmap bitmap, String name) throws Exception {
        File file = new File(out, name);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return file.getPath();
    }

    private static void print(String part, String state, String detail) {
        System.out.println("START " + part + ": " + state + " -> " + detail);
    }
}
