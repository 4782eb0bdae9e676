/*
 * Holds the shared state of a watch face renderer: screen geometry, the current and previous time
 * fields, hand angles, time strings, paints, skin bitmaps and smoothed accelerometer values that
 * drawing code reads directly. setupWH sets the geometry, and snum scales sizes designed for 320
 * pixels to it. setTime first copies the current date and time into the prev fields and then
 * overwrites them, which is what lets firstTimeH, firstTimeM and firstTimeS detect a change.
 * softAccel3d eases the smoothed tilt toward the raw tilt once the wake animation, advanced by
 * didAppearAnimator, has passed its delay.
 */
package com.beltavel.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import java.util.Calendar;

public class BeltavelWatchFaceDrawer{
    /**
     * Values of the date and time fields as of the previous setTime call; before the first call
     * they are 0.
     */
    public int prevXYEAR = 0;
    public int prevXMONTH = 0;
    public int prevXDAY = 0;
    public int prevXDAY_OF_WEEK = 0;

    public int prevXH = 0;
    public int prevXM = 0;
    public int prevXS = 0;

    /**
     * ax, ay and az hold the raw tilt; the underscored fields hold the smoothed values that
     * softAccel3d moves toward them.
     */
    public double ax=0, ay=0, az=0;
    public double _ax=0, _ay=0, _az=0;
    public float softAccel = 1.0f;

    public boolean dateOK;
    public boolean infoOK;
    public boolean accel3dOK;
    public boolean analogOK;

    public void setupWH(Rect bounds)
    {
        sw = bounds.width();
        sh = bounds.height();

        // The largest square that fits is the shorter side, so 400x360 bounds give 360 with a
        // centre at (200, 180).
        squareSizeMax = (sw>sh) ? sh : sw;

        screenCenterX = sw/2.0f;
        screenCenterY = sh/2.0f;
        centerX = sw/2.0f;
        centerY = sh/2.0f;

        squareSize = (sw>sh) ? sh : sw;
        squareShiftX = (bounds.width()-sw)/2.0f;
        squareShiftY = (bounds.height()-sh)/2.0f;
        squareSizeMaxHalf = squareSizeMax/2.0f;
        squareSizeHalf = squareSize/2.0f;
    }
    // Scales a value designed for a 320px face to the current square size
    public int snum(int num)
        {
        // Truncates toward zero, so with squareSize 360 the factor is 1.125 and snum(10) returns
        // 11.
        return (int)(num*(squareSize/320.0f));
        }
    public float snum(float num)
        {
        return (num*(squareSize/320.0f));
        }
    public void softAccel3d(float softMath)
    {
        softAccel = softMath;
        // Smoothing is held while the wake animation is still within its delay; without wakeAnim
        // it runs on every call.
        if (!wakeAnim || (wakeAnim && wakeAnimFrame>wakeAnimDelay))
            if (accel3dOK)
            {
                // Exponential easing: with factor 0.25, a smoothed value of 0 and a raw value of
                // 8, one call gives 2 and the next gives 3.5, while a factor of 1 jumps straight
                // to the raw value.
                _ax = _ax + ((ax-_ax)*softAccel);
                _ay = _ay + ((ay-_ay)*softAccel);
                _az = _az + ((az-_az)*softAccel);
            }
            else
            {
                // With the tilt effect off, the smoothed values are pinned to zero.
                _ax = 0;
                _ay = 0;
                _az = 0;
            }
    }

    public static final String APP_WALLPAPER = "APP_WALLPAPER";
    public static final String APP_SETTINGS_COVER = "APP_SETTINGS_COVER";
    public static final String APP_WIDGET = "APP_WIDGET";
    public String _app_type;
    public boolean saveBatteryNightOK;
    public boolean saveBatterySecOK;
    public String animations;
    public boolean wakeAnim;
    public int wakeAnimFrame = 0;
    public int wakeAnimDelay;

    public Paint bitmapPaint;
    public Paint whitePFill;
    public Paint blackPFill;
    public Paint whitePStroke;
    public Paint blackPStroke;
    public Paint whitePFillText;
    public Paint blackPFillText;
    public Calendar cal;

    public int xYEAR;
    public int xMONTH;
    public int xDAY;
    public int xDAY_OF_WEEK;
    public int xH;
    public int xM;
    public int xS;

    public int batteryPercWatch;
    public int batteryPercPhone;

    public Bitmap backBa;
    public Bitmap backB;
    public Bitmap backBS;
    public Bitmap backBSa;
    public Bitmap hrBa;
    public Bitmap hrB;
    public Bitmap hrBS;
    public Bitmap hrBSa;
    public Bitmap minBa;
    public Bitmap minB;
    public Bitmap minBS;
    public Bitmap minBSa;
    public Bitmap secBS;
    public Bitmap secB;
    public Bitmap overBa;
    public Bitmap overB;
    public Bitmap overBS;
    public Bitmap overBSa;

    public String skin;
    public String state;

    public Context _c;
    public float squareShiftX;
    public float squareShiftY;
    public int squareSizeMax;
    public float squareSizeMaxHalf;
    public int squareSize;
    public float squareSizeHalf;
    public int sw, sh;
    public float screenCenterX;
    public float screenCenterY;
    public float centerX;
    public float centerY;

    public float secRot, minRot;
    public float hrRot;
    public float secRotDeg, minRotDeg;
    public float hrRotDeg;

    // True only on the first tick where the given value is reached
    public boolean firstTimeH(int _xH)
    {
        // With prevXH 9 and xH 10, firstTimeH(10) is true; after the next setTime in the same hour
        // both are 10 and it returns false.
        return (xH==_xH && prevXH != xH);
    }
    public boolean firstTimeM(int _xM)
    {
        return (xM==_xM && prevXM != xM);
    }
    public boolean firstTimeS(int _xS)
    {
        return (xS==_xS && prevXS != xS);
    }
    public BeltavelWatchFaceDrawer(Context context, String app_type)
    {
        _c = context;
        _app_type = app_type;
        cal = Calendar.getInstance();

        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);

        whitePFill = new Paint();
        whitePFill.setStyle(Paint.Style.FILL);
        whitePFill.setColor(Color.WHITE);
        whitePFill.setAntiAlias(true);

        blackPFill = new Paint();
        blackPFill.setStyle(Paint.Style.FILL);
        blackPFill.setColor(Color.BLACK);
        blackPFill.setAntiAlias(true);

        whitePStroke = new Paint();
        whitePStroke.setStyle(Paint.Style.STROKE);
        whitePStroke.setColor(Color.WHITE);
        whitePStroke.setAntiAlias(true);

        blackPStroke = new Paint();
        blackPStroke.setStyle(Paint.Style.STROKE);
        blackPStroke.setColor(Color.BLACK);
        blackPStroke.setAntiAlias(true);

        whitePFillText = new Paint();
        whitePFillText.setStyle(Paint.Style.FILL);
        whitePFillText.setColor(Color.WHITE);
        whitePFillText.setAntiAlias(true);
        whitePFillText.setTextAlign(Align.CENTER);
        // Both text paints are centred on their x coordinate and start at size 10.
        whitePFillText.setTextSize(10.0f);

        blackPFillText = new Paint();
        blackPFillText.setStyle(Paint.Style.FILL);
        blackPFillText.setColor(Color.BLACK);
        blackPFillText.setAntiAlias(true);
        blackPFillText.setTextAlign(Align.CENTER);
        blackPFillText.setTextSize(10.0f);
    }
	
    public boolean isLowBitAmbient;
    public boolean isInAmbientMode;
    public boolean isDrawingSeconds;
    public boolean isDrawingBattery;
    public boolean isRound;
    public boolean batteryWatchOK;
    public boolean batteryPhoneOK;
    public boolean ampmOK;

    public void setIsRound(boolean round)
    {
        isRound = round;
    }

    public void setAmbientMode(boolean isAmbient)
    {
        isInAmbientMode = isAmbient;
    }

    public void setDrawBattery(boolean _isDrawingBattery)
    {
        isDrawingBattery = _isDrawingBattery;
    }

    public int milliseconds;
    public float xSF;
    public float xMF;
    public float xHF;
    /**
     * Recomputes only the fractional time values; the hand angles are set in setTime, so they
     * reflect the isDrawingSeconds value that was in effect when setTime last ran.
     */
    public void setDrawSeconds(boolean _isDrawingSeconds)
    {
        isDrawingSeconds = _isDrawingSeconds;

        xSF = xS+(milliseconds/1000.0f);
        xMF = xM+(xSF/60.0f);
        xHF = xH+(xMF/60.0f);

        if (!isDrawingSeconds)
        {
            xSF = xS;
            xMF = xM;
        }
    }

    public void didAppearAnimator()
    {
        // Frames only advance outside ambient mode, so the wake delay in softAccel3d counts
        // interactive frames only.
        if (!isInAmbientMode)
            wakeAnimFrame++;
    }

    public String xAMPM;
    public String xHS;
    public String xMS;
    public String xSS;
    public void setTime(int _xH, int _xM, int _xS, int _milliseconds)
    {
        // The previous values must be saved before the new ones are written, or the firstTime
        // checks could never see a change.
        prevXYEAR = xYEAR;
        prevXMONTH = xMONTH;
        prevXDAY = xDAY;
        prevXDAY_OF_WEEK = xDAY_OF_WEEK;

        prevXH = xH;
        prevXM = xM;
        prevXS = xS;

        // The date comes from the system clock at the moment of the call, while the time of day
        // comes from the arguments.
        cal = Calendar.getInstance();
        xYEAR = cal.get(Calendar.YEAR);
        xMONTH = cal.get(Calendar.MONTH);
        xDAY = cal.get(Calendar.DATE);
        xDAY_OF_WEEK = cal.get(Calendar.DAY_OF_WEEK);
        xH = _xH;
        xM = _xM;
        xS = _xS;
        milliseconds = _milliseconds;

        xSF = xS+(milliseconds/1000.0f);
        // Battery saving drops the milliseconds so the second hand steps once per second.
        if (saveBatterySecOK) xSF = xS;
        xMF = xM+(xSF/60.0f);
        xHF = xH+(xMF/60.0f);

        // Without seconds, the minute value loses its fraction and the minute hand steps once a
        // minute, but xHF was already computed with the fraction.
        if (!isDrawingSeconds)
        {
            xSF = xS;
            xMF = xM;
        }

        // One full turn is 2π, so 60 seconds, 60 minutes or 12 hours make a turn. For
        // 10:15:30.500, xSF is 30.5 (183°), xMF is about 15.508 (about 93.05°) and xHF is about
        // 10.258 (about 307.75°); afternoon hours give angles past 360°, which point the same way.
        secRot = (xSF/30.0f)*(float)Math.PI;
        minRot = (xMF/30.0f)*(float)Math.PI;
        hrRot = (xHF/6.0f)*(float)Math.PI;

        secRotDeg = (float) Math.toDegrees(secRot);
        minRotDeg = (float) Math.toDegrees(minRot);
        hrRotDeg = (float) Math.toDegrees(hrRot);

        int displayH = xH;

        xAMPM = (xH>=12) ? "PM" : "AM";

        xHS = ((xH<10) ? "0" : "")+displayH;

        // In 12-hour mode, 15 becomes "03", 0 becomes "12" and 12 stays "12"; xAMPM is always
        // computed from the 24-hour value.
        if (ampmOK)
        {
            if (displayH>12)
            {
                displayH -= 12;
                xHS = ((displayH<10) ? "0" : "")+displayH;
            }
            if (displayH==0)
            {
                xHS = "12";
            }
        }

        xMS = ((xM<10) ? "0" : "")+xM;
        xSS = ((xS<10) ? "0" : "")+xS;
    }

}
