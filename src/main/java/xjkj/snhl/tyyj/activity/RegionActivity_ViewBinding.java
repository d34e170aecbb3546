/*
 * Connects RegionActivity's annotated fields to views found by id under the given root, using the
 * window decor view when only the activity is given. Clicks on the select layout are routed to
 * search() through a debouncing listener. unbind clears the fields and the listener, and throws if
 * it is called a second time.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class RegionActivity_ViewBinding implements Unbinder {
  private RegionActivity target;

  /**
   * Held so that unbind can detach the click listener from the select layout after the activity's
   * fields are cleared.
   */
  private View view2131690019;

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionActivity_ViewBinding(final RegionActivity target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'mDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'search'");
    target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    view2131690019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionActivity target = this.target;
    // Reaching here with a null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mDeleteImg = null;
    target.mSelectLayout = null;
    target.mListView = null;

    view2131690019.setOnClickListener(null);
    view2131690019 = null;
  }
}
