/*
 * Connects the list screen's layout to ExpressListActivity. It fills the seven view fields and
 * routes clicks on the two tab layouts to notTake and hasTake. The two clickable views are also
 * kept in private fields, because unbind must detach their listeners after clearing the activity's
 * fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class ExpressListActivity_ViewBinding implements Unbinder {
  private ExpressListActivity target;

  private View notTakeLayoutView;
  private View hasTakeLayoutView;

  @UiThread
  public ExpressListActivity_ViewBinding(ExpressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressListActivity_ViewBinding(final ExpressListActivity target, View source) {
    this.target = target;

    target.mNotTakeTxt = Utils.findRequiredViewAsType(source, R.id.not_take_txt, "field 'mNotTakeTxt'", TextView.class);
    target.mNotTakeImg = Utils.findRequiredViewAsType(source, R.id.not_take_img, "field 'mNotTakeImg'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast. The field and
    // the listener share one view, and a lookup failure names both uses.
    View view = Utils.findRequiredView(source, R.id.not_take_layout, "field 'mNotTakeLayout' and method 'notTake'");
    target.mNotTakeLayout = Utils.castView(view, R.id.not_take_layout, "field 'mNotTakeLayout'", RelativeLayout.class);
    notTakeLayoutView = view;
    // The debouncing listener ignores rapid repeated clicks, so a fast double tap does not call
    // notTake twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notTake();
      }
    });
    target.mHasTakeTxt = Utils.findRequiredViewAsType(source, R.id.has_take_txt, "field 'mHasTakeTxt'", TextView.class);
    target.mHasTakeImg = Utils.findRequiredViewAsType(source, R.id.has_take_img, "field 'mHasTakeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.has_take_layout, "field 'mHasTakeLayout' and method 'hasTake'");
    target.mHasTakeLayout = Utils.castView(view, R.id.has_take_layout, "field 'mHasTakeLayout'", RelativeLayout.class);
    hasTakeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasTake();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressListActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotTakeTxt = null;
    target.mNotTakeImg = null;
    target.mNotTakeLayout = null;
    target.mHasTakeTxt = null;
    target.mHasTakeImg = null;
    target.mHasTakeLayout = null;
    target.mListView = null;

    // Detaching the listeners drops their reference to the activity, which could otherwise stay
    // reachable through the views.
    notTakeLayoutView.setOnClickListener(null);
    notTakeLayoutView = null;
    hasTakeLayoutView.setOnClickListener(null);
    hasTakeLayoutView = null;
  }
}
