/*
 * Connects FilmingActivity's views. The single-argument constructor searches the window's decor
 * view, fills mListView and sends clicks on bar_set_img to publish through a debouncing listener.
 * unbind may run at most once; it clears the field and the listener so the views no longer
 * reference the activity.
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

public class FilmingActivity_ViewBinding implements Unbinder {
  private FilmingActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View view2131690105;

  @UiThread
  public FilmingActivity_ViewBinding(FilmingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmingActivity_ViewBinding(final FilmingActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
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
    FilmingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view2131690105.setOnClickListener(null);
    view2131690105 = null;
  }
}
