/*
 * Binds CommunityListActivity's list view and routes taps on the title bar's bar_set_txt view to
 * myCommunity. The constructor looks up both views under a root view, and unbind clears the list
 * field and removes the click listener, succeeding once only.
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

public class CommunityListActivity_ViewBinding implements Unbinder {
  private CommunityListActivity target;

  private View view2131690106;

  @UiThread
  public CommunityListActivity_ViewBinding(CommunityListActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityListActivity_ViewBinding(final CommunityListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'myCommunity'");
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCommunity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityListActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Removing the listener drops the reference to the activity that the listener captured.
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
  }
}
