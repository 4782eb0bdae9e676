/*
 * Runs BeltavelSync against Robolectric shared prefs and a peer node connected through
 * Wearable.NodeApi. The helpers build a one-key config carrying a watch-side timestamp, run the
 * merge, and wait for the peer to receive the result. The tests then compare the merged map and
 * the prefs. Each value's time is kept under its own key name followed by a side suffix:
 * K_SYNC_TIMER_WEARABLE in the config, K_SYNC_TIMER_MOBILE in prefs.
 */
package com.beltavel.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Prefs and config merged key by key, the newer side winning, and sent to the other side. */
@RunWith(RobolectricTestRunner.class)
public class BeltavelSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so these prefs start empty in every test.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("datestamp___PREFS", Context.MODE_PRIVATE);
    private final GoogleApiClient client = new GoogleApiClient.Builder(app).build();
    private final Node phone = new Node("phone");

    /**
     * Builds a config with one value and its watch time. The time's key is the value's key with
     * K_SYNC_TIMER_WEARABLE appended, so K_SKIN gives K_SKINK_SYNC_TIMER_WEARABLE.
     */
    private DataMap config(String key, String value, long watchTime) {
        DataMap config = new DataMap();
        config.putString(key, value);
        config.putLong(key + "K_SYNC_TIMER_WEARABLE", watchTime);
        return config;
    }

    /**
     * The peer is connected before the merge so the result has a receiver. The message can arrive
     * after the call returns, so the helper polls for up to about one second (100 × 10 ms) before
     * reading the first message and checking its path.
     */
    private DataMap sync(DataMap config) throws InterruptedException {
        Wearable.NodeApi.connectPeer(client, phone);
        DataMap merged = BeltavelSync.syncPrefsWithConfig(client, prefs, config);
        for (int i = 0; i < 100 && phone.received.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(BeltavelConst.PATH_WITH_FEATURE, phone.received.get(0).first);
        // Only K_SKIN is compared, the key both sync tests set.
        assertEquals(merged.getString("K_SKIN"), DataMap.fromByteArray(phone.received.get(0).second).getString("K_SKIN"));
        return merged;
    }

    @Test
    public void phoneSideNewerWins() throws Exception {
        // Phone time 2000 beats watch time 1000, so the phone's value must survive in both the
        // merged map and the prefs.
        prefs.edit().putString("K_SKIN", "SKIN_DARK").putLong("K_SKINK_SYNC_TIMER_MOBILE", 2000).commit();
        DataMap merged = sync(config("K_SKIN", "SKIN_ORIGINAL", 1000));
        assertEquals("SKIN_DARK", merged.getString("K_SKIN"));
        assertEquals("SKIN_DARK", prefs.getString("K_SKIN", null));
    }

    @Test
    public void watchSideNewerOrTiedWins() throws Exception {
        prefs.edit().putString("K_SKIN", "SKIN_DARK").putLong("K_SKINK_SYNC_TIMER_MOBILE", 1000)
                .putString("K_AMPM", "AMPM_24").commit();
        DataMap config = config("K_SKIN", "SKIN_ORIGINAL", 2000);
        config.putString("K_AMPM", "AMPM_12");
        DataMap merged = sync(config);
        assertEquals("SKIN_ORIGINAL", merged.getString("K_SKIN"));
        assertEquals("SKIN_ORIGINAL", prefs.getString("K_SKIN", null));
        // K_AMPM has a timestamp on neither side. That counts as a tie, and the config value
        // replaces the prefs one.
        assertEquals("tie goes to the config", "AMPM_12", prefs.getString("K_AMPM", null));
        // The watch timestamp decides the merge but is not itself written into prefs.
        assertFalse("timestamps are not copied", prefs.contains("K_SKINK_SYNC_TIMER_WEARABLE"));
    }

    @Test
    public void onlyStringFloatAndIntegerValuesReachPrefs() {
        // updatePrefsWithConfig is expected to copy String, float and int entries and to drop the
        // long one. The last check only requires syncTimer to be within a minute of the wall
        // clock.
        DataMap config = new DataMap();
        config.putString("K_SKIN", "SKIN_DARK");
        config.putFloat("K_SCALE", 0.5f);
        config.putInt("K___SYNC_BATTERY_PHONE", 77);
        config.putLong("K_SINCE", 5L);
        BeltavelSync.updatePrefsWithConfig(prefs, config);
        assertEquals("SKIN_DARK", prefs.getString("K_SKIN", null));
        assertEquals(0.5f, prefs.getFloat("K_SCALE", 0), 0);
        assertEquals(77, prefs.getInt("K___SYNC_BATTERY_PHONE", 0));
        assertFalse(prefs.contains("K_SINCE"));
        assertTrue(Math.abs(BeltavelSync.syncTimer() - System.currentTimeMillis()) < 60000);
    }
}
