/*
 * Connects OrderListActivity to its layout. It finds the seven status tab texts, the cursor bar
 * and the pull-to-refresh list, assigns them to the activity's fields, and routes a click on each
 * tab to that tab's method (waitPay, hasPay, sendIn, clear, no, returning, returned). Each
 * clickable view is also kept in one of the view2131689990… fields so that unbind can detach its
 * listener. The constructor must run after the content view is set, and unbind may run only once.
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

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there relies on it.
   */
  private OrderListActivity target;

  /**
   * Tab views kept only so that unbind can remove their click listeners.
   */
  private View view2131689990;
  private View view2131689991;
  private View view2131689992;
  private View view2131689993;
  private View view2131689994;
  private View view2131689995;
  private View view2131689996;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    // Searches the window's decor view, so every id must be in the activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(final OrderListActivity target, View source) {
    this.target = target;

    View view;
    // Looking up the view and then casting it separately lets the same view be stored in the field
    // and also get a click listener. Both steps throw if the id is missing or the type differs,
    // and the message names the field and method that need the view.
    view = Utils.findRequiredView(source, R.id.wait_txt, "field 'mWaitPayTxt' and method 'waitPay'");
    target.mWaitPayTxt = Utils.castView(view, R.id.wait_txt, "field 'mWaitPayTxt'", TextView.class);
    view2131689990 = view;
    // ButterKnife's debouncing listener ignores a click that follows another before the main
    // thread has moved on, so a fast double tap calls the tab method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.has_pay_txt, "field 'mHasPayTxt' and method 'hasPay'");
    target.mHasPayTxt = Utils.castView(view, R.id.has_pay_txt, "field 'mHasPayTxt'", TextView.class);
    view2131689991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_txt, "field 'mSendTxt' and method 'sendIn'");
    target.mSendTxt = Utils.castView(view, R.id.send_txt, "field 'mSendTxt'", TextView.class);
    view2131689992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_txt, "field 'mClearTxt' and method 'clear'");
    target.mClearTxt = Utils.castView(view, R.id.clear_txt, "field 'mClearTxt'", TextView.class);
    view2131689993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
    view = Utils.findRequiredView(source, R.id.no_txt, "field 'mNoTxt' and method 'no'");
    target.mNoTxt = Utils.castView(view, R.id.no_txt, "field 'mNoTxt'", TextView.class);
    view2131689994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.no();
      }
    });
    view = Utils.findRequiredView(source, R.id.returning_txt, "field 'mReturningTxt' and method 'returning'");
    target.mReturningTxt = Utils.castView(view, R.id.returning_txt, "field 'mReturningTxt'", TextView.class);
    view2131689995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returning();
      }
    });
    view = Utils.findRequiredView(source, R.id.returned_txt, "field 'mReturnedTxt' and method 'returned'");
    target.mReturnedTxt = Utils.castView(view, R.id.returned_txt, "field 'mReturnedTxt'", TextView.class);
    view2131689996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returned();
      }
    });
    // The cursor and list take no clicks, so a single typed lookup is enough for each.
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWaitPayTxt = null;
    target.mHasPayTxt = null;
    target.mSendTxt = null;
    target.mClearTxt = null;
    target.mNoTxt = null;
    target.mReturningTxt = null;
    target.mReturnedTxt = null;
    target.mCursor = null;
    target.mListView = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which the
    // views would otherwise keep.
    view2131689990.setOnClickListener(null);
    view2131689990 = null;
    view2131689991.setOnClickListener(null);
    view2131689991 = null;
    view2131689992.setOnClickListener(null);
    view2131689992 = null;
    view2131689993.setOnClickListener(null);
    view2131689993 = null;
    view2131689994.setOnClickListener(null);
    view2131689994 = null;
    view2131689995.setOnClickListener(null);
    view2131689995 = null;
    view2131689996.setOnClickListener(null);
    view2131689996 = null;
  }
}
