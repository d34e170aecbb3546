/*
 * Connects LadderListActivity to its layout: it finds the required pull-to-refresh list into
 * mListView and makes the settings image call applyKey through a debouncing click listener. unbind
 * clears both, and calling it twice throws IllegalStateException.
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

public class LadderListActivity_ViewBinding implements Unbinder {
  private LadderListActivity target;

  private View view2131690105;

  @UiThread
  public LadderListActivity_ViewBinding(LadderListActivity target) {
    // The one-argument form binds against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LadderListActivity_ViewBinding(final LadderListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.ladderlist_list_view, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'applyKey'");
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LadderListActivity target = this.target;
    // target also marks whether binding is still active, so clearing it makes unbind work only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view2131690105.setOnClickListener(null);
    view2131690105 = null;
  }
}
