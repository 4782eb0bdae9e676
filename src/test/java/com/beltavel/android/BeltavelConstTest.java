/*
 * Checks BeltavelConst.nextValue, which returns the value that follows a given option value in its
 * cycle. The cases are the two-valued toggles, the four skins, the forty skin colours and a string
 * outside every cycle. Each case compares only the returned string.
 */
package com.beltavel.android;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

public class BeltavelConstTest {
    @Test
    public void twoValuedOptionsToggle() {
        assertEquals("AMPM_12", BeltavelConst.nextValue("AMPM_24", false));
        assertEquals("AMPM_24", BeltavelConst.nextValue("AMPM_12", true));
        assertEquals("STATE_STATIC", BeltavelConst.nextValue("STATE_DYNAMIC", false));
    }

    @Test
    public void skinsCycleThroughFourAndBack() {
        String skin = "SKIN_ORIGINAL";
        StringBuilder ring = new StringBuilder();
        // Four steps from SKIN_ORIGINAL must come back to it, so the skin cycle has exactly these
        // four members in this order.
        for (int i = 0; i < 4; i++) {
            skin = BeltavelConst.nextValue(skin, false);
            ring.append(skin).append(' ');
        }
        assertEquals("SKIN_ORIGINAL_WHITE_TEXT SKIN_DARK SKIN_DARK_WHITE_BACK SKIN_ORIGINAL ", ring.toString());
    }

    @Test
    public void skinColoursCycleThroughAllFortyAndWrap() {
        Set<String> seen = new LinkedHashSet<>();
        String colour = BeltavelConst.SKIN_COLOR_YELLOW;
        // Forty steps from yellow must give forty distinct values and end on yellow again. A
        // shorter cycle would shrink the set, and a longer one would fail the final equality.
        for (int i = 0; i < 40; i++) {
            seen.add(colour);
            colour = BeltavelConst.nextValue(colour, false);
        }
        assertEquals(40, seen.size());
        assertEquals(BeltavelConst.SKIN_COLOR_YELLOW, colour);
        // These are spot checks at the seams. Whatever SKIN_COLOR_DEFAULT holds is followed by the
        // linear-gradient yellow, a radial-gradient variant moves on to the next base colour, and
        // the last one wraps to yellow.
        assertEquals("SKIN_COLOR_YELLOW_LG", BeltavelConst.nextValue(BeltavelConst.SKIN_COLOR_DEFAULT, false));
        assertEquals("SKIN_COLOR_ORANGE", BeltavelConst.nextValue("SKIN_COLOR_YELLOW_RG", false));
        assertEquals("SKIN_COLOR_YELLOW", BeltavelConst.nextValue("SKIN_COLOR_GRAY_RG", false));
    }

    @Test
    public void unknownValueHasNoNext() {
        // A key name rather than a value has no successor and yields the empty string.
        assertEquals("", BeltavelConst.nextValue("K_SKIN", false));
    }
}
