/*
 * Connects RepairListActivity to its layout. It looks up the required list view into mListView and
 * routes clicks on bar_set_img to publish through a debouncing listener. unbind reverses both, and
 * it is valid only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class RepairListActivity_ViewBinding implements Unbinder {
    private RepairListActivity target;

    private View view2131690105;

    @UiThread
    public RepairListActivity_ViewBinding(RepairListActivity target) {
        // With only the activity, views are looked up from its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepairListActivity_ViewBinding(final RepairListActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view,
                "field 'mListView'", PullToRefreshListView.class);
        // The view is kept in a field so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'publish'");
        view2131690105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairListActivity target = this.target;
        // A second unbind finds target null and throws, not unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        view2131690105.setOnClickListener(null);
        view2131690105 = null;
    }
}
