package android.support.wearable.watchface;

import android.app.Service;

/**
 * Stand-in for the Wear support library's WatchFaceStyle: the system UI options a watch face asks
 * for, which only a Wear system reads.
 */
public class WatchFaceStyle {
    public static final int PEEK_MODE_SHORT = 1;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    public static class Builder {
        public Builder(Service service) {
        }

        public Builder setCardPeekMode(int peekMode) {
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            return this;
        }

        public Builder setViewProtection(int viewProtection) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle();
        }
    }
}
