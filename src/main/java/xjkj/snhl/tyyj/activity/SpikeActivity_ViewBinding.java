/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds SpikeActivity's @BindView fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

public class SpikeActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind clears it and a repeated unbind throws when it finds null.
   */
  private SpikeActivity target;

  @UiThread
  public SpikeActivity_ViewBinding(SpikeActivity target) {
    // Looks up views from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpikeActivity_ViewBinding(SpikeActivity target, View source) {
    this.target = target;

    // list_view must be a ListView or subclass; otherwise binding fails with an exception naming
    // mListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpikeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the field so the binding keeps no reference to the activity.
    this.target = null;

    target.mListView = null;
  }
}
