/*
 * Stand-in for xjkj.nordania.pulltorefresh.util.PullToRefreshBase (the app's pull-to-refresh
 * library, not served by any registry): a vertical LinearLayout with a "loading" label above a
 * frame that holds the refreshable view. Dragging down from the top (or, in Mode.BOTH, up from the
 * bottom) and letting go starts a refresh; so does setRefreshing. A refresh shows the label and
 * calls the listener's pull-down or pull-up callback; onRefreshComplete hides the label again.
 */
package xjkj.nordania.pulltorefresh.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T mRefreshableView;
    private final FrameLayout mWrapper;
    private final TextView mLabel;
    private final int mTouchSlop;
    private final int mPullDistance;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;
    private float mDownY;
    private float mDy;
    private int mPull;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullDistance = mTouchSlop * 4;
        mLabel = new TextView(context);
        mLabel.setText("正在加载...");
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setPadding(0, mPullDistance / 2, 0, mPullDistance / 2);
        mLabel.setVisibility(GONE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWrapper = new FrameLayout(context);
        addView(mWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mRefreshableView = createRefreshableView(context, attrs);
        mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** The frame around the refreshable view, where an empty view goes. */
    protected FrameLayout getRefreshableViewWrapper() {
        return mWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    /** Shows the refresh state and, once the view is laid out, calls the pull-down callback. */
    public void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(true);
        }
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mLabel.setVisibility(GONE);
    }

    private void startRefresh(final boolean pullDown) {
        mRefreshing = true;
        mLabel.setVisibility(VISIBLE);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (pullDown) {
                    mListener.onPullDownToRefresh(PullToRefreshBase.this);
                } else {
                    mListener.onPullUpToRefresh(PullToRefreshBase.this);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    /** Also gets the gestures that no child takes, such as a drag on the empty view. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pulling = track(event);
        if (event.getAction() == MotionEvent.ACTION_UP && pulling && mPull * mDy > mPullDistance) {
            startRefresh(mPull > 0);
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mPull = 0;
        }
        return mMode != Mode.DISABLED && !mRefreshing;
    }

    /**
     * Follows a drag and tells whether it has become a pull: past one touch slop, where the list
     * would start to scroll, so that the pull is taken first. Letting go refreshes once the pull
     * is past four slops.
     */
    private boolean track(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPull = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            mDy = event.getY() - mDownY;
            if (mPull == 0 && mDy > mTouchSlop && isReadyForPullStart()) {
                mPull = 1;
            } else if (mPull == 0 && mDy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
                mPull = -1;
            }
        }
        return mPull != 0;
    }
}
