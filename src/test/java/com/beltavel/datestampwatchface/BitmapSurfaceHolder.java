/*
 * Gives a watch face engine a SurfaceHolder backed by memory. lockCanvas hands out a new Canvas
 * over the shared bitmap and keeps it as lastCanvas, and unlockCanvasAndPost only counts frames.
 * Tests can therefore read the pixels, the latest canvas's draw history and the number of posted
 * frames.
 */
package com.beltavel.datestampwatchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The watch's screen for a face engine: each frame is drawn on one 320x320 bitmap. */
class BitmapSurfaceHolder implements SurfaceHolder {
    final Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
    Canvas lastCanvas;
    int frames;

    /**
     * A new Canvas per lock means lastCanvas's recorded draw calls belong to the latest frame
     * only.
     */
    @Override public Canvas lockCanvas() { return lastCanvas = new Canvas(bitmap); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { frames++; }
    /**
     * The frame size matches the bitmap, so the engine is given the same 320x320 area it draws
     * into.
     */
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, 320, 320); }
    @Override public Surface getSurface() { return null; }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
}
