/*
 * Wires the order_txt view found under the given source view to target.order() through a
 * debouncing click listener, and keeps that view so that unbind can detach the listener; unbind
 * may run only once.
 */
package xjkj.snhl.tyyj.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class BottomBtnWebActivity_ViewBinding implements Unbinder {
  private BottomBtnWebActivity target;

  private View view2131689712;

  @UiThread
  public BottomBtnWebActivity_ViewBinding(BottomBtnWebActivity target) {
    // Without an explicit source, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BottomBtnWebActivity_ViewBinding(final BottomBtnWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.order_txt, "method 'order'");
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131689712.setOnClickListener(null);
    view2131689712 = null;
  }
}
