/*
 * A list of KeyValueBean choices under a title (setTitle), with a cancel button, at the bottom of
 * the screen. Tapping a row hands that bean to the listener; the cancel button, the back key or a
 * touch outside call onCancelClick instead. Either way the dialog closes.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

/**
 * The choice list is shared with KeyValueDialog's row adapter; the list passed in is used as is,
 * and the title and listener are set after construction.
 */
public class KeyValueAndCancelDialog extends Dialog {

    private Context mContext;
    private List<KeyValueBean> mList;
    private TextView mTitleTxt;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(KeyValueBean bean);

        void onCancelClick();
    }

    /**
     * May be left null; then taps and cancels only close the dialog.
     */
    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public KeyValueAndCancelDialog(@NonNull Context context, List<KeyValueBean> list) {
        super(context);
        mContext = context;
        mList = list;
        setDialogTheme();
        // Anchors the dialog at the bottom edge, and onAttachedToWindow stretches it to the full
        // screen width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialog_bottom);
        initDialog();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is turned off in setDialogTheme, so the title goes into the layout's
        // own TextView; mTitleTxt is set by the constructor, so this works any time after
        // construction.
        mTitleTxt.setText(title);
    }

    private void setDialogTheme() {
        // Must come before setContentView in initDialog, which is why setDialogTheme is called
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen width in pixels, so the sheet spans edge to edge.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_key_value_cancel);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title_txt);
        ListView listView = (ListView) findViewById(R.id.dialog_list_view);
        listView.setAdapter(new KeyValueDialog.KeyValueAdapter(mContext, mList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The listener gets the bean at the tapped position from the same list the
                    // adapter shows.
                    mListener.onItemClick(mList.get(position));
                }
                // dismiss() rather than cancel(), so a chosen row never also triggers
                // onCancelClick.
                dismiss();
            }
        });
        findViewById(R.id.dialog_cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() goes through the OnCancelListener below, which is also reached by back
                // and an outside touch.
                cancel();
            }
        });
        // A single cancel listener reports every way of closing without a choice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });
    }
}
