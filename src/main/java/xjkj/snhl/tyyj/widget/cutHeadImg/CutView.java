/*
 * Draws a dim overlay with a clear crop rectangle in the middle and lets the user resize that
 * rectangle by dragging its four corner handles. The overlay is four bands, top, left, right and
 * bottom, whose shared edges are the rectangle's sides: mRight2 is its left side, mLeft3 its
 * right, mBottom1 its top and mBottom2 its bottom. initParameter sets these from the view size on
 * layout, and onTouchEvent moves the sides of the grabbed corner within limits. getCutIconRect
 * hands the clear rectangle to the activity for cropping.
 */
package xjkj.snhl.tyyj.widget.cutHeadImg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.R;

/**
 * 裁剪视图
 */
public class CutView extends View {

	/**
	 * Scratch rectangle reused for each handle bitmap in onDraw.
	 */
	private RectF mRectF = new RectF();
	private Paint mRectPaint;
	private Paint mPointPaint;
	private Bitmap mCornerImg;
	/**
	 * Half the side of each drawn handle, in pixels; touch hit zones reach six times this, 84 px,
	 * from each corner.
	 */
	private final int CIRCLE_R = 14;
	/**
	 * Bounds of the four dim bands in the order top, left, right, bottom; edges shared between
	 * bands are moved together so the bands keep meeting the clear rectangle.
	 */
	private float mLeft1, mTop1, mRight1, mBottom1;
	private float mLeft2, mTop2, mRight2, mBottom2;
	private float mLeft3, mTop3, mRight3, mBottom3;
	private float mLeft4, mTop4, mRight4, mBottom4;

	/**
	 * Limits for the rectangle's sides, equal to the initial square, so the crop area can shrink
	 * inside it but never extend past it.
	 */
	private float maxX, minX, maxY, minY;
	/**
	 * startPoint is the clamped finger position from the previous move, endPoint the clamped
	 * current one, and delt the difference applied to the sides.
	 */
	private float startPointX, startPointY;
	private float endPointX, endPointY;
	private float deltX, deltY;

	/**
	 * Which corner the current gesture holds; at most one is set, chosen on touch down, and all
	 * are cleared on up or cancel.
	 */
	private boolean mEnable = true;
	private boolean mLeftTop = false;
	private boolean mRightTop = false;
	private boolean mLeftBottom = false;
	private boolean mRightBottom = false;

	private int mBgColor;
	/**
	 * Smallest side allowed while dragging, and the side of the initial square: 20% and 80% of the
	 * view width.
	 */
	private float minLength, maxLength;
	private int mLayoutWidth, mLayoutHeight;

	public CutView(Context context) {
		super(context);
	}

	public CutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CutView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Re-runs setup on first layout and whenever the size changes, which also resets the crop
		// square to its initial size and position.
		if (mRectPaint == null || getWidth() != mLayoutWidth || getHeight() != mLayoutHeight) {
			mLayoutWidth = getWidth();
			mLayoutHeight = getHeight();
			initParameter();
		}
	}

	private void initParameter() {
		// Half-transparent black for the dim bands.
		mBgColor = Color.parseColor("#80000000");

		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setColor(mBgColor);

		mPointPaint = new Paint();

		mCornerImg = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_icon_point);

		// For a 1080 by 1920 view: minLength is 216 and maxLength 864, so the square spans x 108
		// to 972 and y 528 to 1392; the top band covers y 0 to 528, the side bands y 528 to 1392,
		// and the bottom band y 1392 to 1920.
		minLength = getWidth() * 0.2f;
		maxLength = getWidth() * 0.8f;

		minX = getWidth() * 0.5f - maxLength * 0.5f;
		maxX = getWidth() * 0.5f + maxLength * 0.5f;

		minY = getHeight() * 0.5f - maxLength * 0.5f;
		maxY = getHeight() * 0.5f + maxLength * 0.5f;

		mLeft1 = 0;
		mTop1 = 0;
		mRight1 = getWidth();
		mBottom1 = getHeight() * 0.5f - maxLength * 0.5f;

		mLeft2 = 0;
		mTop2 = mBottom1;
		mRight2 = getWidth() * 0.5f - maxLength * 0.5f;
		mBottom2 = getHeight() * 0.5f + maxLength * 0.5f;

		mLeft3 = getWidth() * 0.5f + maxLength * 0.5f;
		mTop3 = mBottom1;
		mRight3 = mRight1;
		mBottom3 = mBottom2;

		mLeft4 = 0;
		mTop4 = mBottom2;
		mRight4 = mRight1;
		mBottom4 = getHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(mLeft1, mTop1, mRight1, mBottom1, mRectPaint);
		canvas.drawRect(mLeft2, mTop2, mRight2, mBottom2, mRectPaint);
		canvas.drawRect(mLeft3, mTop3, mRight3, mBottom3, mRectPaint);
		canvas.drawRect(mLeft4, mTop4, mRight4, mBottom4, mRectPaint);
		// Each handle bitmap is drawn into a 28 px square centred on one corner of the clear
		// rectangle.
		mRectF.set(mRight2 - CIRCLE_R, mBottom1 - CIRCLE_R,
				mRight2 + CIRCLE_R, mBottom1 + CIRCLE_R);
		canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
		mRectF.set(mLeft3 - CIRCLE_R, mBottom1 - CIRCLE_R,
				mLeft3 + CIRCLE_R, mBottom1 + CIRCLE_R);
		canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
		mRectF.set(mRight2 - CIRCLE_R, mBottom2 - CIRCLE_R,
				mRight2 + CIRCLE_R, mBottom2 + CIRCLE_R);
		canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
		mRectF.set(mLeft3 - CIRCLE_R, mBottom2 - CIRCLE_R,
				mLeft3 + CIRCLE_R, mBottom2 + CIRCLE_R);
		canvas.drawBitmap(mCornerImg, null, mRectF, mPointPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Corners are tested in the order top-left, top-right, bottom-left, bottom-right,
				// each with an 84 px hit margin; a touch away from all of them returns false so
				// the activity can pan or zoom the picture instead.
				if (event.getX() >= mRight2 - 6 * CIRCLE_R
						&& event.getX() <= mRight2 + 6 * CIRCLE_R
						&& event.getY() >= mBottom1 - 6 * CIRCLE_R
						&& event.getY() <= mBottom1 + 6 * CIRCLE_R) {
					mLeftTop = true;
				} else if (event.getX() >= mLeft3 - 6 * CIRCLE_R
						&& event.getX() <= mLeft3 + 6 * CIRCLE_R
						&& event.getY() >= mBottom1 - 6 * CIRCLE_R
						&& event.getY() <= mBottom1 + 6 * CIRCLE_R) {
					mRightTop = true;
				} else if (event.getX() >= mRight2 - 6 * CIRCLE_R
						&& event.getX() <= mRight2 + 6 * CIRCLE_R
						&& event.getY() >= mBottom2 - 6 * CIRCLE_R
						&& event.getY() <= mBottom2 + 6 * CIRCLE_R) {
					mLeftBottom = true;
				} else if (event.getX() >= mLeft3 - 6 * CIRCLE_R
						&& event.getX() <= mLeft3 + 6 * CIRCLE_R
						&& event.getY() >= mBottom2 - 6 * CIRCLE_R
						&& event.getY() <= mBottom2 + 6 * CIRCLE_R) {
					mRightBottom = true;
				} else {
					return false;
				}
				// The start point is the finger, not the corner itself, so later deltas move the
				// sides by how far the finger travels.
				startPointX = event.getX();
				startPointY = event.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				if (mLeftTop) {
					endPointX = event.getX();
					endPointY = event.getY();
					// The finger is clamped so that x stays between minX and minLength left of the
					// right side, and y between minY and minLength above the bottom side; e.g.
					// with the right side at 972 and minLength 216, x is capped at 756.
					if (endPointX <= minX) {
						endPointX = minX;
					} else if (endPointX >= mLeft3 - minLength) {
						endPointX = mLeft3 - minLength;
					}
					if (endPointY <= minY) {
						endPointY = minY;
					} else if (endPointY >= mBottom2 - minLength) {
						endPointY = mBottom2 - minLength;
					}
					// Sides move by the clamped step since the last move, and the clamped point
					// becomes the next start, so finger motion past a limit is dropped rather than
					// stored up.
					deltX = endPointX - startPointX;
					deltY = endPointY - startPointY;
					startPointX = endPointX;
					startPointY = endPointY;
					// Top-left moves the top side, which is shared by the top band and both side
					// bands, and the left side, which is held by the left band.
					mBottom1 += deltY;
					mTop2 += deltY;
					mRight2 += deltX;
					mTop3 += deltY;
					invalidate();
				} else if (mRightTop) {
					endPointX = event.getX();
					endPointY = event.getY();
					if (endPointX <= mRight2 + minLength) {
						endPointX = mRight2 + minLength;
					} else if (endPointX >= maxX) {
						endPointX = maxX;
					}
					if (endPointY <= minY) {
						endPointY = minY;
					} else if (endPointY >= mBottom2 - minLength) {
						endPointY = mBottom2 - minLength;
					}
					deltX = endPointX - startPointX;
					deltY = endPointY - startPointY;
					startPointX = endPointX;
					startPointY = endPointY;
					mBottom1 += deltY;
					mTop2 += deltY;
					mTop3 += deltY;
					mLeft3 += deltX;
					invalidate();
				} else if (mLeftBottom) {
					endPointX = event.getX();
					endPointY = event.getY();
					if (endPointX <= minX) {
						endPointX = minX;
					} else if (endPointX >= mLeft3 - minLength) {
						endPointX = mLeft3 - minLength;
					}
					if (endPointY <= mBottom1 + minLength) {
						endPointY = mBottom1 + minLength;
					} else if (endPointY >= maxY) {
						endPointY = maxY;
					}
					deltX = endPointX - startPointX;
					deltY = endPointY - startPointY;
					startPointX = endPointX;
					startPointY = endPointY;
					mTop4 += deltY;
					mBottom2 += deltY;
					mBottom3 += deltY;
					mRight2 += deltX;
					invalidate();
				} else if (mRightBottom) {
					endPointX = event.getX();
					endPointY = event.getY();
					if (endPointX <= mRight2 + minLength) {
						endPointX = mRight2 + minLength;
					} else if (endPointX >= maxX) {
						endPointX = maxX;
					}
					if (endPointY <= mBottom1 + minLength) {
						endPointY = mBottom1 + minLength;
					} else if (endPointY >= maxY) {
						endPointY = maxY;
					}
					deltX = endPointX - startPointX;
					deltY = endPointY - startPointY;
					startPointX = endPointX;
					startPointY = endPointY;
					mTop4 += deltY;
					mBottom2 += deltY;
					mBottom3 += deltY;
					mLeft3 += deltX;
					invalidate();
				} else {
					return false;
				}
				break;

			case MotionEvent.ACTION_CANCEL:
			// Clears the held corner so the next gesture must start on a handle again.
			case MotionEvent.ACTION_UP:
				mLeftTop = false;
				mRightTop = false;
				mLeftBottom = false;
				mRightBottom = false;
				break;

		}
		return true;
	}

	/**
	 * Returns a new rectangle in this view's coordinates from the left, top, right and bottom
	 * sides; mTop4 always moves with mBottom2, so it is the bottom side. Width and height change
	 * independently, so the result need not be square.
	 */
	public RectF getCutIconRect() {
		RectF rf = new RectF(mRight2, mBottom1, mLeft3, mTop4);
		return rf;
	}
}
