/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds BaseWebActivity's @OnClick methods.
 */
package xjkj.snhl.tyyj.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Holds the activity and the clicked view from binding until unbind; a null target means the
 * bindings were already cleared.
 */
public class BaseWebActivity_ViewBinding implements Unbinder {
  private BaseWebActivity target;

  private View settingTxtView;

  @UiThread
  public BaseWebActivity_ViewBinding(BaseWebActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // bar_set_txt will not be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no bar_set_txt view; the description text names the share method
    // in that error.
    view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'share'");
    settingTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebActivity target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    settingTxtView.setOnClickListener(null);
    settingTxtView = null;
  }
}
