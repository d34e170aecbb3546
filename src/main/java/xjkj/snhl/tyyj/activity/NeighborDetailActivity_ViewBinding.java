/*
 * Binds NeighborDetailActivity's two @BindView fields, mLayout and mListView. The constructor
 * looks each view up and assigns it, failing if a required view is missing. unbind sets both
 * fields back to null and clears target.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class NeighborDetailActivity_ViewBinding implements Unbinder {
  private NeighborDetailActivity target;

  @UiThread
  public NeighborDetailActivity_ViewBinding(NeighborDetailActivity target) {
    // With no source given, the activity's decor view is searched, which covers its whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighborDetailActivity_ViewBinding(NeighborDetailActivity target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborDetailActivity target = this.target;
    // Because target is set to null below, a second unbind call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mListView = null;
  }
}
