/*
 * Shows an input dialog with one text field and confirm and cancel buttons. It checks that the
 * trimmed input is exactly 12 characters before passing it to a LadderDialogListener. Views are
 * looked up in onCreate, and show sizes the window only after the superclass has shown it.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.resources.R;

/**
 * 功能描述：梯控弹窗，一个EditText两个Button
 * 基本的弹窗，
 */
public class LadderEditDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;
    private EditText mEdit;

    /**
     * 回调函数，两个Button，所以两个回调
     */
    private LadderDialogListener mListener;

    private ImageView mImageView;

    public interface LadderDialogListener {
        void sure(String text, ImageView imageView);
        void cancel();
    }

    public LadderEditDialog(@NonNull Context context) {
        // A theme id of 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public LadderEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ladder);
        mEdit = (EditText) findViewById(R.id.ladder_edit);
        findViewById(R.id.ladder_btn_sure).setOnClickListener(this);
        findViewById(R.id.ladder_btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ladder_btn_sure:
                String text = mEdit.getText().toString().trim();
                // Trimming comes first, so "  abc " counts as 3 characters. A 12-character input
                // passes, while 11 or 13 characters or blank input show the toast instead. Neither
                // branch closes the dialog, so closing is left to the listener.
                if (TextUtils.isEmpty(text) || text.length() != 12) {
                    Toast.makeText(mContext, "输入密码必须为12位", Toast.LENGTH_LONG).show();
                } else {
                    if (mListener != null) {
                        mListener.sure(text, mImageView);
                    }
                }
                break;
            case R.id.ladder_btn_cancel:
                if (mListener != null) {
                    mListener.cancel();
                }
                break;
        }
    }

    public void setListener(LadderDialogListener listener) {
        this.mListener = listener;
    }

    /**
     * 窗体宽为屏幕的4/5，高为屏幕的1/4
     */
    @Override
    public void show() {

        super.show();

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Integer arithmetic truncates: on a 1080×1920 display the window becomes 864 px wide and
        // 480 px high. The size is set after super.show so that the created window takes it.
        lp.height = wm.getDefaultDisplay().getHeight() * 1 / 4;
        lp.width = wm.getDefaultDisplay().getWidth() * 4 / 5;
        getWindow().setAttributes(lp);
    }
}
