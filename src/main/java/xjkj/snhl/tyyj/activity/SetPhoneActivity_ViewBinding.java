/*
 * Implements ButterKnife's Unbinder for SetPhoneActivity. The constructor finds each required view
 * by id in the source view and stores it in the activity's fields. Clicks on the root layout, the
 * send-code view and the submit view are routed to cancelKeyBoard, sendVerifyCode and submitPhone.
 * Those three clickable views are kept in fields of their own so unbind can remove their
 * listeners. The edit fields and clear icons get no listeners here, because the activity's
 * initEditText adds them.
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

public class SetPhoneActivity_ViewBinding implements Unbinder {
  private SetPhoneActivity target;

  private View view2131689669;

  private View view2131690048;

  private View view2131690049;

  @UiThread
  public SetPhoneActivity_ViewBinding(SetPhoneActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPhoneActivity_ViewBinding(final SetPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field and method description if the id is missing or the
    // view has another type. Binding therefore fails at once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131689669 = view;
    // DebouncingOnClickListener forwards the click to doClick, which calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Views without click handlers are looked up and cast in a single call.
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mDeletePhoneImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mDeletePhoneImg'", ImageView.class);
    target.mVerifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_code_edit, "field 'mVerifyEdit'", EditText.class);
    target.mVerify_delete_img = Utils.findRequiredViewAsType(source, R.id.verify_code_delete_img, "field 'mVerify_delete_img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_verify_code_txt, "field 'mSendCodeTxt' and method 'sendVerifyCode'");
    target.mSendCodeTxt = Utils.castView(view, R.id.login_verify_code_txt, "field 'mSendCodeTxt'", TextView.class);
    view2131690048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitPhone, "field 'mSubmitTxt' and method 'submitPhone'");
    target.mSubmitTxt = Utils.castView(view, R.id.submitPhone, "field 'mSubmitTxt'", TextView.class);
    view2131690049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPhoneActivity target = this.target;
    // unbind may run only once. The target is cleared first, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields means any later use of them after unbinding fails with a null
    // reference.
    target.mLayout = null;
    target.mPhoneEdit = null;
    target.mDeletePhoneImg = null;
    target.mVerifyEdit = null;
    target.mVerify_delete_img = null;
    target.mSendCodeTxt = null;
    target.mSubmitTxt = null;

    // Each stored view drops its listener so it no longer points back to the activity.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131690048.setOnClickListener(null);
    view2131690048 = null;
    view2131690049.setOnClickListener(null);
    view2131690049 = null;
  }
}
