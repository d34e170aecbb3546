/*
 * Shows a full-width comment box at the bottom of the screen with a title, a text field and a
 * submit button. A TextWatcher restyles and enables the submit button only while StringUtil.isNull
 * judges the text non-empty. A submit tap passes the text to a CommentListener and closes the
 * dialog. The layout is inflated in the constructor, so setTitle and setListener can be called
 * right after construction, before the dialog is shown.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.resources.R;
import xjkj.snhl.tyyj.utils.StringUtil;

public class CommentDialog extends Dialog {

    private TextView mTitleTxt;
    private EditText mCommentEdit;
    private TextView mSubmitTxt;

    private Context mContext;
    private CommentListener mListener;

    public interface CommentListener{
        void onSubmit(String content);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). This String version writes to the layout's title
     * view, while the inherited one targets the window title, which FEATURE_NO_TITLE hides.
     */
    public void setTitle(String title){
        mTitleTxt.setText(title);
    }

    public void setListener(CommentListener listener) {
        this.mListener = listener;
    }

    public CommentDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        setDialogTheme();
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
        lp.width = dm.widthPixels;
        mWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_comment);
        mTitleTxt = (TextView) findViewById(R.id.title);
        mCommentEdit = (EditText) findViewById(R.id.comment_edit);
        mSubmitTxt = (TextView) findViewById(R.id.submit_txt);

        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so deleting all the text disables the button again.
                if(StringUtil.isNull(mCommentEdit.getText().toString())){
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
                    // Only blocks taps: the button keeps its listener, and onClick checks the text
                    // again.
                    mSubmitTxt.setClickable(false);
                }else{
                    mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
                    mSubmitTxt.setClickable(true);
                }
            }
        });

        mSubmitTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again here because setOnClickListener makes the view clickable, so
                // before any typing the button accepts taps on an empty field. An empty field does
                // nothing and keeps the dialog open.
                if(!StringUtil.isNull(mCommentEdit.getText().toString())){
                    if(mListener!=null) {
                        mListener.onSubmit(mCommentEdit.getText().toString());
                    }
                    // Closes after a non-empty submit even when no listener is set, and the typed
                    // text is then dropped.
                    cancel();
                }
            }
        });
    }

}
