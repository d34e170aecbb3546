/*
 * Links the notify_property_tv view to NotifyPropertyActivity.notifyProperty using ButterKnife
 * helpers. The constructors find the view and attach a debouncing click listener. unbind detaches
 * the listener and drops both references, and may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class NotifyPropertyActivity_ViewBinding implements Unbinder {
  private NotifyPropertyActivity target;

  private View notifyPropertyTv;

  @UiThread
  public NotifyPropertyActivity_ViewBinding(NotifyPropertyActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyPropertyActivity_ViewBinding(final NotifyPropertyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the string names the bound method in that
    // error.
    view = Utils.findRequiredView(source, R.id.notify_property_tv, "method 'notifyProperty'");
    notifyPropertyTv = view;
    // The debouncing listener filters rapid repeated clicks, so quick double taps do not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.notifyProperty();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    notifyPropertyTv.setOnClickListener(null);
    notifyPropertyTv = null;
  }
}
