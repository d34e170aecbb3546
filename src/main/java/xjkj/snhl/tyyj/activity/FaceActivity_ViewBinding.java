/*
 * Connects the face screen's layout to FaceActivity. It fills the two tab layouts and view1 and
 * view2, and sends clicks on the tabs to faceMine and faceFami. unbind clears those fields and
 * removes both click listeners, and it may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class FaceActivity_ViewBinding implements Unbinder {
  private FaceActivity target;

  private View faceMineView;
  private View faceFamiView;

  @UiThread
  public FaceActivity_ViewBinding(FaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceActivity_ViewBinding(final FaceActivity target, View source) {
    this.target = target;

    // Found once and then cast, so the field and the click listener share the same view. An absent
    // id throws an exception naming both uses.
    View view = Utils.findRequiredView(source, R.id.ll_face_mine, "field 'mLLfaceMine' and method 'faceMine'");
    target.mLLfaceMine = Utils.castView(view, R.id.ll_face_mine, "field 'mLLfaceMine'", LinearLayout.class);
    faceMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceMine();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_fami, "field 'mLLfaceFami' and method 'faceFami'");
    target.mLLfaceFami = Utils.castView(view, R.id.ll_face_fami, "field 'mLLfaceFami'", LinearLayout.class);
    faceFamiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceFami();
      }
    });
    // view1 and view2 are taken as plain View, so no cast or type check applies.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLfaceMine = null;
    target.mLLfaceFami = null;
    target.view1 = null;
    target.view2 = null;

    // Removing the listeners keeps the views from holding the activity after unbind.
    faceMineView.setOnClickListener(null);
    faceMineView = null;
    faceFamiView.setOnClickListener(null);
    faceFamiView = null;
  }
}
