/*
 * Connects IntegralGoodsActivity's seven view fields and its pay click to views found by id. A
 * required view that is missing or of the wrong type makes the constructor fail, naming the field
 * or method. The submit view is kept so unbind can remove its listener. Its debounced listener
 * drops a repeat tap that comes straight after another.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class IntegralGoodsActivity_ViewBinding implements Unbinder {
  private IntegralGoodsActivity target;

  private View submitTxtView;

  @UiThread
  public IntegralGoodsActivity_ViewBinding(IntegralGoodsActivity target) {
    // With no explicit source, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralGoodsActivity_ViewBinding(final IntegralGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mImg'", ImageView.class);
    target.mIntegerTitleTxt = Utils.findRequiredViewAsType(source, R.id.integer_title, "field 'mIntegerTitleTxt'", TextView.class);
    target.mIntegerTxt = Utils.findRequiredViewAsType(source, R.id.integer_txt, "field 'mIntegerTxt'", TextView.class);
    target.mTimeLimitTxt = Utils.findRequiredViewAsType(source, R.id.time_limit_txt, "field 'mTimeLimitTxt'", TextView.class);
    target.mFlowTxt = Utils.findRequiredViewAsType(source, R.id.flow_txt, "field 'mFlowTxt'", TextView.class);
    target.mNoticeTxt = Utils.findRequiredViewAsType(source, R.id.notice_txt, "field 'mNoticeTxt'", TextView.class);
    target.mDetailTxt = Utils.findRequiredViewAsType(source, R.id.detail_txt, "field 'mDetailTxt'", TextView.class);
    // Kept in submitTxtView only so that unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.submit_txt, "method 'pay'");
    submitTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralGoodsActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mIntegerTitleTxt = null;
    target.mIntegerTxt = null;
    target.mTimeLimitTxt = null;
    target.mFlowTxt = null;
    target.mNoticeTxt = null;
    target.mDetailTxt = null;

    // Removing the listener releases the anonymous class and its reference to the activity.
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
  }
}
