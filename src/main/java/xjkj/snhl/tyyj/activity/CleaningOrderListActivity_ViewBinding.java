/*
 * Looks up the activity's bound views in a root view, assigns them to its fields and routes taps
 * on the two tab labels to goon and history. The one-argument constructor uses the window's decor
 * view as that root, so the content view has to be set first. unbind clears the fields and the tab
 * click listeners and may be called only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class CleaningOrderListActivity_ViewBinding implements Unbinder {
  private CleaningOrderListActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131689751;

  private View view2131689752;

  @UiThread
  public CleaningOrderListActivity_ViewBinding(CleaningOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleaningOrderListActivity_ViewBinding(final CleaningOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // The text names the field and method in the exception thrown when this view is missing or has
    // the wrong type.
    view = Utils.findRequiredView(source, R.id.goon_txt, "field 'mGoonTxt' and method 'goon'");
    target.mGoonTxt = Utils.castView(view, R.id.goon_txt, "field 'mGoonTxt'", TextView.class);
    view2131689751 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so goon runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goon();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_txt, "field 'mHistoryTxt' and method 'history'");
    target.mHistoryTxt = Utils.castView(view, R.id.history_txt, "field 'mHistoryTxt'", TextView.class);
    view2131689752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mGoonListView = Utils.findRequiredViewAsType(source, R.id.list_view_goon, "field 'mGoonListView'", PullToRefreshListView.class);
    target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.list_view_history, "field 'mHistoryListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningOrderListActivity target = this.target;
    // A second unbind throws instead of failing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoonTxt = null;
    target.mHistoryTxt = null;
    target.mCursor = null;
    target.mGoonListView = null;
    target.mHistoryListView = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // handlers.
    view2131689751.setOnClickListener(null);
    view2131689751 = null;
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
  }
}
