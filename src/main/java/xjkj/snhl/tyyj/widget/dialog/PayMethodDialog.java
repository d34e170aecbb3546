/*
 * Presents a bottom sheet of four payment-method rows. A tap on a row calls the matching
 * PayMethodListener method and then cancels the dialog. Setup order in the constructor is fixed:
 * window features and styling come first, then gravity and animation, then content inflation and
 * click wiring in initDialog. Once attached, the window is widened to the full display width.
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
import android.widget.RelativeLayout;

import app.resources.R;

public class PayMethodDialog extends Dialog {

    private Context mContext;
    private RelativeLayout mCardLayout, mCashLayout, mWechatLayout, mAlipayLayout;
    /**
     * Stays null until setListener is called; with no listener, the rows ignore taps and the
     * dialog stays open.
     */
    private PayMethodListener mListener;

    public interface PayMethodListener {
        void onCardSelect();
        void onCashSelect();
        void onWechatSelect();
        void onAlipaySelect();
    }

    public void setListener(PayMethodListener mListener) {
        this.mListener = mListener;
    }

    public PayMethodDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // requestWindowFeature inside setDialogTheme must come before setContentView in
        // initDialog, or the framework rejects the feature request.
        setDialogTheme();
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    /**
     * 去除标题，去除背景色，设置触碰对话框外部可以消失
     **/
    private void setDialogTheme() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置窗口背景色透明
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背后变暗
        setCanceledOnTouchOutside(true);//设置触碰对话框外部可以消失
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽度
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        android.view.Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Replaces the theme's width with the display width, e.g. 720 px on a 720 px wide screen,
        // so the sheet runs edge to edge at the bottom.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_pay_method);

        // These ids must exist in dialog_pay_method as RelativeLayouts. A missing id leaves the
        // field null, and the setOnClickListener call below then throws.
        mCardLayout = (RelativeLayout) findViewById(R.id.card_layout);
        mCashLayout = (RelativeLayout) findViewById(R.id.cash_layout);
        mWechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        mAlipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);

        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCardSelect();
                    // The callback runs before cancel, so the listener sees the dialog still
                    // showing; cancel also triggers any registered cancel listener.
                    cancel();
                }
            }
        });

        mCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCashSelect();
                    cancel();
                }
            }
        });

        mWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onWechatSelect();
                    cancel();
                }
            }
        });

        mAlipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAlipaySelect();
                    cancel();
                }
            }
        });
    }
}
