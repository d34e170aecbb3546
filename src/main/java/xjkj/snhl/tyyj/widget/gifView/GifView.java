/*
 * Decodes a GIF from a raw resource into an android.graphics.Movie and plays it in a loop by
 * redrawing on every animation frame. setMovieResource loads the movie, resets the start time and
 * asks for new layout and drawing; onMeasure then sizes the view to the movie, and onDraw picks
 * the frame from the time elapsed since the first draw. Without a movie the view measures like a
 * plain View and draws nothing.
 */
package xjkj.snhl.tyyj.widget.gifView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF from res/raw in a loop with android.graphics.Movie (setMovieResource).
 */
public class GifView extends View {

    /**
     * Used as the loop length when the GIF reports a duration of zero, which would otherwise make
     * the modulo divide by zero.
     */
    private static final int DEFAULT_DURATION = 1000;

    private Movie mMovie;
    /**
     * Zero means not started yet; the first onDraw stores the current uptime here.
     */
    private long mMovieStart;

    public GifView(Context context) {
        super(context);
        // Movie frames are drawn on a software layer rather than a hardware-accelerated one.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMovieResource(int movieResId) {
        InputStream is = getResources().openRawResource(movieResId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Resetting the start makes a newly set movie play from its first frame.
        mMovieStart = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // wrap_content takes the movie's own size, limited by what the parent allows.
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int duration = mMovie.duration();
        if (duration == 0) {
            duration = DEFAULT_DURATION;
        }
        // The frame time wraps around the duration: at 2000 ms elapsed with an 800 ms GIF it draws
        // the frame at 400 ms.
        mMovie.setTime((int) ((now - mMovieStart) % duration));
        if (mMovie.width() > 0 && mMovie.height() > 0) {
            // Fits the movie inside the view keeping its aspect ratio; a 300x200 view and a
            // 100x100 movie give min(3, 2) = 2, drawn at the top-left corner.
            float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
            canvas.save();
            canvas.scale(scale, scale);
            mMovie.draw(canvas, 0, 0);
            canvas.restore();
        }
        // Asks for the next frame, so the loop runs for as long as a movie is set and the view is
        // drawn.
        postInvalidateOnAnimation();
    }
}
