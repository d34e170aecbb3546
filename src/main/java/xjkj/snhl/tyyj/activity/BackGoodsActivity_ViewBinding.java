/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds BackGoodsActivity's @BindView fields and @OnClick method.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Binds BackGoodsActivity's two edit fields and its submit view, and sends taps on the submit view
 * to submit.
 */
public class BackGoodsActivity_ViewBinding implements Unbinder {
  private BackGoodsActivity target;

  /**
   * This is the same view as mSubmitTxt. It is kept separately because unbind clears the activity
   * field before it removes the listener.
   */
  private View viewSubmit;

  @UiThread
  public BackGoodsActivity_ViewBinding(BackGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackGoodsActivity_ViewBinding(final BackGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderEdit = Utils.findRequiredViewAsType(source, R.id.order_edit, "field 'mOrderEdit'", EditText.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    // submit_txt is both a field and a click target, so it is found once as a plain View and then
    // cast; a wrong type fails in castView, naming the field.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so a
    // very fast double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackGoodsActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views it has unbound.
    target.mOrderEdit = null;
    target.mContentEdit = null;
    target.mSubmitTxt = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
