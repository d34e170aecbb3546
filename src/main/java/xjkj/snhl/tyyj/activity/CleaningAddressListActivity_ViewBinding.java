/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds CleaningAddressListActivity's @BindView fields and @OnClick methods.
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
 * Binds CleaningAddressListActivity's list view and routes taps on bar_set_txt to addAddress(); it
 * is created once the layout is set and released through a single unbind() call.
 */
public class CleaningAddressListActivity_ViewBinding implements Unbinder {
  private CleaningAddressListActivity target;

  /**
   * The activity has no field for bar_set_txt, so only this binding holds that view, and unbind()
   * needs it to detach the listener.
   */
  private View barSetTxtView;

  @UiThread
  public CleaningAddressListActivity_ViewBinding(CleaningAddressListActivity target) {
    // The search starts at the window's decor view, so setContentView must already have run; a
    // missing id makes the required lookups throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleaningAddressListActivity_ViewBinding(final CleaningAddressListActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'addAddress'");
    barSetTxtView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs its posted re-enable, so two taps in one frame call addAddress() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningAddressListActivity target = this.target;
    // Clearing target on the first call makes any later unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    barSetTxtView.setOnClickListener(null);
    barSetTxtView = null;
  }
}
