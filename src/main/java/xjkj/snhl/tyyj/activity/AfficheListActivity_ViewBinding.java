/*
 * Connects AfficheListActivity's mListView to the notice_list_view in its layout and clears that
 * reference again on unbind.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class AfficheListActivity_ViewBinding implements Unbinder {
  private AfficheListActivity target;

  @UiThread
  public AfficheListActivity_ViewBinding(AfficheListActivity target) {
    // With no source view given, lookup starts at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfficheListActivity_ViewBinding(AfficheListActivity target, View source) {
    this.target = target;

    // Fails with an exception if the id is missing or is not a PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.notice_list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfficheListActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
