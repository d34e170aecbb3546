/*
 * Shows a narrow share popup anchored to the top-right corner with two rows, each calling one
 * OnItemClickListener method. Unlike the bottom variants, a tap always closes the dialog, whether
 * or not a listener is set. The window width is set to two fifths of the display once attached.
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

public class ShareDialog extends Dialog {

    private LinearLayout mFriendLayout, mFriendsLayout;
    private OnItemClickListener mListener;

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public ShareDialog(@NonNull Context context) {
        super(context);
        // The window feature request runs first because it is refused once content has been set in
        // initDialog.
        setDialogTheme();
        //获取窗口，设置位置（右上角）
        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);
        //获取窗口，设置动画
        getWindow().setWindowAnimations(R.style.shareDialogStyle);
        initDialog();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        //获取屏幕宽度
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        android.view.Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A 1080 px wide display gives 1080 * 2 / 5 = 432 px. Multiplying before dividing keeps
        // the fraction from truncating to zero.
        lp.width = dm.widthPixels * 2 / 5;
        dialogWindow.setAttributes(lp);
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

    private void initDialog() {
        setContentView(R.layout.dialog_share);
        mFriendLayout = (LinearLayout) findViewById(R.id.friend_share);
        mFriendsLayout = (LinearLayout) findViewById(R.id.friends_share);
        mFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.friendShare();
                }
                // Runs outside the null check, so with no listener the tap just closes the popup.
                cancel();
            }
        });
        mFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.friendsShare();
                }
                cancel();
            }
        });
    }

    /**
     * Implemented by the caller: friendShare serves the friend_share row and friendsShare serves
     * the friends_share row.
     */
    public interface OnItemClickListener {
        void friendShare();

        void friendsShare();
    }
}
