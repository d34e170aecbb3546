/*
 * Connects CleaningPay1Activity's layout to its fields and click handlers, and undoes this in
 * unbind. The constructor finds each id under the source view and casts it to the field's type.
 * For clickable ids it also keeps the view in a private field, so that unbind can detach the
 * listener later. address_layout and add_address_layout both call changeAddress; start_time_edit,
 * end_time_edit and pay_txt call their own handlers. pay_txt has a listener but no activity field.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class CleaningPay1Activity_ViewBinding implements Unbinder {
  private CleaningPay1Activity target;

  /**
   * These views are held only so that unbind can clear their listeners.
   */
  private View viewAddressLayout;

  private View viewAddAddressLayout;

  private View viewStartTimeEdit;

  private View viewEndTimeEdit;

  private View viewPayTxt;

  @UiThread
  public CleaningPay1Activity_ViewBinding(CleaningPay1Activity target) {
    // Uses the window's decor view as the root, so the content view must already be set; onCreate
    // calls ButterKnife.bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleaningPay1Activity_ViewBinding(final CleaningPay1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this quoted description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'changeAddress'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
    viewAddressLayout = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling changeAddress.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAddress();
      }
    });
    target.mPersonNameTxt = Utils.findRequiredViewAsType(source, R.id.person_name_txt, "field 'mPersonNameTxt'", TextView.class);
    target.mPersonPhoneTxt = Utils.findRequiredViewAsType(source, R.id.person_phone_txt, "field 'mPersonPhoneTxt'", TextView.class);
    target.mPersonAddressTxt = Utils.findRequiredViewAsType(source, R.id.person_address_txt, "field 'mPersonAddressTxt'", TextView.class);
    // This second view also calls changeAddress, so both the filled address card and the add
    // prompt open the list.
    view = Utils.findRequiredView(source, R.id.add_address_layout, "field 'mAddAddressLayout' and method 'changeAddress'");
    target.mAddAddressLayout = Utils.castView(view, R.id.add_address_layout, "field 'mAddAddressLayout'", RelativeLayout.class);
    viewAddAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mStartTimeEdit' and method 'startTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mStartTimeEdit'", EditText.class);
    viewStartTimeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startTime();
      }
    });
    // The delete icon gets only a field; it has no click binding here.
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mStartTimeDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mEndTimeEdit' and method 'endTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mEndTimeEdit'", EditText.class);
    viewEndTimeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endTime();
      }
    });
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    // pay_txt has no activity field. Only its click is bound, and its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.pay_txt, "method 'submitOrder'");
    viewPayTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleaningPay1Activity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes the repeat check above work.
    this.target = null;

    // Nulls the activity's view fields so it stops holding the views.
    target.mAddressLayout = null;
    target.mPersonNameTxt = null;
    target.mPersonPhoneTxt = null;
    target.mPersonAddressTxt = null;
    target.mAddAddressLayout = null;
    target.mStartTimeEdit = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeEdit = null;
    target.mTotalPriceTxt = null;

    // Each listener is detached before its reference is dropped, so the anonymous listeners no
    // longer point at the activity.
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewAddAddressLayout.setOnClickListener(null);
    viewAddAddressLayout = null;
    viewStartTimeEdit.setOnClickListener(null);
    viewStartTimeEdit = null;
    viewEndTimeEdit.setOnClickListener(null);
    viewEndTimeEdit = null;
    viewPayTxt.setOnClickListener(null);
    viewPayTxt = null;
  }
}
