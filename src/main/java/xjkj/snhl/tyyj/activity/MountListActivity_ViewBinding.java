/*
 * Binds MountListActivity's pull-to-refresh list field and routes taps on the title bar's
 * bar_set_img view to publish(), undoing both on unbind.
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

public class MountListActivity_ViewBinding implements Unbinder {
  private MountListActivity target;

  /**
   * Kept so that unbind can detach the click listener from it.
   */
  private View barSetImgView;

  @UiThread
  public MountListActivity_ViewBinding(MountListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MountListActivity_ViewBinding(final MountListActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    // This view has no field in the activity and serves only as a click target; a missing id still
    // throws.
    View view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'publish'");
    barSetImgView = view;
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
    MountListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    // Removing the listener drops its reference to the activity, which the view would otherwise
    // keep.
    barSetImgView.setOnClickListener(null);
    barSetImgView = null;
  }
}
