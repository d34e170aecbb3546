/*
 * Builds a bottom-anchored share sheet with two tappable rows, each forwarding to one method of a
 * ShareDialogBottom.OnItemClickListener and then closing the dialog. The constructor fixes the
 * window style, position and animation before inflating the layout, and onAttachedToWindow later
 * stretches the window to the full screen width.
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

/**
 * 带动画的，从底部弹出，分享弹窗
 */
public class GuanLinShareDialog extends Dialog {

    private Context mContext;
    private RelativeLayout mFriendLayout, mFriendsLayout;
    private ShareDialogBottom.OnItemClickListener mListener;

    public interface OnItemClickListener {
        void friendShare();

        void friendsShare();
    }

    /**
     * Holds the callback used by both rows; until it is set, taps on either row do nothing and the
     * dialog stays open.
     */
    public void setListener(ShareDialogBottom.OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public GuanLinShareDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        // Must run before initDialog, because requestWindowFeature is only accepted before
        // setContentView adds content.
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
        // Overrides the theme width so the sheet spans the screen, e.g. 1080 px on a 1080 px wide
        // display; the height is left as the theme sets it.
        lp.width = dm.widthPixels;
        dialogWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_guanlin_share_bottom);
        mFriendLayout = (RelativeLayout) findViewById(R.id.friend_layout);
        mFriendsLayout = (RelativeLayout) findViewById(R.id.friends_layout);
        mFriendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.friendShare();
                    // cancel closes the dialog after the callback returns and also notifies any
                    // registered cancel listener, unlike a plain dismiss.
                    cancel();
                }
            }
        });
        mFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.friendsShare();
                    cancel();
                }
            }
        });
    }
}
