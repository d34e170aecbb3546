package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Fills AskBarChartActivity's base layout and empty image fields by id, searching the window's
 * decor view when built from the activity alone. unbind nulls both fields and throws if called a
 * second time.
 */
public class AskBarChartActivity_ViewBinding implements Unbinder {
  private AskBarChartActivity target;

  @UiThread
  public AskBarChartActivity_ViewBinding(AskBarChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskBarChartActivity_ViewBinding(AskBarChartActivity target, View source) {
    this.target = target;

    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskBarChartActivity target = this.target;
    // Clearing target first marks the binding as spent, so a repeat call fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
  }
}
