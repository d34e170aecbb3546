/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds RegionListActivity's @BindView fields and @OnClick methods.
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

/**
 * Binds the activity's list view and routes taps on add_btn to its add method, then undoes both in
 * unbind.
 */
public class RegionListActivity_ViewBinding implements Unbinder {
  private RegionListActivity target;

  /**
   * Kept because add_btn has no field in the activity, so unbind needs this reference to remove
   * its listener.
   */
  private View addBtnView;

  @UiThread
  public RegionListActivity_ViewBinding(RegionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionListActivity_ViewBinding(final RegionListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    // Looked up only for its click; the description names method add in the error raised if
    // add_btn is missing.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'add'");
    addBtnView = view;
    // Ignores further clicks until the current one has been handled, so a quick double tap calls
    // add once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; a second unbind then throws instead of touching the activity again.
    this.target = null;

    target.mListView = null;

    // Removing the listener drops the button's hold on the anonymous class and, through it, on the
    // activity.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
