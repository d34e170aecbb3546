/*
 * Draws a pill-shaped on/off switch and toggles it on every finger lift inside its touch stream.
 * The state lives in mChecked; setOnCheck is the only place it changes, and it both redraws and
 * notifies the listener, so code that sets the state also triggers the callback. Taps reach
 * setOnCheck through performClick, which also runs any normal click listener.
 */
package xjkj.snhl.tyyj.widget.likeWechatSwitchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A WeChat-like on/off switch: a rounded track, green when on, with a white knob. A tap toggles
 * it and tells the OnCheckedChangeListener.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#04BE02");
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Starts off; only setOnCheck changes it.
     */
    private boolean mChecked = false;
    private OnCheckedChangeListener mListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton buttonView, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setOnCheck(boolean checked) {
        // Setting the current value again neither redraws nor calls the listener.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        // Consuming every event, including the first down, is what lets the view receive the later
        // ACTION_UP.
        return true;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so an OnClickListener already sees the new state.
        setOnCheck(!mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50x30 dp under wrap_content; at density 2 that is 100x60 px.
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height makes the track's ends fully round.
        float r = h / 2f;
        // The knob is inset by a twentieth of the height, so at h = 60 the radius is 30 - 3 = 27
        // and a 3 px rim of track colour shows around it.
        float stroke = h / 20f;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);

        // The knob's centre sits one radius in from the right edge when on and from the left when
        // off.
        float cx = mChecked ? w - r : r;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, r - stroke, mPaint);
    }
}
