/*
 * Looks up sixteen views of the order detail screen inside a root view and stores each in the
 * matching field of an OrderDetailActivity, then clears those fields again on unbind. Construction
 * must happen after the activity's content view is set, because every lookup is required, and
 * unbind may be called only once per instance.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, when the id is absent from
    // source or the view is not of the given class. A layout change that drops or retypes one of
    // these views therefore fails here rather than later, when the field is used.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'mAddressTxt'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    target.mPersonNameTxt = Utils.findRequiredViewAsType(source, R.id.person_name_txt, "field 'mPersonNameTxt'", TextView.class);
    target.mPersonPhoneTxt = Utils.findRequiredViewAsType(source, R.id.person_phone_txt, "field 'mPersonPhoneTxt'", TextView.class);
    target.mPersonAddressTxt = Utils.findRequiredViewAsType(source, R.id.person_address_txt, "field 'mPersonAddressTxt'", TextView.class);
    target.mOrderNoTxt = Utils.findRequiredViewAsType(source, R.id.order_no_txt, "field 'mOrderNoTxt'", TextView.class);
    target.mOrderTimeTxt = Utils.findRequiredViewAsType(source, R.id.order_time_txt, "field 'mOrderTimeTxt'", TextView.class);
    target.mOrderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mOrderStatusTxt'", TextView.class);
    target.mOrderPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_price_txt, "field 'mOrderPriceTxt'", TextView.class);
    target.mSendingPriceTxt = Utils.findRequiredViewAsType(source, R.id.sending_price_txt, "field 'mSendingPriceTxt'", TextView.class);
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    target.mBtnTxt1 = Utils.findRequiredViewAsType(source, R.id.btn1_txt, "field 'mBtnTxt1'", TextView.class);
    target.mBtnTxt2 = Utils.findRequiredViewAsType(source, R.id.btn2_txt, "field 'mBtnTxt2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later call hit the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they are not held after
    // the screen is torn down.
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mAddressTxt = null;
    target.mGoodsLayout = null;
    target.mAddressLayout = null;
    target.mPersonNameTxt = null;
    target.mPersonPhoneTxt = null;
    target.mPersonAddressTxt = null;
    target.mOrderNoTxt = null;
    target.mOrderTimeTxt = null;
    target.mOrderStatusTxt = null;
    target.mOrderPriceTxt = null;
    target.mSendingPriceTxt = null;
    target.mTotalPriceTxt = null;
    target.mBtnTxt1 = null;
    target.mBtnTxt2 = null;
  }
}
