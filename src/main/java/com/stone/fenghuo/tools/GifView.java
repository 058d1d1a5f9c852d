/*
 * Plays a looping animation from a raw resource. setMovieResource decodes the stream into a Movie
 * and clears the start time. Each onDraw picks the frame from the time elapsed since the first
 * drawn frame, modulo the duration. It then scales the canvas to the view's size and asks for the
 * next frame while the view is visible. Because both methods share movieStart, setting a new
 * resource restarts playback at its first frame.
 */
package com.stone.fenghuo.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF resource in a loop, decoded with android.graphics.Movie and scaled to
 * fill the view.
 */
public class GifView extends View {

    private Movie movie;
    /**
     * Uptime in milliseconds of the first frame drawn; 0 means not started yet, and the next
     * onDraw fills it in.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie draws only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The movie is null before any resource is set or if decoding gave null, and a zero width
        // or height would make the scale below infinite, so nothing is drawn in these cases.
        if (movie == null || movie.width() == 0 || movie.height() == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // With a duration of 1000 ms and 2500 ms elapsed, the time is 500. A zero duration, as for
        // a still image, always shows time 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
        canvas.save();
        canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Redraws on every animation frame only while the view is visible and the movie has a
        // duration. A hidden view or a still image stops the loop until something invalidates the
        // view again.
        if (getVisibility() == VISIBLE && duration > 0) {
            postInvalidateOnAnimation();
        }
    }
}
