/*
 * Binds a KeyListActivity to its layout: the pull-to-refresh list goes into the activity's
 * mListView field, and clicks on the bar_set_img view reach requestKey() through a debouncing
 * listener. unbind() reverses both steps and throws if it is called a second time.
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

public class KeyListActivity_ViewBinding implements Unbinder {
  private KeyListActivity target;

  private View barSetImg;

  @UiThread
  public KeyListActivity_ViewBinding(KeyListActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KeyListActivity_ViewBinding(final KeyListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.open_door_list_view, "field 'mListView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'requestKey'");
    // Kept so that unbind() can detach the click listener, since the activity has no field for
    // this view.
    barSetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestKey();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    barSetImg.setOnClickListener(null);
    barSetImg = null;
  }
}
