/*
 * Draws a rounded track across the full width and, over it, a left-aligned fill whose width is
 * progress percent of the view width. The fill uses the drawable when one is set, and otherwise a
 * rounded rectangle in progressBarColor. Every setter stores or clamps its value and invalidates,
 * so the next onDraw shows it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A flat horizontal progress bar (0..100): a rounded track with the progress drawn by a drawable or a colour. */
public class SimpleHorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int progressBarColor = Color.WHITE;
    /**
     * The default track is white at alpha 0x33, about 20% opacity.
     */
    private int backgroundProgressBarColor = 0x33FFFFFF;
    private Drawable progressBarDrawable;

    public SimpleHorizontalProgressBar(Context context) { this(context, null); }

    public SimpleHorizontalProgressBar(Context context, AttributeSet attrs) { super(context, attrs); }

    public int getProgress() { return progress; }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * Rounds to the nearest int first, so 49.5f gives 50.
     */
    public void setProgress(float progress) { setProgress(Math.round(progress)); }

    public Drawable getProgressBarDrawable() { return progressBarDrawable; }

    public void setProgressBarDrawable(Drawable drawable) {
        progressBarDrawable = drawable;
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
        // Half the height as the radius turns both ends into semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundProgressBarColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Integer arithmetic with the multiplication first: a 300 px bar at 33 gives 9900 / 100 =
        // 99 px, and small values are not lost to early division.
        int right = getWidth() * progress / 100;
        // At zero progress or zero width only the track is drawn.
        if (right <= 0) return;
        if (progressBarDrawable != null) {
            // The drawable is stretched to the filled width and is not clipped to the rounded
            // shape.
            progressBarDrawable.setBounds(0, 0, right, getHeight());
            progressBarDrawable.draw(canvas);
        } else {
            rect.set(0, 0, right, getHeight());
            paint.setColor(progressBarColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
