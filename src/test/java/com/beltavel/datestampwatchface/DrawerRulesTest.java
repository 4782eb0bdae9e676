/*
 * Tests DateStampDrawer directly, with no service around it. setTime fills the hour and minute
 * strings, the AM/PM marker and three hand angles. firstTimeS, firstTimeM and firstTimeH tell
 * whether the last setTime moved that unit onto the given value. setupPaints turns skin_color_key
 * into the tint paint's colour and shader. The tests read and set the drawer's fields directly.
 */
package com.beltavel.datestampwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.beltavel.android.BeltavelWatchFaceDrawer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's time, angle and colour rules. */
@RunWith(RobolectricTestRunner.class)
public class DrawerRulesTest {
    private final DateStampDrawer drawer = new DateStampDrawer(RuntimeEnvironment.getApplication(), BeltavelWatchFaceDrawer.APP_WIDGET);

    /**
     * Sets h:05:00.000 and returns the hour string, so the minute string afterwards is "05".
     */
    private String hour(int h) {
        drawer.setTime(h, 5, 0, 0);
        return drawer.xHS;
    }

    @Test
    public void twelveHourFormsOfMidnightNoonAndAfternoon() {
        // In 24-hour mode midnight stays 00. With ampmOK set, 0 and 12 both show 12, and 13 shows
        // 01 with PM.
        assertEquals("00", hour(0));
        assertEquals("13", hour(13));
        drawer.ampmOK = true;
        assertEquals("12", hour(0));
        assertEquals("12", hour(12));
        assertEquals("01", hour(13));
        assertEquals("PM", drawer.xAMPM);
        assertEquals("05", drawer.xMS);
    }

    @Test
    public void handAnglesFollowTheTime() {
        // At 3:15:30 the hour hand is 3 × 30 = 90 plus 0.5 degrees per minute for 15.5 minutes,
        // giving 97.75. The minute hand ignores seconds (15 × 6 = 90, not 93), and the second hand
        // is 30 × 6 = 180.
        drawer.setTime(3, 15, 30, 0);
        assertEquals(90f + 15.5f / 2, drawer.hrRotDeg, 0.01f);
        assertEquals(90f, drawer.minRotDeg, 0.01f);
        assertEquals(180f, drawer.secRotDeg, 0.01f);
        // Hours are not reduced modulo 12: 15:00 gives 15 × 30 = 450 degrees.
        drawer.setTime(15, 0, 0, 0);
        assertEquals(450f, drawer.hrRotDeg, 0.01f);
    }

    @Test
    public void firstTimeOnlyOnTheTickThatReachesTheValue() {
        // Going from 1:02:03 to 1:02:04 changes only the second, so only firstTimeS(4) holds.
        // Moving on to 1:03:00 makes firstTimeM(3) true and firstTimeM(2) false.
        drawer.setTime(1, 2, 3, 0);
        drawer.setTime(1, 2, 4, 0);
        assertTrue(drawer.firstTimeS(4));
        assertFalse(drawer.firstTimeM(2));
        assertFalse(drawer.firstTimeH(1));
        drawer.setTime(1, 3, 0, 0);
        assertTrue(drawer.firstTimeM(3));
        assertFalse(drawer.firstTimeM(2));
    }

    @Test
    public void skinColourKeysSetTintAndGradient() {
        // squareSizeHalf is set to 160, half the 320 size used by the other tests, before any
        // paint setup.
        drawer.squareSizeHalf = 160;
        // An _LG suffix is expected to give a linear gradient and an _RG suffix a radial one.
        drawer.skin_color_key = "SKIN_COLOR_RED_LG";
        drawer.setupPaints();
        assertTrue(drawer.colorP.getShader() instanceof LinearGradient);
        drawer.skin_color_key = "SKIN_COLOR_NAVY_RG";
        drawer.setupPaints();
        Shader radial = drawer.colorP.getShader();
        assertTrue(radial instanceof RadialGradient);
        assertEquals(0xFF4444FF, drawer.colorP.getColor());

        // An unrecognised key leaves the previous colour and shader untouched rather than
        // resetting them.
        drawer.skin_color_key = "SKIN_COLOR_UNKNOWN";
        drawer.setupPaints();
        assertSame(radial, drawer.colorP.getShader());
        assertEquals(0xFF4444FF, drawer.colorP.getColor());

        // A plain colour key clears any gradient shader.
        drawer.skin_color_key = "SKIN_COLOR_GREEN";
        drawer.setupPaints();
        assertNull(drawer.colorP.getShader());
        assertEquals(0xFF44FF44, drawer.colorP.getColor());
    }
}
