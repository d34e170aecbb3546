/*
 * Connects the two buttons on the ladder control screen to the activity. The constructor finds
 * each required view under the source view. It gives each one a debouncing click listener that
 * calls openLadder or setOpenTime on the target. It keeps the view in view2131689928 or
 * view2131689927 so that unbind can later remove the listener and drop the reference.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class LadderControlActivity_ViewBinding implements Unbinder {
  private LadderControlActivity target;

  private View view2131689928;

  private View view2131689927;

  @UiThread
  public LadderControlActivity_ViewBinding(LadderControlActivity target) {
    // The root is the window's decor view. The content view must already be set, or the
    // required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LadderControlActivity_ViewBinding(final LadderControlActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.open_ladder, "method 'openLadder'");
    view2131689928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLadder();
      }
    });
    view = Utils.findRequiredView(source, R.id.ladder_setopentime, "method 'setOpenTime'");
    view2131689927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOpenTime();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target shows that unbind already ran, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131689928.setOnClickListener(null);
    view2131689928 = null;
    view2131689927.setOnClickListener(null);
    view2131689927 = null;
  }
}
