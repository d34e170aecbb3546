/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds FaceFragment's @BindView fields and @OnClick methods.
 */
package xjkj.snhl.tyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Fills eight view fields of FaceFragment and routes taps on the camera image to camera() and taps
 * on the submit text to submit(). Both clickable views are kept here so their listeners can be
 * removed again.
 */
public class FaceFragment_ViewBinding implements Unbinder {
  private FaceFragment target;

  private View ivCameraView;

  private View tvSubmitView;

  /**
   * source must be the fragment's inflated root. Any of the eight ids missing from it makes
   * binding throw at once rather than leave a field null.
   */
  @UiThread
  public FaceFragment_ViewBinding(final FaceFragment target, View source) {
    this.target = target;

    View view;
    target.mLLName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'mLLName'", LinearLayout.class);
    target.mLLNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'mLLNumber'", LinearLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
    // One lookup serves both the mImageView field and the camera() listener; the cast on the next
    // line only checks the type.
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'mImageView' and method 'camera'");
    target.mImageView = Utils.castView(view, R.id.iv_camera, "field 'mImageView'", ImageView.class);
    ivCameraView = view;
    // DebouncingOnClickListener drops further taps until it re-enables itself on the main thread,
    // so a quick double tap calls camera() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.camera();
      }
    });
    target.mLLPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'mLLPhone'", LinearLayout.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'submit'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    // The submit tap is debounced the same way, which keeps a double tap from calling submit()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  /**
   * Clears the fields first, then detaches both listeners. The listeners capture the final target
   * parameter, so detaching them is what releases the fragment from the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    FaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLName = null;
    target.mLLNumber = null;
    target.mEtName = null;
    target.mEtNumber = null;
    target.mImageView = null;
    target.mLLPhone = null;
    target.mEtPhone = null;
    target.mTvSubmit = null;

    ivCameraView.setOnClickListener(null);
    ivCameraView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
