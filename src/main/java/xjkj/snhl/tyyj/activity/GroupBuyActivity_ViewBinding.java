/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds GroupBuyActivity's @BindView fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Binds list_view to GroupBuyActivity.mListView and nothing else; unbind() clears that field once.
 */
public class GroupBuyActivity_ViewBinding implements Unbinder {
  private GroupBuyActivity target;

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target) {
    // The search starts at the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyActivity_ViewBinding(GroupBuyActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if list_view is missing or is not a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyActivity target = this.target;
    // Calling unbind() a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
