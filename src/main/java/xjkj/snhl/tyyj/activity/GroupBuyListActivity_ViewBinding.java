/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds GroupBuyListActivity's @BindView fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

/**
 * Binds list_view to GroupBuyListActivity.mListView as a PullToRefreshListView. There are no
 * listeners, so unbind() only clears that field.
 */
public class GroupBuyListActivity_ViewBinding implements Unbinder {
  private GroupBuyListActivity target;

  @UiThread
  public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target) {
    // The lookup starts at the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyListActivity_ViewBinding(GroupBuyListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if list_view is absent or is not a PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyListActivity target = this.target;
    // A second unbind() throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
