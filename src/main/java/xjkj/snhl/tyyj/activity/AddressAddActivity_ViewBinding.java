/*
 * Connects AddressAddActivity's ten layout views to its fields, and ties three of them to click
 * methods. The layout root hides the keyboard, the province field opens the region picker, and the
 * submit text sends the form. Every lookup fails immediately on a missing id or wrong type. The
 * three clicked views are kept so unbind can detach their listeners. unbind nulls every field on
 * the activity and may run only once; a second call throws. Fields are usable only between
 * construction and unbind, which is why the activity binds right after setting its content.
 */
package xjkj.snhl.tyyj.activity;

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

public class AddressAddActivity_ViewBinding implements Unbinder {
  private AddressAddActivity target;

  private View viewLayout;

  private View viewSubmitTxt;

  private View viewProvinceEdit;

  @UiThread
  public AddressAddActivity_ViewBinding(AddressAddActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressAddActivity_ViewBinding(final AddressAddActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once, so a missing-id error
    // names both uses in a single message.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    // The cast throws if the view found under this id is not the declared type.
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    viewLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    // The province field opens the picker when tapped, so the region is chosen from the wheel
    // rather than typed.
    view = Utils.findRequiredView(source, R.id.province_edit, "field 'mProvinceEdit' and method 'selectArea'");
    target.mProvinceEdit = Utils.castView(view, R.id.province_edit, "field 'mProvinceEdit'", EditText.class);
    viewProvinceEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectArea();
      }
    });
    target.mProvinceDeleteImg = Utils.findRequiredViewAsType(source, R.id.province_delete_img, "field 'mProvinceDeleteImg'", ImageView.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", EditText.class);
    target.mAddressDeleteImg = Utils.findRequiredViewAsType(source, R.id.address_delete_img, "field 'mAddressDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    viewSubmitTxt = view;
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
    AddressAddActivity target = this.target;
    // Taking and clearing target first makes a repeated unbind fail here before anything is nulled
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released even if this binding object lives
    // on.
    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mProvinceEdit = null;
    target.mProvinceDeleteImg = null;
    target.mAddressEdit = null;
    target.mAddressDeleteImg = null;
    target.mSubmitTxt = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewProvinceEdit.setOnClickListener(null);
    viewProvinceEdit = null;
    viewSubmitTxt.setOnClickListener(null);
    viewSubmitTxt = null;
  }
}
