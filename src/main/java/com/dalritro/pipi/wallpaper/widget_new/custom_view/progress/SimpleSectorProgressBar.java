/*
 * Draws a ring inset by half the stroke width: first a full circle in the background colour, then
 * a progress arc that starts at the top and runs clockwise. Progress is kept as a float clamped to
 * 0..100; the int setter widens to it and the getter rounds it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A round progress indicator (0..100): a full ring as background and the progress as an arc from the top. */
public class SimpleSectorProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int progressBarColor = Color.WHITE;
    private int backgroundProgressBarColor = 0x33FFFFFF;

    public SimpleSectorProgressBar(Context context) { this(context, null); }

    public SimpleSectorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() { return Math.round(progress); }

    public void setProgress(int progress) { setProgress((float) progress); }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void setProgressBarColor(int color) {
        progressBarColor = color;
        invalidate();
    }

    public void setBackgroundProgressBarColor(int color) {
        backgroundProgressBarColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side but at least 2 px: a 100 px view gets 10 px, a
        // 15 px view gets 2.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke puts the stroke's outer edge on the view bounds instead of
        // cutting it off.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(backgroundProgressBarColor);
        canvas.drawArc(rect, 0f, 360f, false, paint);
        paint.setColor(progressBarColor);
        // -90° is twelve o'clock, and the sweep is clockwise: 25 progress sweeps 90°, ending at
        // three o'clock, with round caps at both ends.
        canvas.drawArc(rect, -90f, 360f * progress / 100f, false, paint);
    }
}
