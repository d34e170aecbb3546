/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds MonthCardListActivity's @BindView fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class MonthCardListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; unbind sets it to null, and that null is
   * how a second unbind is caught.
   */
  private MonthCardListActivity target;

  @UiThread
  public MonthCardListActivity_ViewBinding(MonthCardListActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or list_view
    // will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MonthCardListActivity_ViewBinding(MonthCardListActivity target, View source) {
    this.target = target;

    // Fails with an exception naming mListView if list_view is missing or is not a
    // PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field so this binding stops referring to the activity.
    this.target = null;

    target.mListView = null;
  }
}
