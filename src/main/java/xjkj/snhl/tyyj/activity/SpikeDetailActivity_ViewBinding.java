/*
 * Connects SpikeDetailActivity's bound fields and click methods to its views. The constructor
 * finds each required view in the source hierarchy, casts it, stores it on the activity and
 * attaches debounced click listeners for root_layout and select_layout. unbind reverses all of
 * this and can run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

/**
 * @说明: 秒杀详情
 */

public class SpikeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private SpikeDetailActivity target;

    /**
     * Kept so unbind can detach the click listeners from these two views.
     */
    private View rootLayoutView;
    private View selectLayoutView;

    @UiThread
    public SpikeDetailActivity_ViewBinding(SpikeDetailActivity target) {
        // Using the decor view as the source makes the lookups search the activity's whole window
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpikeDetailActivity_ViewBinding(final SpikeDetailActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws when the ID is missing, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.root_layout, "field 'mLayout' and method 'cancelKeyBoard'");
        target.mLayout = Utils.castView(view, R.id.root_layout, "field 'mLayout'", LinearLayout.class);
        rootLayoutView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling cancelKeyBoard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelKeyBoard();
            }
        });
        target.mTalkLayout = Utils.findRequiredViewAsType(source, R.id.talk_layout, "field 'mTalkLayout'", LinearLayout.class);
        target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
        target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'mDeleteImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'sendMsg'");
        target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
        selectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.sendMsg();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpikeDetailActivity target = this.target;
        // A second unbind throws instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mTalkLayout = null;
        target.mEdit = null;
        target.mDeleteImg = null;
        target.mSelectLayout = null;
        target.mListView = null;

        // Removing the listeners stops these views from referencing the activity after unbinding.
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;
    }

}
