/*
 * Connects a CarPayActivity to its layout. The constructor finds each required view by id under
 * the source view and stores it in the activity's fields. It also attaches debounced click
 * listeners that call the activity's cancelKeyBoard, submit and history methods. The three
 * clickable views are also kept here so that unbind can remove their listeners. unbind works once:
 * it clears the activity's view fields, detaches the listeners and drops the target.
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

public class CarPayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a second unbind call is detected and rejected.
   */
  private CarPayActivity target;

  /**
   * Clickable views kept only so unbind can remove the listeners set on them in the constructor.
   */
  private View view2131689669;

  private View view2131689730;

  private View view2131690105;

  @UiThread
  public CarPayActivity_ViewBinding(CarPayActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarPayActivity_ViewBinding(final CarPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming this description if the id is absent, so a
    // layout without R.id.layout stops binding here.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    // castView checks that the found view really is a LinearLayout before it is assigned to the
    // field.
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131689669 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one tap runs
    // cancelKeyBoard once.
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
    target.mEdit1 = Utils.findRequiredViewAsType(source, R.id.edit1, "field 'mEdit1'", EditText.class);
    target.mEdit2 = Utils.findRequiredViewAsType(source, R.id.edit2, "field 'mEdit2'", EditText.class);
    target.mEdit3 = Utils.findRequiredViewAsType(source, R.id.edit3, "field 'mEdit3'", EditText.class);
    target.mEdit4 = Utils.findRequiredViewAsType(source, R.id.edit4, "field 'mEdit4'", EditText.class);
    target.mEdit5 = Utils.findRequiredViewAsType(source, R.id.edit5, "field 'mEdit5'", EditText.class);
    target.mEdit6 = Utils.findRequiredViewAsType(source, R.id.edit6, "field 'mEdit6'", EditText.class);
    target.mEdit7 = Utils.findRequiredViewAsType(source, R.id.edit7, "field 'mEdit7'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit, "field 'mSubmitTxt'", TextView.class);
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    // bar_set_img is bound only for its click handler; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'history'");
    view2131690105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.history();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mEdit1 = null;
    target.mEdit2 = null;
    target.mEdit3 = null;
    target.mEdit4 = null;
    target.mEdit5 = null;
    target.mEdit6 = null;
    target.mEdit7 = null;
    target.mSubmitTxt = null;

    // Each listener captures target, so clearing it stops the views from keeping the activity
    // reachable.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131690105.setOnClickListener(null);
    view2131690105 = null;
  }
}
