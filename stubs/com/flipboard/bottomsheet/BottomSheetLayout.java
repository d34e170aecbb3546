/*
 * Stand-in for com.flipboard.bottomsheet.BottomSheetLayout (Flipboard bottomsheet, not served by
 * any registry): a FrameLayout over its content that shows a sheet view at its bottom above a dim
 * layer; a tap on the dim layer or dismissSheet() takes the sheet away.
 */
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private final View mDim;
    private View mSheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDim = new View(context);
        mDim.setBackgroundColor(0x66000000);
        mDim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
    }

    public void showWithSheetView(View sheetView) {
        dismissSheet();
        if (sheetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sheetView.getParent()).removeView(sheetView);
        }
        addView(mDim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mSheetView = sheetView;
    }

    public void dismissSheet() {
        if (mSheetView != null) {
            removeView(mSheetView);
            removeView(mDim);
            mSheetView = null;
        }
    }

    public boolean isSheetShowing() {
        return mSheetView != null;
    }
}
