/*
 * Connects IntegralActivity's annotated fields and its two click methods to views in the inflated
 * layout. The constructor finds each view by id in source, checks its type, and fails on a missing
 * view, naming the field or method in the message. The two click views are kept in fields so
 * unbind can detach their listeners. DebouncingOnClickListener drops a repeat click that arrives
 * straight after another.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import app.resources.R;
import xjkj.snhl.tyyj.widget.gridView.MyGridView;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;

public class IntegralActivity_ViewBinding implements Unbinder {
  private IntegralActivity target;

  private View integerLayoutView;

  private View rulesLayoutView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Searches the whole window by default, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mIntegralTxt = Utils.findRequiredViewAsType(source, R.id.integer_values_txt, "field 'mIntegralTxt'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.integer_grid_view, "field 'mGridView'", MyGridView.class);
    // One local view variable is reused for both click targets. Each one is also stored in its own
    // field for unbind.
    view = Utils.findRequiredView(source, R.id.integer_layout, "method 'notice'");
    integerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    view = Utils.findRequiredView(source, R.id.rules_layout, "method 'rules'");
    rulesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rules();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views once they are no longer in use.
    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.mIntegralTxt = null;
    target.mGridView = null;

    integerLayoutView.setOnClickListener(null);
    integerLayoutView = null;
    rulesLayoutView.setOnClickListener(null);
    rulesLayoutView = null;
  }
}
