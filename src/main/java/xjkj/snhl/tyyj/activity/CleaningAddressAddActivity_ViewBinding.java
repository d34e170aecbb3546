/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds CleaningAddressAddActivity's @BindView fields and @OnClick methods.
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
 * Binds CleaningAddressAddActivity's four edit fields and its submit view. province_edit and
 * submit_txt each also get a debounced click handler.
 */
public class CleaningAddressAddActivity_ViewBinding implements Unbinder {
  private CleaningAddressAddActivity target;

  /**
   * These are kept apart from the activity fields, so unbind can remove the listeners after those
   * fields are cleared.
   */
  private View provinceEditView;

  private View submitTxtView;

  @UiThread
  public CleaningAddressAddActivity_ViewBinding(CleaningAddressAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleaningAddressAddActivity_ViewBinding(final CleaningAddressAddActivity target, View source) {
    this.target = target;

    View view;
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    // province_edit is both a field and a click target, so one lookup as a View, followed by a
    // cast, serves both uses.
    view = Utils.findRequiredView(source, R.id.province_edit, "field 'mProvinceEdit' and method 'selectArea'");
    target.mProvinceEdit = Utils.castView(view, R.id.province_edit, "field 'mProvinceEdit'", EditText.class);
    provinceEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on the region field opens the picker, and repeat taps are debounced.
        target.selectArea();
      }
    });
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    // setOnClickListener makes the view clickable, so the activity's initBtn, which runs after
    // binding, is what sets the submit view's real clickable state.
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
    CleaningAddressAddActivity target = this.target;
    // A second unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five activity fields are cleared before the listeners are removed.
    target.mNameEdit = null;
    target.mPhoneEdit = null;
    target.mProvinceEdit = null;
    target.mAddressEdit = null;
    target.mSubmitTxt = null;

    // Each stored view has its listener removed, so the captured target is released.
    provinceEditView.setOnClickListener(null);
    provinceEditView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
  }
}
