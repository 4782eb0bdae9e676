package android.support.wearable.watchface;

import android.service.wallpaper.WallpaperService;

/**
 * Stand-in for the Wear support library's WatchFaceService (not served on Maven Central): a
 * wallpaper service and the constants the Wear system passes to a watch face.
 */
public abstract class WatchFaceService extends WallpaperService {
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final int INTERRUPTION_FILTER_NONE = 3;
}
