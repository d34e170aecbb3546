/*
 * Connects IntegralPayActivity's annotated fields to views found by id in a source view, and
 * routes clicks on the two address rows to changeAddress and clicks on the submit text to submit.
 * The one-argument constructor uses the activity's decor view as the source. unbind clears the
 * activity's fields and the three click listeners, and it may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class IntegralPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private IntegralPayActivity target;

  /**
   * Views that carry click listeners are kept here so unbind can detach those listeners after the
   * target fields are cleared.
   */
  private View addressLayoutView;
  private View addAddressLayoutView;
  private View submitTxtView;

  @UiThread
  public IntegralPayActivity_ViewBinding(IntegralPayActivity target) {
    // The decor view holds the whole window content, so this must run after setContentView for the
    // ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralPayActivity_ViewBinding(final IntegralPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here at once.
    target.mGoodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsImg'", ImageView.class);
    target.mGoodsTitleTxt = Utils.findRequiredViewAsType(source, R.id.goods_name_txt, "field 'mGoodsTitleTxt'", TextView.class);
    target.mGoodsIntegralTxt = Utils.findRequiredViewAsType(source, R.id.goods_integral_txt, "field 'mGoodsIntegralTxt'", TextView.class);
    // For views with click handlers, lookup and cast are split so the plain View can be kept for
    // unbind, and the description names both the field and the method for error messages.
    View view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'changeAddress'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    addressLayoutView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps open the address list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    target.mPersonNameTxt = Utils.findRequiredViewAsType(source, R.id.person_name_txt, "field 'mPersonNameTxt'", TextView.class);
    target.mPersonPhoneTxt = Utils.findRequiredViewAsType(source, R.id.person_phone_txt, "field 'mPersonPhoneTxt'", TextView.class);
    target.mPersonAddressTxt = Utils.findRequiredViewAsType(source, R.id.person_address_txt, "field 'mPersonAddressTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'mAddAddressLayout' and method 'changeAddress'");
    target.mAddAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'mAddAddressLayout'", RelativeLayout.class);
    addAddressLayoutView = view;
    // This uses the same handler as the filled address row, so either row opens the address list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    // A tap here opens the confirmation dialog through submit rather than sending the exchange
    // directly.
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
    IntegralPayActivity target = this.target;
    // A second call throws instead of silently passing over already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoodsImg = null;
    target.mGoodsTitleTxt = null;
    target.mGoodsIntegralTxt = null;
    target.mAddressLayout = null;
    target.mPersonNameTxt = null;
    target.mPersonPhoneTxt = null;
    target.mPersonAddressTxt = null;
    target.mAddAddressLayout = null;
    target.mSubmitTxt = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // handlers that capture target.
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    addAddressLayoutView.setOnClickListener(null);
    addAddressLayoutView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
  }
}
