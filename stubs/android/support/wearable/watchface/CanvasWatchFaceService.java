package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

/**
 * Stand-in for the Wear support library's CanvasWatchFaceService, doing the Wear system's part:
 * the engine keeps its surface; invalidate() asks for one frame at the next display frame (60 a second),
 * which draws onDraw on the surface's canvas; the visibility and ambient state the system last
 * gave are what isVisible() and isInAmbientMode() return. No peek card is ever shown.
 */
public abstract class CanvasWatchFaceService extends WatchFaceService {
    public class Engine extends WallpaperService.Engine {
        private SurfaceHolder holder;
        private boolean visible, ambient, framePending;
        private final Handler frames = new Handler(Looper.getMainLooper());
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                framePending = false;
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        onDraw(canvas, holder.getSurfaceFrame());
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        };

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
        }

        @Override
        public void onDestroy() {
            frames.removeCallbacks(frame);
            super.onDestroy();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
            ambient = inAmbientMode;
        }

        public boolean isInAmbientMode() {
            return ambient;
        }

        public void onTimeTick() {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public Rect getPeekCardPosition() {
            return new Rect();
        }

        public void setWatchFaceStyle(WatchFaceStyle watchFaceStyle) {
        }

        public void invalidate() {
            if (!framePending) {
                framePending = true;
                frames.postDelayed(frame, 16);
            }
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }
    }
}
