/*
 * Shows a parking-payment confirmation: a centered dialog filled from a CarPayOrderBean with the
 * order number, car number, area, parking start and end times and a formatted fee. Cancel and OK
 * rows report to a ClickListener. The bean goes to the constructor and is read into the views
 * once, in initDialog. Showing the dialog also gives a short vibration, and the window is set to
 * 92% of the screen width once it is attached.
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
import xjkj.snhl.tyyj.model.bean.CarPayOrderBean;
import xjkj.snhl.tyyj.utils.StringUtil;

public class CarPayDialog extends Dialog {

    private LinearLayout mCancelLayout;
    private LinearLayout mOkLayout;

    private TextView mOrderNoTxt;
    private TextView mCarNoTxt;
    private TextView mAreaTxt;
    private TextView mStartTimeTxt;
    private TextView mEndTimeTxt;
    private TextView mFeeTxt;

    private Context mContext;
    private ClickListener mListener;
    /**
     * Must be non-null, because initDialog, run by the constructor, reads every field from it.
     */
    private CarPayOrderBean mBean;

    public interface ClickListener {
        void onCancel();

        void onOk();
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public CarPayDialog(@NonNull Context context, CarPayOrderBean bean) {
        super(context);
        mContext = context;
        mBean = bean;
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
        // 92% of the display width, truncated: 1080 pixels becomes (int) 993.6 = 993.
        lp.width = (int) (dm.widthPixels * 0.92F);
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
        // Runs after super.show(), so the dialog is already visible when the 100 ms pulse starts.
        // The app needs the VIBRATE permission for this call.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_car_pay);
        mCancelLayout = (LinearLayout) findViewById(R.id.cancel_layout);
        mOkLayout = (LinearLayout) findViewById(R.id.ok_layout);
        mCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener this row does nothing and the dialog stays open, though
                // tapping outside or pressing back still closes it.
                if (mListener != null) {
                    mListener.onCancel();
                    cancel();
                }
            }
        });

        mOkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOk();
                    cancel();
                }
            }
        });

        mOrderNoTxt = (TextView) findViewById(R.id.order_no_txt);
        mCarNoTxt = (TextView) findViewById(R.id.car_no_txt);
        mAreaTxt = (TextView) findViewById(R.id.area_txt);
        mStartTimeTxt = (TextView) findViewById(R.id.park_start_time_txt);
        mEndTimeTxt = (TextView) findViewById(R.id.park_end_time_txt);
        mFeeTxt = (TextView) findViewById(R.id.fee_txt);
        // The bean's fields are read only here, during construction, so changing the bean later
        // does not update the views.
        mOrderNoTxt.setText(mBean.getOrderNo());
        mCarNoTxt.setText(mBean.getCarNo());
        mAreaTxt.setText(mBean.getArea());
        mStartTimeTxt.setText(mBean.getStartTime());
        mEndTimeTxt.setText(mBean.getEndTime());
        // Only the fee goes through StringUtil.formatMoney; the other fields are shown exactly as
        // the bean returns them.
        mFeeTxt.setText(StringUtil.formatMoney(mBean.getFee()));
    }

}
