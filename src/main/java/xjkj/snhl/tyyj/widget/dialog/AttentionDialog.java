/*
 * Shows a centered confirmation dialog with an OK text and a cancel image, and each one passes the
 * tap to a ClickListener and then closes the dialog. The constructor sets up the window features,
 * then the animation, then inflates the layout, in that order, because requestWindowFeature must
 * run before setContentView. onAttachedToWindow later narrows the window to 78% of the screen
 * width. Touching outside never dismisses it.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.R;

public class AttentionDialog extends Dialog {

    private ImageView mCancel;
    private TextView mOk;

    private Context mContext;
    /**
     * Optional. While it is null, both buttons ignore taps and the dialog stays open, so the back
     * key is the only way out.
     */
    private ClickListener mListener;

    public interface ClickListener {
        void onCancel();

        void onOk();
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public AttentionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 78% of the display width, truncated: on a 1080-pixel-wide screen this gives (int) 842.4
        // = 842.
        lp.width = (int) (dm.widthPixels * 0.78F);
        mWindow.setAttributes(lp);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside taps leave the dialog open, so the user has to pick one of the two actions.
        setCanceledOnTouchOutside(false);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_attention);
        mCancel = (ImageView) findViewById(R.id.cancel_img);
        mOk = (TextView) findViewById(R.id.ok_tv);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The listener runs before cancel(), so it still sees the dialog showing.
                    // cancel() then also fires any OnCancelListener set on the dialog.
                    mListener.onCancel();
                    cancel();
                }
            }
        });

        mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOk();
                    cancel();
                }
            }
        });
    }

}
