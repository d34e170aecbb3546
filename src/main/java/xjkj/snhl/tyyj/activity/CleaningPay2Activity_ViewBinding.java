/*
 * Finds the activity's address, time, price and total text views and its two payment image views
 * by resource id, then stores each one in a field on the target. It also sends taps on the two
 * images and on the pay text to target.zfb(), wx() and submitOrder(). unbind() clears those fields
 * and listeners again, and it may be called only once for each binding.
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

public class CleaningPay2Activity_ViewBinding implements Unbinder {
  private CleaningPay2Activity target;

  /**
   * The click views are kept here so unbind can detach their listeners; the pay text has no field
   * on the target, so this is its only reference.
   */
  private View zfbPayImgView;

  private View wxPayImgView;

  private View payTxtView;

  @UiThread
  public CleaningPay2Activity_ViewBinding(CleaningPay2Activity target) {
    // With no source given, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleaningPay2Activity_ViewBinding(final CleaningPay2Activity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing or the view is not a TextView; the quoted text names the
    // field in that error.
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTxt'", TextView.class);
    target.mPrice1Txt = Utils.findRequiredViewAsType(source, R.id.price_1_tv, "field 'mPrice1Txt'", TextView.class);
    target.mPriceDesTxt = Utils.findRequiredViewAsType(source, R.id.price_des_tv, "field 'mPriceDesTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zfb_pay_img, "field 'mZfbPayImg' and method 'zfb'");
    target.mZfbPayImg = Utils.castView(view, R.id.zfb_pay_img, "field 'mZfbPayImg'", ImageView.class);
    zfbPayImgView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one double tap does not run zfb()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zfb();
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_pay_img, "field 'mWxPayImg' and method 'wx'");
    target.mWxPayImg = Utils.castView(view, R.id.wx_pay_img, "field 'mWxPayImg'", ImageView.class);
    wxPayImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx();
      }
    });
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    // This id is bound only to a method, so the view is neither cast nor assigned to the target.
    view = Utils.findRequiredView(source, R.id.pay_txt, "method 'submitOrder'");
    payTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningPay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.mAddressTxt = null;
    target.mTimeTxt = null;
    target.mPrice1Txt = null;
    target.mPriceDesTxt = null;
    target.mZfbPayImg = null;
    target.mWxPayImg = null;
    target.mTotalPriceTxt = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable.
    zfbPayImgView.setOnClickListener(null);
    zfbPayImgView = null;
    wxPayImgView.setOnClickListener(null);
    wxPayImgView = null;
    payTxtView.setOnClickListener(null);
    payTxtView = null;
  }
}
