/*
 * Connects WeiListActivity's annotated fields and click handlers to views in the activity's
 * window. The constructor finds each required view, casts it to the field's type, and wires the
 * two tab layouts so that a click calls notTake or hasTake. The binder keeps the target and both
 * clickable views so that unbind can clear them, and it can be unbound only once.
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

public class WeiListActivity_ViewBinding implements Unbinder {
  private WeiListActivity target;

  private View notTakeLayoutView;
  private View hasTakeLayoutView;

  @UiThread
  public WeiListActivity_ViewBinding(WeiListActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeiListActivity_ViewBinding(final WeiListActivity target, View source) {
    this.target = target;

    View view;
    target.mNotPayTxt = Utils.findRequiredViewAsType(source, R.id.not_take_txt, "field 'mNotPayTxt'", TextView.class);
    target.mNotPayImg = Utils.findRequiredViewAsType(source, R.id.not_take_img, "field 'mNotPayImg'", ImageView.class);
    // The layout view is looked up once and used for both the field and the click listener; the
    // description string goes into the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.not_take_layout, "field 'mNotPayLayout' and method 'notTake'");
    target.mNotPayLayout = Utils.castView(view, R.id.not_take_layout, "field 'mNotPayLayout'", RelativeLayout.class);
    notTakeLayoutView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notTake();
      }
    });
    target.mHasPayTxt = Utils.findRequiredViewAsType(source, R.id.has_take_txt, "field 'mHasPayTxt'", TextView.class);
    target.mHasPayImg = Utils.findRequiredViewAsType(source, R.id.has_take_img, "field 'mHasPayImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.has_take_layout, "field 'mHasPayLayout' and method 'hasTake'");
    target.mHasPayLayout = Utils.castView(view, R.id.has_take_layout, "field 'mHasPayLayout'", RelativeLayout.class);
    hasTakeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.hasTake();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeiListActivity target = this.target;
    // A second unbind fails at once instead of clearing twice; target is nulled first so the
    // binder stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotPayTxt = null;
    target.mNotPayImg = null;
    target.mNotPayLayout = null;
    target.mHasPayTxt = null;
    target.mHasPayImg = null;
    target.mHasPayLayout = null;
    target.mListView = null;

    // Removing the listeners drops their references to the target before the stored views are
    // released.
    notTakeLayoutView.setOnClickListener(null);
    notTakeLayoutView = null;
    hasTakeLayoutView.setOnClickListener(null);
    hasTakeLayoutView = null;
  }
}
