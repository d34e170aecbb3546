/*
 * Shows a full-width sheet pinned to the bottom of the screen with three rows: take a photo, pick
 * from the gallery, and cancel. The first two rows notify a CameraDialogListener and then close
 * the dialog; the cancel row only closes it. All setup happens in the constructor, with window
 * features requested before the layout is inflated. The width is widened to the full screen once
 * the window is attached, and tapping outside dismisses the sheet without any callback.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.resources.R;

public class CameraDialog extends Dialog {

    private LinearLayout mShotLayout;
    private LinearLayout mGalleryLayout;
    private LinearLayout mCancelLayout;

    private Context mContext;
    /**
     * Optional. When it is null, the photo and gallery rows still close the dialog but report
     * nothing.
     */
    private CameraDialogListener mListener;

    public interface CameraDialogListener {
        void onCamera();

        void onGallery();
    }

    public void setListener(CameraDialogListener mListener) {
        this.mListener = mListener;
    }

    public CameraDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
        // Bottom gravity pins the window to the lower edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // Uses the full screen width, so the sheet spans edge to edge instead of taking the
        // default dialog width.
        lp.width = dm.widthPixels;
        mWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_camera);
        mShotLayout = (LinearLayout) findViewById(R.id.shot_layout);
        mGalleryLayout = (LinearLayout) findViewById(R.id.galley_layout);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        mShotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCamera();
                }
                // Runs after the callback and whether or not a listener is set, so the sheet
                // always closes once a choice is made.
                cancel();
            }
        });
        mGalleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onGallery();
                }
                cancel();
            }
        });
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the listener has no method for this row.
                cancel();
            }
        });
    }

}
