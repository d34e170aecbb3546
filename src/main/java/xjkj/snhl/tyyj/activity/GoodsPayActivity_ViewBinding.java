/*
 * Connects GoodsPayActivity's annotated fields and click methods to views inside a source view,
 * then undoes it in unbind. The one-argument constructor uses the activity window's decor view as
 * that source. Each required view is looked up by id and type-checked; the address layout,
 * add-address layout and pay button also get debounced click listeners that call changeAddress or
 * submitOrder. unbind nulls the fields and detaches those listeners, and can run only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class GoodsPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private GoodsPayActivity target;

  /**
   * Views carrying click listeners are kept so unbind can remove those listeners.
   */
  private View view2131689737;

  private View view2131689756;

  private View view2131689761;

  @UiThread
  public GoodsPayActivity_ViewBinding(GoodsPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsPayActivity_ViewBinding(final GoodsPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the source view or the view has
    // another type.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'mAddressTxt'", TextView.class);
    target.mGoodsLayout = Utils.findRequiredViewAsType(source, R.id.goods_layout, "field 'mGoodsLayout'", LinearLayout.class);
    // This view serves as both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'changeAddress'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    view2131689737 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap opens the picker
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    target.mPersonNameTxt = Utils.findRequiredViewAsType(source, R.id.person_name_txt, "field 'mPersonNameTxt'", TextView.class);
    target.mPersonPhoneTxt = Utils.findRequiredViewAsType(source, R.id.person_phone_txt, "field 'mPersonPhoneTxt'", TextView.class);
    target.mPersonAddressTxt = Utils.findRequiredViewAsType(source, R.id.person_address_txt, "field 'mPersonAddressTxt'", TextView.class);
    // The add-address prompt leads to the same changeAddress picker as the filled address block.
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'mAddAddressLayout' and method 'changeAddress'");
    target.mAddAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'mAddAddressLayout'", RelativeLayout.class);
    view2131689756 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    target.mSendPriceTxt = Utils.findRequiredViewAsType(source, R.id.send_price_txt, "field 'mSendPriceTxt'", TextView.class);
    // The pay button has no field; it is looked up only to attach the submitOrder listener.
    view = Utils.findRequiredView(source, R.id.pay_txt, "method 'submitOrder'");
    view2131689761 = view;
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
    GoodsPayActivity target = this.target;
    // A second unbind fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mAddressTxt = null;
    target.mGoodsLayout = null;
    target.mAddressLayout = null;
    target.mPersonNameTxt = null;
    target.mPersonPhoneTxt = null;
    target.mPersonAddressTxt = null;
    target.mAddAddressLayout = null;
    target.mTotalPriceTxt = null;
    target.mSendPriceTxt = null;

    // Removing the listeners stops the views from keeping the activity reachable through target
    // after unbinding.
    view2131689737.setOnClickListener(null);
    view2131689737 = null;
    view2131689756.setOnClickListener(null);
    view2131689756 = null;
    view2131689761.setOnClickListener(null);
    view2131689761 = null;
  }
}
