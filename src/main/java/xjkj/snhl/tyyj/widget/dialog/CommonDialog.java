/*
 * Shows a centered yes/no dialog with a settable message and OK and cancel rows that report to a
 * ClickListener, and gives a short vibration whenever it is shown. The constructor requests window
 * features, sets the animation and inflates the layout in that order, because features must be
 * requested before content is set. The window width is set to 78% of the screen once it is
 * attached, and tapping outside dismisses it without a callback.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.R;

public class CommonDialog extends Dialog {

    private LinearLayout mCancelLayout;
    private LinearLayout mOkLayout;
    private TextView mContentTxt;

    private Context mContext;
    private ClickListener mListener;

    public interface ClickListener {
        void onCancel();
        void onOk();
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Can be called any time after construction, since the views exist from the constructor on.
     * The null check just skips the call when the layout has no content_txt view.
     */
    public void setContent(String content){
        if(mContentTxt!=null) {
            mContentTxt.setText(content);
        }
    }

    public CommonDialog(@NonNull Context context) {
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
        lp.width = (int) (dm.widthPixels * 0.78F);
        mWindow.setAttributes(lp);
    }

    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
        // Vibrates for 100 ms on every show, after the window is visible, and needs the VIBRATE
        // permission.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_common);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        mOkLayout = (LinearLayout) findViewById(R.id.ok_layout);
        mContentTxt = (TextView) findViewById(R.id.content_txt);
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener neither row closes the dialog, but the user can still leave
                // by tapping outside or pressing back.
                if(mListener!=null) {
                    mListener.onCancel();
                    cancel();
                }
            }
        });

        mOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null) {
                    mListener.onOk();
                    // The listener sees the dialog still showing; cancel() then closes it and
                    // fires any OnCancelListener.
                    cancel();
                }
            }
        });
    }

}
