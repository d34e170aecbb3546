/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds CarPayHistoryListActivity's @BindView fields.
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
 * Binds only the list view of CarPayHistoryListActivity. There are no click handlers, so unbind
 * just clears that one field.
 */
public class CarPayHistoryListActivity_ViewBinding implements Unbinder {
  private CarPayHistoryListActivity target;

  @UiThread
  public CarPayHistoryListActivity_ViewBinding(CarPayHistoryListActivity target) {
    // Searches the decor view, so the activity's layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPayHistoryListActivity_ViewBinding(CarPayHistoryListActivity target, View source) {
    this.target = target;

    // Throws, rather than leaving mListView null, when the layout has no PullToRefreshListView
    // with the id list_view.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPayHistoryListActivity target = this.target;
    // A repeated unbind throws here, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
