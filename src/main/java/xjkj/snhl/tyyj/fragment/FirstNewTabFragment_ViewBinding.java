/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds FirstNewTabFragment's @BindView fields.
 */
package xjkj.snhl.tyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Binds FirstNewTabFragment's XRecyclerView, the view with id listview. There is no decor-view
 * constructor, so the caller must pass the fragment's inflated root as source.
 */
public class FirstNewTabFragment_ViewBinding implements Unbinder {
  private FirstNewTabFragment target;

  @UiThread
  public FirstNewTabFragment_ViewBinding(FirstNewTabFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstNewTabFragment target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's reference to the recycler view.
    target.mListView = null;
  }
}
