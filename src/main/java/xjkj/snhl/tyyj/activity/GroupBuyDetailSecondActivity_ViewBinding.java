/*
 * Assigns the activity's bound view fields from the given root and routes repay_txt clicks to
 * repay, then undoes this in unbind. The one-argument constructor uses the window's decor view, so
 * the layout must already be set, as onCreate does before binding.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class GroupBuyDetailSecondActivity_ViewBinding implements Unbinder {
  private GroupBuyDetailSecondActivity target;

  private View repayView;

  @UiThread
  public GroupBuyDetailSecondActivity_ViewBinding(GroupBuyDetailSecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyDetailSecondActivity_ViewBinding(final GroupBuyDetailSecondActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
    // field in that error.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mImg'", ImageView.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.goods_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mPriceTxt'", TextView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mAreaEdit = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaEdit'", EditText.class);
    target.mPayMethodEdit = Utils.findRequiredViewAsType(source, R.id.pay_method_edit, "field 'mPayMethodEdit'", EditText.class);
    // One view serves as both mPayTxt and the click target, and is kept in repayView so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.repay_txt, "field 'mPayTxt' and method 'repay'");
    target.mPayTxt = Utils.castView(view, R.id.repay_txt, "field 'mPayTxt'", TextView.class);
    repayView = view;
    // Rapid repeat clicks are ignored, so a quick double tap opens one confirm dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyDetailSecondActivity target = this.target;
    // A second unbind throws because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mTitleTxt = null;
    target.mPriceTxt = null;
    target.mPhoneEdit = null;
    target.mNameEdit = null;
    target.mAreaEdit = null;
    target.mPayMethodEdit = null;
    target.mPayTxt = null;

    repayView.setOnClickListener(null);
    repayView = null;
  }
}
