/*
 * Draws a circular gauge: a faint circle, then a solid wave filled up to a level from 0 to 1, then
 * a centred text. setCurrent turns its text into that level and asks for a redraw. onDraw rebuilds
 * the two reused Path objects on every pass, from the view's current size and level.
 */
package com.stone.fenghuo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.stone.fenghuo.R;

/**
 * A round button filled with a wave up to a level, showing a text in its middle. setCurrent("50%")
 * shows "50%" and fills it half way; a text that is no percentage leaves it empty.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private final Path wave = new Path();
    private String text = "";
    private float level;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrent(String text) {
        this.text = text;
        try {
            // Only the % signs are removed, so "50%" and "50" both give 0.5, while "0.5" gives
            // 0.005.
            level = Float.parseFloat(text.replace("%", "").trim()) / 100f;
        } catch (NumberFormatException e) {
            level = 0;
        }
        // Values are clamped to 0..1, so "150%" fills the circle completely and "-20%" leaves it
        // empty.
        level = Math.max(0, Math.min(1, level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        int color = ContextCompat.getColor(getContext(), R.color.purple);

        paint.setStyle(Paint.Style.FILL);
        // The background is the purple color with alpha 60 of 255, so it is mostly transparent.
        paint.setColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawCircle(cx, cy, radius, paint);

        // The water line, with a sine wave along it, clipped to the circle.
        float waterY = cy + radius - 2 * radius * level;
        // The wave is one full sine period across the diameter and rises and falls by a tenth of
        // the radius; points are placed every 2 pixels. Example: with level 0 the water line is at
        // the bottom, with 0.5 at the centre and with 1 at the top.
        float amplitude = radius / 10;
        wave.reset();
        wave.moveTo(cx - radius, waterY);
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            wave.lineTo(x, waterY + amplitude * (float) Math.sin((x - cx + radius) / radius * Math.PI * 2));
        }
        // The path is closed down to the bottom of the circle's bounding box, and the clip below
        // trims it to the round shape.
        wave.lineTo(cx + radius, cy + radius);
        wave.lineTo(cx - radius, cy + radius);
        wave.close();
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        // Saving and restoring to this count removes the circle clip before the text is drawn.
        int save = canvas.save();
        canvas.clipPath(circle);
        paint.setColor(color);
        canvas.drawPath(wave, paint);
        canvas.restoreToCount(save);

        // Above half full the text sits mostly on the solid fill, so it is drawn in white;
        // otherwise it is drawn in purple.
        paint.setColor(level > 0.5f ? Color.WHITE : color);
        paint.setTextSize(radius * 0.5f);
        // Subtracting half of ascent plus descent moves the baseline so that the glyphs are
        // centred vertically on cy.
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
