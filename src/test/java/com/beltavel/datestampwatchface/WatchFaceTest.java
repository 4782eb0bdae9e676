/*
 * Runs DateStampWatchFaceService's engine on a bitmap screen and checks what it draws, reading
 * each frame's texts and last rectangle paint from the ShadowCanvas history. Settings reach the
 * face by three routes: the data item written through BeltavelWatchFaceConfig, the shared prefs,
 * and the settings activity. The last test taps a settings row and follows the change to the
 * stored config, the tint and a message to a connected peer. Time advances only through idle,
 * which moves the main looper's clock. Legacy graphics mode supplies the draw history; one test
 * switches to native mode to render a radial gradient.
 */
package com.beltavel.datestampwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.text.format.Time;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltavel.android.BeltavelWatchFaceConfig;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/** The face as the Wear system runs it, with its settings from prefs, the data layer and the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(instrumentedPackages = "com.beltavel") // the face's clock is then Robolectric's
public class WatchFaceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("datestamp___PREFS", Context.MODE_PRIVATE);
    private final BitmapSurfaceHolder screen = new BitmapSurfaceHolder();
    private final GoogleApiClient client = new GoogleApiClient.Builder(app).build();
    /**
     * Assigned by startFace and used by the tests that change ambient mode.
     */
    private CanvasWatchFaceService.Engine engine;

    /**
     * Data item or prefs writes made before this call are already present when the engine starts.
     * The 50 ms idle lets it draw its first frames.
     */
    private void startFace() {
        DateStampWatchFaceService service = Robolectric.setupService(DateStampWatchFaceService.class);
        engine = (CanvasWatchFaceService.Engine) service.onCreateEngine();
        engine.onCreate(screen);
        engine.onVisibilityChanged(true);
        idle(50);
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns the texts drawn on the latest canvas, in draw order. Within a frame, index 0 is the
     * date, 1 the time and 2 the bracket, followed by the battery labels and their values.
     */
    private List<String> frameText() {
        ShadowCanvas canvas = Shadow.extract(screen.lastCanvas);
        List<String> text = new ArrayList<>();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            text.add(canvas.getDrawnTextEvent(i).text);
        }
        return text;
    }

    /**
     * The last rectangle drawn is taken as the tint. A frame with no rectangles yields null, as in
     * ambient mode.
     */
    private Paint tint() {
        ShadowCanvas canvas = Shadow.extract(screen.lastCanvas);
        return canvas.getRectPaintHistoryCount() == 0 ? null : canvas.getLastDrawnRect().paint;
    }

    /**
     * fetchConfigDataMap answers through callbacks, so the main looper is idled once before
     * reading. The one-element array lets the lambda store the result, and it stays null if the
     * callback has not run.
     */
    private DataMap storedConfig() {
        final DataMap[] fetched = new DataMap[1];
        BeltavelWatchFaceConfig.fetchConfigDataMap(client, config -> fetched[0] = config);
        idle(0);
        return fetched[0];
    }

    @Test
    public void frameShowsDateTimeBracketsBatteriesAndTint() {
        startFace();
        // A level of 45 out of a scale of 50 must show as 90%. The phone level comes from prefs as
        // 55%, and both are picked up within 50 ms.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        prefs.edit().putInt("K___SYNC_BATTERY_PHONE", 55).commit();
        idle(50);

        List<String> text = frameText();
        String date = new SimpleDateFormat("MMMdd yy", Locale.getDefault()).format(new Date()).toUpperCase();
        assertEquals(date, text.get(0));
        assertTrue(text.get(1), text.get(1).matches("\\d\\d:\\d\\d:\\d\\d"));
        // With default settings the bracket text is "[    ]".
        assertEquals("[    ]", text.get(2));
        assertEquals(List.of("WATCH", "90%", "PHONE", "55%"), text.subList(3, 7));
        // This is the tint for the default colour. More than two frames shows the face keeps
        // redrawing while visible.
        assertEquals(0xFFEEEECC, tint().getColor());
        assertTrue(screen.frames > 2);

        // Ambient mode drops the seconds from the time and draws no tint rectangle.
        engine.onAmbientModeChanged(true);
        idle(50);
        assertTrue(frameText().get(1), frameText().get(1).matches("\\d\\d:\\d\\d"));
        assertNull("no tint in ambient mode", tint());
    }

    @Test
    public void tickModeRedrawsEachSecondUntilAmbient() {
        DataMap tick = new DataMap();
        // Tick mode is written to the data item before the face starts. Three seconds of looper
        // time cross three or four second boundaries, depending on the start offset, hence 3 or 4
        // frames.
        tick.putString("K_SAVE_BATTERY_SEC", "SAVE_BATTERY_SEC_TICK");
        BeltavelWatchFaceConfig.putConfigDataItem(client, tick);
        startFace();
        int before = screen.frames;
        idle(3000);
        int ticks = screen.frames - before;
        assertTrue("ticks: " + ticks, ticks >= 3 && ticks <= 4);

        // In ambient mode no frames are drawn during three seconds, so the per-second redraw has
        // stopped.
        engine.onAmbientModeChanged(true);
        idle(50);
        before = screen.frames;
        idle(3000);
        assertEquals(before, screen.frames);

        // Leaving ambient mode restarts the per-second redraws.
        engine.onAmbientModeChanged(false);
        idle(3000);
        assertTrue(screen.frames >= before + 3);
    }

    @Test
    public void dataItemChangeReachesFace() {
        startFace();
        // Starting the face is expected to have stored defaults in the data item, such as
        // SKIN_ORIGINAL and the smooth seconds mode.
        DataMap stored = storedConfig();
        assertEquals("SKIN_ORIGINAL", stored.getString("K_SKIN"));
        assertEquals("SAVE_BATTERY_SEC_SMOOTH", stored.getString("K_SAVE_BATTERY_SEC"));

        DataMap change = new DataMap();
        change.putString("K_SKIN_COLOR", "SKIN_COLOR_RED");
        change.putString("K_BATTERY_PHONE", "BATTERY_PHONE_OFF");
        // Only these two keys are merged over the stored map, so K_AMPM keeps its AMPM_24 default.
        // The face reacts with the SKIN_COLOR_RED tint and drops the PHONE label.
        BeltavelWatchFaceConfig.overwriteKeysInConfigDataMap(client, change);
        idle(50);

        assertEquals(0xFFFF4444, tint().getColor());
        assertFalse(frameText().contains("PHONE"));
        assertEquals("AMPM_24", storedConfig().getString("K_AMPM"));
    }

    @Test
    public void unknownConfigKeyChangesNothing() {
        startFace();
        // Ambient mode ends the per-second redraws, so any frame drawn after the write would come
        // from the config change.
        engine.onAmbientModeChanged(true);
        idle(50);
        int before = screen.frames;
        DataMap unknown = new DataMap();
        unknown.putString("K_UNKNOWN", "SKIN_DARK");
        BeltavelWatchFaceConfig.putConfigDataItem(client, unknown);
        idle(50);
        assertEquals("no redraw for an unknown key", before, screen.frames);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void radialGradientColourFromDataItemDrawsFrames() {
        DataMap colour = new DataMap();
        colour.putString("K_SKIN_COLOR", "SKIN_COLOR_GREEN_RG");
        BeltavelWatchFaceConfig.putConfigDataItem(client, colour);
        startFace();
        assertTrue(screen.frames > 1);
    }

    @Test
    public void prefChangeReachesFace() {
        // The phone level is in prefs before the face starts. Starting is also expected to write
        // default K_SKIN and K_BATTERY_PHONE values into prefs.
        prefs.edit().putInt("K___SYNC_BATTERY_PHONE", 41).commit();
        startFace();
        assertEquals(List.of("PHONE", "41%"), frameText().subList(5, 7));
        assertEquals("SKIN_ORIGINAL", prefs.getString("K_SKIN", null));
        assertEquals("BATTERY_PHONE_ON", prefs.getString("K_BATTERY_PHONE", null));

        // Three changes go in one commit: 12-hour time, watch battery hidden and a new phone
        // level. With the watch battery gone, PHONE and its value move from indices 5–6 to 3–4.
        prefs.edit().putString("K_AMPM", "AMPM_12").putString("K_BATTERY_WATCH", "BATTERY_WATCH_OFF")
                .putInt("K___SYNC_BATTERY_PHONE", 42).commit();
        idle(50);

        List<String> text = frameText();
        // The time's first two characters must equal the current hour in 12-hour form, with 0
        // shown as 12; for example, 13:xx shows 01.
        Time now = new Time();
        now.setToNow();
        int hour = now.hour % 12;
        assertEquals(String.format("%02d", hour == 0 ? 12 : hour), text.get(1).substring(0, 2));
        assertEquals(List.of("PHONE", "42%"), text.subList(3, 5));
    }

    @Test
    @Config(qualifiers = "w320dp-h800dp")
    public void settingsTapWritesNextValueAndFacePicksItUp() {
        startFace();
        Node phone = new Node("phone");
        // The peer is connected before the tap so the change can be sent to it.
        Wearable.NodeApi.connectPeer(client, phone);

        // Clears the activity's static fetchedConfig so nothing loaded by an earlier test in the
        // same JVM carries over.
        ReflectionHelpers.setStaticField(DateStampWatchFaceWearableConfigActivity.class, "fetchedConfig", null);
        ActivityController<DateStampWatchFaceWearableConfigActivity> controller =
                Robolectric.buildActivity(DateStampWatchFaceWearableConfigActivity.class).create().visible();
        ViewGroup list = controller.get().findViewById(android.R.id.content);
        View firstRow = allRows(list).get(0);
        firstRow.performClick(); // before the client connects
        assertEquals("Loading…", label(firstRow, 1));
        // After start, resume and an idle, the config has loaded, and each row shows its name and
        // current value from the stored defaults.
        controller.start().resume();
        idle(50);
        List<String> rows = new ArrayList<>();
        View skinColourRow = null;
        for (View row : allRows(list)) {
            rows.add(label(row, 0) + "=" + label(row, 1));
            if (label(row, 0).equals("Skin colour")) {
                skinColourRow = row;
            }
        }
        assertEquals(List.of("Skin=Original", "Skin colour=Light yellow", "Watch battery=Shown",
                "Phone battery=Shown", "Time format=24 h", "Stamp=Dynamic"), rows);

        // One tap moves the skin colour from the default, shown as Light yellow, to the next value
        // in its cycle, yellow with a linear gradient.
        skinColourRow.performClick();
        assertEquals("Yellow, linear gradient", label(skinColourRow, 1));
        idle(50);

        // The tap writes the new value to the data item and the face applies it. The phone then
        // receives a message on the config path.
        assertEquals("SKIN_COLOR_YELLOW_LG", storedConfig().getString("K_SKIN_COLOR"));
        assertEquals(0xFFFFFF44, tint().getColor());
        assertTrue(tint().getShader() instanceof LinearGradient);
        for (int i = 0; i < 100 && phone.received.isEmpty(); i++) {
            idle(10);
        }
        Pair<String, byte[]> message = phone.received.get(0);
        assertEquals("/watch_face_config/datestamp", message.first);
        DataMap sent = DataMap.fromByteArray(message.second);
        assertEquals("SKIN_COLOR_YELLOW_LG", sent.getString("K_SKIN_COLOR"));
        // The message carries only the changed key, not the whole config.
        assertEquals(1, sent.keySet().size());
    }

    /**
     * Walks the view tree depth first and collects views whose class is named WatchMenuItem,
     * without descending into them.
     */
    private static List<View> allRows(ViewGroup root) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child.getClass().getSimpleName().equals("WatchMenuItem")) {
                rows.add(child);
            } else if (child instanceof ViewGroup) {
                rows.addAll(allRows((ViewGroup) child));
            }
        }
        return rows;
    }

    private static String label(View row, int line) {
        ViewGroup texts = (ViewGroup) ((ViewGroup) row).getChildAt(1);
        return ((TextView) texts.getChildAt(line)).getText().toString();
    }
}
