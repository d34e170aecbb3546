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

public class ProvinceActivity_ViewBinding implements Unbinder {
  private ProvinceActivity target;

  /**
   * The raw view is kept so unbind can remove its click listener after mSelectLayout is nulled.
   */
  private View selectLayoutView;

  @UiThread
  public ProvinceActivity_ViewBinding(ProvinceActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProvinceActivity_ViewBinding(final ProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEdit'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'mDeleteImg'", ImageView.class);
    // A single lookup supplies both the mSelectLayout field and the search click target.
    view = Utils.findRequiredView(source, R.id.select_layout, "field 'mSelectLayout' and method 'search'");
    target.mSelectLayout = Utils.castView(view, R.id.select_layout, "field 'mSelectLayout'", RelativeLayout.class);
    selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    // Requires list_view to be a PullToRefreshListView; any other type fails the cast.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinceActivity target = this.target;
    // A repeated unbind throws instead of acting on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdit = null;
    target.mDeleteImg = null;
    target.mSelectLayout = null;
    target.mListView = null;

    // Detaching the listener drops the view's captured reference to the activity.
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
  }
}
