/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds AddressListActivity's @BindView fields and @OnClick methods.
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
 * Binds AddressListActivity's list view and sends taps on the title-bar text view to addAddress;
 * unbind undoes both.
 */
public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View settingTxtView;

  @UiThread
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    // Searches the window's decor view, so setContentView must have run first or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if list_view is missing or has the wrong type, rather than leaving
    // the field null.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'addAddress'");
    settingTxtView = view;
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
    AddressListActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    settingTxtView.setOnClickListener(null);
    settingTxtView = null;
  }
}
