/*
 * Stretches the view in mImageView while the user drags at scroll position 0 and animates it back
 * afterwards. onTouchEvent tracks the drag and resizes the header through setZoom, which rewrites
 * its layout height. On up or cancel, replyImage animates from the stretched height back to the
 * resting one.
 */
package xjkj.snhl.tyyj.widget.pullZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView that stretches the header view in mImageView when the user pulls down at the top,
 * and springs it back to its height on release.
 */
public class PullZoomScrollView extends ScrollView {

    public View mImageView;

    private int mImageHeight;
    private float mFirstY;
    private boolean mScaling = false;

    public PullZoomScrollView(Context context) {
        super(context);
    }

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mImageView == null) {
            return super.onTouchEvent(ev);
        }
        // Read lazily because the header has no measured size at construction. While it measures
        // 0, the value is retried on each event and no stretching happens.
        if (mImageHeight <= 0) {
            mImageHeight = mImageView.getMeasuredHeight();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (!mScaling) {
                    // A stretch only starts at the very top. The first move there records its Y,
                    // gives distance 0 and already consumes the event.
                    if (getScrollY() == 0) {
                        mFirstY = ev.getY();
                    } else {
                        break;
                    }
                }
                // Damped to 60% of the finger's travel: a finger 100 px below the start makes the
                // header 60 px taller.
                int distance = (int) ((ev.getY() - mFirstY) * 0.6);
                if (distance < 0 || mImageHeight <= 0) {
                    break;
                }
                mScaling = true;
                setZoom(mImageHeight + distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mScaling) {
                    mScaling = false;
                    replyImage();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoom(int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }

    private void replyImage() {
        // Only reached after setZoom has run, so the layout height here is a pixel value.
        int current = mImageView.getLayoutParams().height;
        ValueAnimator animator = ValueAnimator.ofInt(current, mImageHeight).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoom((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
