/*
 * Draws a date-stamp style watch face in layers: a background bitmap, a jittering block of date
 * and time text between bracket glyphs, watch and phone battery percentages, an overlay bitmap and
 * finally a full-face color tint. drawClock drives each frame. It calls setupPaints, which picks
 * text colors, the tint blend mode and the tint color or gradient from the skin and skin_color_key
 * strings. It also calls setupBitmaps, which loads and scales the artwork once squareSize is
 * known. Paints and bitmaps come in an interactive set and an ambient set, and drawClock chooses
 * between them on each draw call using isInAmbientMode.
 */
package com.beltavel.datestampwatchface;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.beltavel.android.BeltavelConst;
import com.beltavel.android.BeltavelWatchFaceDrawer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Extends BeltavelWatchFaceDrawer, whose fields (squareSize, squareSizeHalf, centerX,
 * isInAmbientMode, batteryPercWatch and others) this class reads but does not declare.
 */
public class DateStampDrawer extends BeltavelWatchFaceDrawer {
    /**
     * colorP is the tint paint drawn last over the whole face; the txt*P paints serve interactive
     * drawing and the txt*Pa paints ambient drawing, in four sizes each.
     */
    Paint colorP, txtP, txtBigP, txtLittleP, txtTinyP,
                  txtPa, txtBigPa, txtLittlePa, txtTinyPa;

    /**
     * Tint colors picked by skin_color_key: skin_color alone for solid tints, and skin_color to
     * skin_color_grad for the gradient variants.
     */
    int skin_color, skin_color_grad;
    /**
     * backB and overB are the unscaled resources and backBS and overBS their copies scaled to
     * squareSize; the fields ending in a always come from the _a resources and are drawn in
     * ambient mode.
     */
    Bitmap backB, overB, backBS, overBS;
    Bitmap backBa, overBa, backBSa, overBSa;

    /**
     * Current jitter of the date stamp: savedX and savedY in pixels, savedR in degrees, rerolled
     * only when savedSec no longer matches xS.
     */
    float savedX, savedY, savedR;
    int savedSec;

    /**
     * Compared against the BeltavelConst.SKIN_COLOR_* constants in setupPaints; an unmatched key
     * leaves colorP as it was.
     */
    String skin_color_key;

    public DateStampDrawer(Context context, String appType) {
        super(context, appType);

        // Defaults for skin, tint color and state; setupPaints and drawClock switch on or call
        // equals on these strings, so they must stay non-null.
        skin = BeltavelConst.SKIN_DEFAULT;
        skin_color_key = BeltavelConst.SKIN_COLOR_DEFAULT;
        state = BeltavelConst.STATE_DEFAULT;

        // Inherited flags: analogOK, dateOK, accel3dOK, both battery flags and saveBatterySecOK
        // are set true and ampmOK false. drawClock reads batteryWatchOK and batteryPhoneOK to lay
        // out the battery text.
        analogOK = true;
        dateOK = true;
        accel3dOK = true;
        ampmOK = false;
        batteryWatchOK = true;
        batteryPhoneOK = true;
        saveBatterySecOK = true;

        Typeface font;
        // One typeface from the app assets is shared by all eight text paints, so changing the
        // font here changes every text line.
        font = Typeface.createFromAsset(context.getAssets(), "fonts/sharetechmono.ttf");
        // Only the style is set now; the blend mode, color and shader come later from setupPaints.
        colorP = new Paint();
        colorP.setStyle(Paint.Style.FILL);
        // Every text paint is center-aligned, so the x passed to drawText is the horizontal middle
        // of the string, and x = 0 centers it once drawClock has translated the canvas. Linear and
        // subpixel text keep glyph placement smooth when the stamp is rotated by fractions of a
        // degree.
        txtP = new Paint();
        txtP.setStyle(Paint.Style.FILL);
        txtP.setTextAlign(Paint.Align.CENTER);
        txtP.setTypeface(font);
        txtP.setLinearText(true);
        txtP.setSubpixelText(true);
        txtBigP = new Paint();
        txtBigP.setStyle(Paint.Style.FILL);
        txtBigP.setTextAlign(Paint.Align.CENTER);
        txtBigP.setTypeface(font);
        txtBigP.setLinearText(true);
        txtBigP.setSubpixelText(true);
        txtLittleP = new Paint();
        txtLittleP.setStyle(Paint.Style.FILL);
        txtLittleP.setTextAlign(Paint.Align.CENTER);
        txtLittleP.setTypeface(font);
        txtLittleP.setLinearText(true);
        txtLittleP.setSubpixelText(true);
        txtTinyP = new Paint();
        txtTinyP.setStyle(Paint.Style.FILL);
        txtTinyP.setTextAlign(Paint.Align.CENTER);
        txtTinyP.setTypeface(font);
        txtTinyP.setLinearText(true);
        txtTinyP.setSubpixelText(true);
        // The ambient set mirrors the interactive set field for field; setupPaints gives it the
        // same sizes but its own colors.
        txtPa = new Paint();
        txtPa.setStyle(Paint.Style.FILL);
        txtPa.setTextAlign(Paint.Align.CENTER);
        txtPa.setTypeface(font);
        txtPa.setLinearText(true);
        txtPa.setSubpixelText(true);
        txtBigPa = new Paint();
        txtBigPa.setStyle(Paint.Style.FILL);
        txtBigPa.setTextAlign(Paint.Align.CENTER);
        txtBigPa.setTypeface(font);
        txtBigPa.setLinearText(true);
        txtBigPa.setSubpixelText(true);
        txtLittlePa = new Paint();
        txtLittlePa.setStyle(Paint.Style.FILL);
        txtLittlePa.setTextAlign(Paint.Align.CENTER);
        txtLittlePa.setTypeface(font);
        txtLittlePa.setLinearText(true);
        txtLittlePa.setSubpixelText(true);
        txtTinyPa = new Paint();
        txtTinyPa.setStyle(Paint.Style.FILL);
        txtTinyPa.setTextAlign(Paint.Align.CENTER);
        txtTinyPa.setTypeface(font);
        txtTinyPa.setLinearText(true);
        txtTinyPa.setSubpixelText(true);
    }

    /**
     * Checked by drawClock before it calls setupPaints.
     */
    private boolean didSetupPaints = false;
    /**
     * Rebuilds paint state from the current skin, skin_color_key and ambient flags. Sizes and
     * antialiasing are set in every mode, but text colors and the tint change only outside ambient
     * mode, so ambient frames reuse whatever colors the last interactive call left.
     */
    public void setupPaints() {

        boolean antialias;
        // Antialiasing is dropped only when the screen is both ambient and low-bit.
        if (isInAmbientMode && isLowBitAmbient) {
            antialias = false;
        } else
            antialias = true;

        // Blend mode for the final tint rectangle. MULTIPLY keeps black black and turns white into
        // the tint color, e.g. white 0xFFFFFFFF multiplied by 0xFFEECCCC gives 0xFFEECCCC; ADD
        // keeps white white and turns black into the tint color. An unknown skin keeps the
        // previous mode.
        switch (skin) {
            case BeltavelConst.SKIN_ORIGINAL:
                colorP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case BeltavelConst.SKIN_ORIGINAL_WHITE_TEXT:
                colorP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
            case BeltavelConst.SKIN_DARK:
                colorP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
                break;
            case BeltavelConst.SKIN_DARK_WHITE_BACK:
                colorP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
                break;
        }
        txtP.setAntiAlias(antialias);
        txtBigP.setAntiAlias(antialias);
        txtLittleP.setAntiAlias(antialias);
        txtTinyP.setAntiAlias(antialias);
        txtPa.setAntiAlias(antialias);
        txtBigPa.setAntiAlias(antialias);
        txtLittlePa.setAntiAlias(antialias);
        txtTinyPa.setAntiAlias(antialias);

        // Sizes pass through snum; big text is set at 80, double the 40 of normal text, with 30
        // for little and 20 for tiny.
        txtP.setTextSize(snum(40));
        txtBigP.setTextSize(snum(80));
        txtLittleP.setTextSize(snum(30));
        txtTinyP.setTextSize(snum(20));
        txtPa.setTextSize(snum(40));
        txtBigPa.setTextSize(snum(80));
        txtLittlePa.setTextSize(snum(30));
        txtTinyPa.setTextSize(snum(20));

        if (!isInAmbientMode) {

            // Interactive text is black on SKIN_ORIGINAL and SKIN_DARK_WHITE_BACK, the two skins
            // that also get the non-_a artwork and a white square background in drawClock, and
            // white on the other two; the ambient paints are white on all four.
            switch (skin) {
                case BeltavelConst.SKIN_ORIGINAL:
                    txtP.setColor(Color.BLACK);
                    txtBigP.setColor(Color.BLACK);
                    txtLittleP.setColor(Color.BLACK);
                    txtTinyP.setColor(Color.BLACK);
                    txtPa.setColor(Color.WHITE);
                    txtBigPa.setColor(Color.WHITE);
                    txtLittlePa.setColor(Color.WHITE);
                    txtTinyPa.setColor(Color.WHITE);
                    break;
                case BeltavelConst.SKIN_ORIGINAL_WHITE_TEXT:
                    txtP.setColor(Color.WHITE);
                    txtBigP.setColor(Color.WHITE);
                    txtLittleP.setColor(Color.WHITE);
                    txtTinyP.setColor(Color.WHITE);
                    txtPa.setColor(Color.WHITE);
                    txtBigPa.setColor(Color.WHITE);
                    txtLittlePa.setColor(Color.WHITE);
                    txtTinyPa.setColor(Color.WHITE);
                    break;
                case BeltavelConst.SKIN_DARK:
                    txtP.setColor(Color.WHITE);
                    txtBigP.setColor(Color.WHITE);
                    txtLittleP.setColor(Color.WHITE);
                    txtTinyP.setColor(Color.WHITE);
                    txtPa.setColor(Color.WHITE);
                    txtBigPa.setColor(Color.WHITE);
                    txtLittlePa.setColor(Color.WHITE);
                    txtTinyPa.setColor(Color.WHITE);
                    break;
                case BeltavelConst.SKIN_DARK_WHITE_BACK:
                    txtP.setColor(Color.BLACK);
                    txtBigP.setColor(Color.BLACK);
                    txtLittleP.setColor(Color.BLACK);
                    txtTinyP.setColor(Color.BLACK);
                    txtPa.setColor(Color.WHITE);
                    txtBigPa.setColor(Color.WHITE);
                    txtLittlePa.setColor(Color.WHITE);
                    txtTinyPa.setColor(Color.WHITE);
                    break;
            }

            // Plain and _L keys set a solid color and clear any shader left by an earlier gradient
            // key; _LG and _RG keys install a gradient shader, which then paints in place of the
            // solid color.
            switch (skin_color_key) {
                case BeltavelConst.SKIN_COLOR_WHITE_L:
                    skin_color = 0xFFFFFFFF;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_GRAY_L:
                    skin_color = 0xFFCCCCCC;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_RED_L:
                    skin_color = 0xFFEECCCC;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_ORANGE_L:
                    skin_color = 0xFFEECCAA;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_YELLOW_L:
                    skin_color = 0xFFEEEECC;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_GREEN_L:
                    skin_color = 0xFFCCEECC;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_BLUE_L:
                    skin_color = 0xFFCCEEEE;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_NAVY_L:
                    skin_color = 0xFFAACCEE;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_PURPLE_L:
                    skin_color = 0xFFCCCCEE;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_PINK_L:
                    skin_color = 0xFFEECCEE;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_WHITE:
                    skin_color = 0xFFEEEEEE;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_GRAY:
                    skin_color = 0xFF444444;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_RED:
                    skin_color = 0xFFFF4444;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_ORANGE:
                    skin_color = 0xFFFFBB44;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_YELLOW:
                    skin_color = 0xFFFFFF44;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_GREEN:
                    skin_color = 0xFF44FF44;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_BLUE:
                    skin_color = 0xFF44FFFF;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_NAVY:
                    skin_color = 0xFF4444FF;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_PURPLE:
                    skin_color = 0xFFBB44FF;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                case BeltavelConst.SKIN_COLOR_PINK:
                    skin_color = 0xFFFF4488;
                    colorP.setColor(skin_color);
                    colorP.setShader(null);
                    break;
                // Gradient keys set skin_color_grad before calling the shader helper, which reads
                // both fields, so this order matters.
                case BeltavelConst.SKIN_COLOR_WHITE_LG:
                    skin_color = 0xFFEEEEEE;
                    skin_color_grad = 0xFF999999;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_GRAY_LG:
                    skin_color = 0xFF444444;
                    skin_color_grad = 0xFF111111;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_RED_LG:
                    skin_color = 0xFFFF4444;
                    skin_color_grad = 0xFF990044;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_ORANGE_LG:
                    skin_color = 0xFFFFBB44;
                    skin_color_grad = 0xFFFF4444;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_YELLOW_LG:
                    skin_color = 0xFFFFFF44;
                    skin_color_grad = 0xFFFF8822;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_GREEN_LG:
                    skin_color = 0xFF44FF44;
                    skin_color_grad = 0xFF228888;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_BLUE_LG:
                    skin_color = 0xFF44FFFF;
                    skin_color_grad = 0xFF4444FF;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_NAVY_LG:
                    skin_color = 0xFF4444FF;
                    skin_color_grad = 0xFF2200BB;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_PURPLE_LG:
                    skin_color = 0xFFBB44FF;
                    skin_color_grad = 0xFF4422BB;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_PINK_LG:
                    skin_color = 0xFFFF4488;
                    skin_color_grad = 0xFF880044;
                    colorP.setColor(skin_color);
                    setLinearGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_WHITE_RG:
                    skin_color = 0xFFEEEEEE;
                    skin_color_grad = 0xFF999999;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_GRAY_RG:
                    skin_color = 0xFF444444;
                    skin_color_grad = 0xFF111111;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_RED_RG:
                    skin_color = 0xFFFF4444;
                    skin_color_grad = 0xFF990044;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_ORANGE_RG:
                    skin_color = 0xFFFFBB44;
                    skin_color_grad = 0xFFFF4444;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_YELLOW_RG:
                    skin_color = 0xFFFFFF44;
                    skin_color_grad = 0xFFFF8822;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_GREEN_RG:
                    skin_color = 0xFF44FF44;
                    skin_color_grad = 0xFF228888;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_BLUE_RG:
                    skin_color = 0xFF44FFFF;
                    skin_color_grad = 0xFF4444FF;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_NAVY_RG:
                    skin_color = 0xFF4444FF;
                    skin_color_grad = 0xFF2200BB;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_PURPLE_RG:
                    skin_color = 0xFFBB44FF;
                    skin_color_grad = 0xFF4422BB;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
                case BeltavelConst.SKIN_COLOR_PINK_RG:
                    skin_color = 0xFFFF4488;
                    skin_color_grad = 0xFF880044;
                    colorP.setColor(skin_color);
                    setRadialGradientShader();
                    break;
            }
        }
    }

    /**
     * Builds a diagonal gradient from skin_color at (-x,-x) to skin_color_grad at (x,x). With the
     * canvas origin at the face center, it runs from top-left to bottom-right. For squareSizeHalf
     * = 200 it spans -200..200, or -160..160 on SKIN_DARK, and CLAMP extends the end colors beyond
     * those corners.
     */
    public void setLinearGradientShader() {
        Shader colorDateShader;
        float x = squareSizeHalf;
        if (skin.equals(BeltavelConst.SKIN_DARK))
            x *= 0.80f;
        colorDateShader = new LinearGradient(-x, -x, x, x, skin_color, skin_color_grad, Shader.TileMode.CLAMP);
        colorP.setShader(colorDateShader);
    }
    /**
     * A radial gradient centered on the face, from skin_color at the center to skin_color_grad at
     * radius x. That radius is 80% of squareSizeHalf on SKIN_DARK.
     * RadialGradient rejects a radius of 0, so before the size is known no shader is set;
     * drawClock calls setupPaints on every frame, so the first frame sets the gradient.
     */
    public void setRadialGradientShader() {
        Shader colorDateShader;
        float x = squareSizeHalf;
        if (skin.equals(BeltavelConst.SKIN_DARK))
            x *= 0.80f;
        if (x > 0) {
            // (0,0) is the face center because drawClock translates the canvas before drawing the
            // tint rectangle.
            colorDateShader = new RadialGradient(0, 0, x, skin_color, skin_color_grad, Shader.TileMode.CLAMP);
            colorP.setShader(colorDateShader);
        }
    }

    /**
     * Loads the face artwork and scales it to a squareSize square. Nothing happens until
     * squareSize is positive, since createScaledBitmap rejects zero sizes; drawClock calls again
     * on each frame while backBS is still null.
     */
    public void setupBitmaps() {
        if (squareSize > 0) {
            Resources resources = _c.getResources();
            String suffix = "";
            // SKIN_ORIGINAL and SKIN_DARK_WHITE_BACK use the plain resources for interactive
            // drawing; any other skin uses the _a resources in both modes.
            if (!skin.equals(BeltavelConst.SKIN_ORIGINAL) && !skin.equals(BeltavelConst.SKIN_DARK_WHITE_BACK))
                suffix = "_a";
            // Drawables are looked up by name, so each name must exist in the package as a bitmap
            // resource, or the lookup or the BitmapDrawable cast throws.
            Drawable backD = resources.getDrawable(resources.getIdentifier("datestamp_gfx_back"+suffix, "drawable", _c.getPackageName()));
            Drawable overD = resources.getDrawable(resources.getIdentifier("datestamp_gfx_over"+suffix, "drawable", _c.getPackageName()));
            Drawable backDa = resources.getDrawable(resources.getIdentifier("datestamp_gfx_back_a", "drawable", _c.getPackageName()));
            Drawable overDa = resources.getDrawable(resources.getIdentifier("datestamp_gfx_over_a", "drawable", _c.getPackageName()));
            backB = ((BitmapDrawable)backD).getBitmap();
            overB = ((BitmapDrawable)overD).getBitmap();
            overBa = ((BitmapDrawable)overDa).getBitmap();
            backBa = ((BitmapDrawable)backDa).getBitmap();
            // Scaled with filtering to squareSize by squareSize; drawClock draws them at
            // -squareSizeHalf so they fill the square around the center.
            backBS = Bitmap.createScaledBitmap(backB, squareSize, squareSize, true);
            backBSa = Bitmap.createScaledBitmap(backBa, squareSize, squareSize, true);
            overBS = Bitmap.createScaledBitmap(overB, squareSize, squareSize, true);
            overBSa = Bitmap.createScaledBitmap(overBa, squareSize, squareSize, true);
        }
    }

    /**
     * Renders one frame in this order: clear, base shape, background bitmap, jittered date and
     * time stamp, battery text, overlay bitmap, tint. Each layer covers the ones before it, and
     * the tint must come last so its blend mode recolors everything beneath.
     */
    public void drawClock(Canvas aCanvas) {
        didAppearAnimator();
        softAccel3d( 0.4f );

        aCanvas.save();
        // From here on (0,0) is the face center, which all text positions and both gradient
        // shaders assume.
        aCanvas.translate(centerX, centerY);

        // Paints and bitmaps are prepared here rather than in the constructor, so size values such
        // as squareSizeHalf are known by the time they are built.
        if (!didSetupPaints)
            setupPaints();
        if (backBS == null)
            setupBitmaps();

        // Clears the whole canvas to transparent, so the round case and ambient frames start from
        // empty pixels.
        aCanvas.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
        if (isRound) {
            // SRC_ATOP draws bitmaps only where the canvas already has pixels, so once the circle
            // is filled the artwork is clipped to the round face.
            aCanvas.drawCircle(0, 0, squareSizeHalf, whitePFill);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        } else {
            // On square screens the background is white for the two light-art skins and black
            // otherwise, in interactive mode only; ambient frames stay transparent from the clear
            // above.
            if (!isInAmbientMode)
                aCanvas.drawColor(isInAmbientMode ? Color.BLACK : skin.equals(BeltavelConst.SKIN_ORIGINAL) || skin.equals(BeltavelConst.SKIN_DARK_WHITE_BACK) ? Color.WHITE : Color.BLACK);
        }

        // Background artwork; ambient frames always use the _a set.
        aCanvas.drawBitmap(isInAmbientMode ? backBSa : backBS, -squareSizeHalf, -squareSizeHalf, bitmapPaint);


        // Draw the date
        Calendar cal = Calendar.getInstance();
        // Formats the current time as month abbreviation, two-digit day, a space and two-digit
        // year in the default locale, then upper-cases it; a new formatter is built on each frame.
        SimpleDateFormat sdfD = new SimpleDateFormat("MMMdd yy", Locale.getDefault());
        String dateTXT  = sdfD.format(new Date(cal.getTimeInMillis())).toUpperCase();

        // Jitter the stamp once per second
        if (xS != savedSec) {
            // Only STATE_DYNAMIC moves the stamp. In other states savedSec and the offsets keep
            // their last values, which start at zero, so the stamp stays put.
            if (state.equals(BeltavelConst.STATE_DYNAMIC)) {
                savedSec = xS;
                // Math.random is in [0,1), so savedX falls in [-2,2) pixels, savedY in [-1,1)
                // pixels and savedR in [-2,2) degrees; for example, a draw of 0.75 gives savedX =
                // 1.
                savedX = (float) Math.random() * 4 - 2;
                savedY = (float) Math.random() * 2 - 1;
                savedR = (float) Math.random() * 4 - 2;
            }
        }

        // The nested save and restore limit the jitter to the date, time and bracket text, so the
        // battery text drawn after the restore sits still.
        aCanvas.save();
        aCanvas.translate(savedX, savedY);
        aCanvas.rotate(savedR);

        // Baselines are fractions of squareSizeHalf; for squareSizeHalf = 200 the date sits at y =
        // -10, the brackets at 38 and the time at 50.
        aCanvas.drawText(dateTXT, 0, - squareSizeHalf * 0.05f, isInAmbientMode ? txtPa : txtP);
        // Seconds are appended only in interactive mode while isDrawingSeconds holds, giving
        // xHS:xMS:xSS instead of xHS:xMS.
        aCanvas.drawText(isInAmbientMode||!isDrawingSeconds?(xHS+":"+xMS):(xHS+":"+xMS+":"+xSS), 0, squareSizeHalf * 0.25f, isInAmbientMode ? txtPa : txtP);
        // Bracket glyphs in the big paint, drawn around the time line just below the date.
        aCanvas.drawText("[    ]", 0, squareSizeHalf * 0.19f, isInAmbientMode ? txtBigPa : txtBigP);
        aCanvas.restore();
        // With both readouts on, WATCH goes left at snum(-40) and PHONE right at snum(40); with
        // one, it is centered; with neither, no battery text is drawn. Labels sit at 0.58 and
        // percentages at 0.75 of squareSizeHalf, e.g. 116 and 150 for 200.
        if (batteryWatchOK && batteryPhoneOK) {
            aCanvas.drawText("WATCH", snum(-40), squareSizeHalf * 0.58f, isInAmbientMode ? txtTinyPa : txtTinyP);
            aCanvas.drawText(batteryPercWatch + "%", snum(-40), squareSizeHalf * 0.75f, isInAmbientMode ? txtLittlePa : txtLittleP);
            aCanvas.drawText("PHONE", snum(40), squareSizeHalf * 0.58f, isInAmbientMode ? txtTinyPa : txtTinyP);
            aCanvas.drawText(batteryPercPhone + "%", snum(40), squareSizeHalf * 0.75f, isInAmbientMode ? txtLittlePa : txtLittleP);
        } else {
            if (batteryWatchOK) {
                aCanvas.drawText("WATCH", 0, squareSizeHalf * 0.58f, isInAmbientMode ? txtTinyPa : txtTinyP);
                aCanvas.drawText(batteryPercWatch + "%", 0, squareSizeHalf * 0.75f, isInAmbientMode ? txtLittlePa : txtLittleP);
            }
            if (batteryPhoneOK) {
                aCanvas.drawText("PHONE", 0, squareSizeHalf * 0.58f, isInAmbientMode ? txtTinyPa : txtTinyP);
                aCanvas.drawText(batteryPercPhone + "%", 0, squareSizeHalf * 0.75f, isInAmbientMode ? txtLittlePa : txtLittleP);
            }
        }

        // Overlay artwork goes above the text and below the tint.
        aCanvas.drawBitmap(isInAmbientMode ? overBSa : overBS, -squareSizeHalf, -squareSizeHalf, bitmapPaint);
        // The rectangle spans -centerX..centerX by -centerY..centerY, the whole canvas, and blends
        // through colorP's MULTIPLY or ADD mode; ambient frames skip it and stay untinted.
        if (!isInAmbientMode)
            aCanvas.drawRect(new Rect((int) -centerX, (int) -centerY, (int) centerX, (int) centerY), colorP);
    }
}
