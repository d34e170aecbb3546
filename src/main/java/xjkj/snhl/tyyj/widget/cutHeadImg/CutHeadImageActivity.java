/*
 * Lets the user pan and pinch-zoom a chosen picture under a fixed crop overlay, then crops what is
 * on screen inside the overlay, saves it as a JPEG and uploads it. The picture path arrives as an
 * intent extra, and Glide loads it into an image view. Touches that CutView does not take reach
 * onTouchEvent here, which edits that view's image matrix. On confirm, the window's drawing cache
 * is cut to CutView's rectangle and written to disk by saveHeadIcon. The file is then passed to
 * CutHeadImgModel, whose callbacks drive the loading dialog, the toasts and the activity result.
 */
package xjkj.snhl.tyyj.widget.cutHeadImg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.resources.R;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.LoadingDialog;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.web.HttpRequestListener;

/**
 * 截取头像界面
 */
public class CutHeadImageActivity extends AppCompatActivity {

	/**
	 * Intent extra keys and values read in initParameter and initView; callers put the image path
	 * under CHOICE_ICON_URI_KEY and one of the two type values under TYPE_KEY.
	 */
	public static String CHOICE_ICON_URI_KEY = "head_icon_uri_key";
	public static String TYPE_KEY = "type_key";
	public static int TYPE_CAMERA = 1;
	public static int TYPE_GALLERY = 2;

	private LinearLayout mToolbarLayout;
	private ImageView mBackImg;
	private TextView mOkTxt;
	private ImageView mHeadIconImg;
	private CutView mCutView;
	private String uri;

	private CutHeadImgModel mModel;
	private LoadingDialog mLoadingDialog;

	/**
	 * Gesture state for onTouchEvent: DRAG starts on the first finger down, ZOOM on a second
	 * finger down, and DEFAULT on any finger up, so lifting one of two fingers stops all movement
	 * until a new gesture begins.
	 */
	private final int MODE_DEFAULT = 0;
	private final int MODE_DRAG = 1;
	private final int MODE_ZOOM = 2;

	private int mMode;
	/**
	 * mStarPoint is the finger position at the previous drag event and mMidPt the pinch centre
	 * fixed at second-finger down; mStarDis is the finger spacing at the previous zoom step, not
	 * at gesture start.
	 */
	private PointF mStarPoint = new PointF();
	private PointF mMidPt = new PointF();
	private float mStarDis;
	/**
	 * mCurrMatrix is the image matrix captured on touch down or second-finger down; mMatrix is
	 * rebuilt from it on each move and applied to the image view.
	 */
	private Matrix mMatrix = new Matrix();
	private Matrix mCurrMatrix = new Matrix();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cut_head_image);
		initParameter();
		// On Lollipop and later, the layout extends under a transparent status bar, so the window
		// content starts at the top of the screen.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		initView();
		addListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the pending upload by its tag and closes the dialog so neither outlives the
		// activity.
		if (mModel != null) {
			mModel.cancelRequest();
		}
		if (mLoadingDialog != null) {
			mLoadingDialog.cancel();
		}
	}

	/**
	 * Receives touches that no child view consumed; CutView returns false away from its corner
	 * handles, so those touches arrive here and move or scale the picture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// The image view only honours setImageMatrix in MATRIX scale type, so the current
				// fit is switched to matrix mode on the first touch.
				mHeadIconImg.setScaleType(ImageView.ScaleType.MATRIX);
				mMode = MODE_DRAG;
				mStarPoint.set(event.getX(), event.getY());
				mCurrMatrix = mHeadIconImg.getImageMatrix();
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				mMode = MODE_ZOOM;
				mStarDis = GetDistance(event);
				mMidPt = GetMidPt(event);
				mCurrMatrix = mHeadIconImg.getImageMatrix();
				break;

			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				mMode = MODE_DEFAULT;
				break;

			case MotionEvent.ACTION_MOVE:
				if (mMode == MODE_DRAG) {
					// The offset is from the previous event, not from touch down, because
					// mStarPoint is reset below; e.g. moves at x 100, 110 and 125 translate by 10
					// and then by 15.
					float dx = event.getX() - mStarPoint.x;
					float dy = event.getY() - mStarPoint.y;
					mMatrix.set(mCurrMatrix);
					mMatrix.postTranslate(dx,dy);
					mStarPoint.set(event.getX(), event.getY());
				} else if (mMode == MODE_ZOOM) {
					float endDis = GetDistance(event);
					// Steps with the fingers closer than 10 px are skipped, which keeps the ratio
					// away from near-zero spacing; the ratio is to the previous step's spacing,
					// e.g. 200 px then 220 px scales by 1.1 about mMidPt.
					if (endDis > 10f) {
						float fScale = endDis / mStarDis;
						mMatrix.set(mCurrMatrix);
						mMatrix.postScale(fScale, fScale, mMidPt.x, mMidPt.y);
						mStarDis = endDis;
					}
				}
				mHeadIconImg.setImageMatrix(mMatrix);
				break;

			default:
				break;
		}
		return true;
	}

	private void initParameter() {
		mToolbarLayout = (LinearLayout) findViewById(R.id.cut_img_toolbar_layout);
		mBackImg = (ImageView) findViewById(R.id.toolbar_back_img);
		mOkTxt = (TextView) findViewById(R.id.cut_icon_ok_txt);
		mHeadIconImg = (ImageView) findViewById(R.id.cut_icon_img);
		mCutView = (CutView) findViewById(R.id.cut_view);
		uri = getIntent().getStringExtra(CHOICE_ICON_URI_KEY);
	}

	private void initView() {
		// Without a TYPE_KEY extra, the default 0 matches neither type and no image is loaded.
		int type = getIntent().getIntExtra(TYPE_KEY, 0);
		if (type == TYPE_CAMERA) {
			Glide.with(this).load(uri).into(mHeadIconImg);
		} else if (type == TYPE_GALLERY) {
			Glide.with(this).load(uri).into(mHeadIconImg);
		}
	}

	private void addListener() {
		mBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOkTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Snapshots the whole window as drawn, so the crop holds the picture with its
				// current pan and zoom exactly as the user sees it.
				View view = getWindow().getDecorView();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				RectF rect = mCutView.getCutIconRect();
				// The cut rectangle is in CutView coordinates, so the toolbar height is added to
				// move it into window coordinates, which holds while CutView sits directly under
				// the toolbar at the left edge; e.g. rect 108,300 to 972,1164 with a 150 px
				// toolbar cuts an 864 by 864 bitmap starting at 108,450.
				Bitmap finalBitmap = Bitmap.createBitmap(view.getDrawingCache(),
						(int)rect.left, (int)(rect.top + mToolbarLayout.getHeight()),
						(int)(rect.right - rect.left), (int)(rect.bottom - rect.top));
				String newUri = saveHeadIcon(finalBitmap);
				// A null path means the JPEG could not be written, so nothing is uploaded.
				if (newUri == null) {
					showToast("头像保存失败");
					return;
				}
				uploadHeadIcon(newUri);
			}
		});
	}

	/**
	 * Both helpers read pointers 0 and 1 and are only used while mMode is ZOOM, which needs a
	 * second pointer down.
	 */
	private float GetDistance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(x * x + y * y);
	}

	private PointF GetMidPt(MotionEvent event) {
		PointF point = new PointF();
		point.x = (event.getX(1) + event.getX(0)) / 2;
		point.y = (event.getY(1) + event.getY(0)) / 2;
		return point;
	}

	/**
	 * Writes the bitmap at full JPEG quality to one fixed file under Constant.SDCARD_PATH,
	 * replacing the previous crop, and returns its path, or null when opening, writing or closing
	 * fails.
	 */
	private String saveHeadIcon(Bitmap bitmap) {
		File dir = new File(Constant.SDCARD_PATH);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String storePath = Constant.SDCARD_PATH + "/_cut.jpg";
		try {
			FileOutputStream fos = new FileOutputStream(new File(storePath));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			LogUtil.logD("save bitmap to local file error");
			storePath = null;
		}
		return storePath;
	}

	/**
	 * The model is created once and kept, so onDestroy can cancel through it; the listener maps
	 * each upload outcome onto this screen.
	 */
	private void uploadHeadIcon(String path) {
		if (mModel == null) {
			mModel = new CutHeadImgModel();
		}
		mModel.uploadHeadIcon(CutHeadImageActivity.this, path,
				new HttpRequestListener<String>() {
					@Override
					public void onPerExecute() {
						showLoadingView();
					}

					@Override
					public void onPostExecute() {
						finishLoadingView();
					}

					@Override
					public void onResponseError(int errorCode, String description) {
						showToast(description);
					}

					// On a token error, MainActivity is started and the stored user data is
					// cleared, while this screen itself is not finished.
					@Override
					public void onTokenError(int errorCode, String description) {
						Toast toast = Toast.makeText(CutHeadImageActivity.this,
								getString(R.string.token_error), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						Intent intent = new Intent(CutHeadImageActivity.this, MainActivity.class);
						startActivity(intent);
						AppInfo.clearAllUserInfo(CutHeadImageActivity.this);
					}

					@Override
					public void onNetworkError() {
						showNetErrorToast();
					}

					// RESULT_OK tells the caller the avatar was replaced; the model has already
					// stored the new avatar URL before this runs.
					@Override
					public void onResponseSuccess(int code, String description) {
						setResult(Activity.RESULT_OK);
						finish();
						overridePendingTransition(
								R.anim.activity_finish_in, R.anim.activity_finish_out);
					}
				});
	}

	/**
	 * Creates the dialog lazily and shows it only if hidden, so repeated calls reuse one dialog.
	 */
	private void showLoadingView() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new LoadingDialog(CutHeadImageActivity.this);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	private void finishLoadingView() {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	private void showNetErrorToast() {
		Toast toast =  Toast.makeText(this,
				getString(R.string.net_error), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void showToast(String message) {
		Toast toast = Toast.makeText(CutHeadImageActivity.this,
				message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
