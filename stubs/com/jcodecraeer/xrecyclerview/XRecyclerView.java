/*
 * Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView (not served by any registry): a plain
 * RecyclerView. The app sets no LoadingListener, so pulling to refresh or load more would call
 * nobody; the two switches change nothing.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }
}
