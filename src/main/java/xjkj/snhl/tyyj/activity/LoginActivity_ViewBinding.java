/*
 * Connects LoginActivity's fields and click handlers to the views of a root view, and undoes this
 * in unbind. The constructor looks up each view by id and casts it into the activity field of the
 * same name. Views that handle clicks are also kept in a view… field and given a
 * DebouncingOnClickListener that calls the matching activity method. unbind clears the activity
 * fields, then detaches and drops each listener view.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each view… field keeps a view that received a click listener, so unbind can detach it later.
   */
  private View view2131689669;

  private View view2131689933;

  private View view2131689938;

  private View view2131689939;

  private View view2131689940;

  private View view2131689937;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; LoginActivity
    // calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception, using this description in its message, when the id
    // is not in the layout. This one view serves both the mLayout field and the cancelKeyBoard
    // click.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131689669 = view;
    // Debouncing drops clicks that arrive in quick succession, so a double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    target.mPhoneLineView = Utils.findRequiredView(source, R.id.phone_line, "field 'mPhoneLineView'");
    target.mPhoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'mPhoneImg'", ImageView.class);
    target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'mCodeEdit'", EditText.class);
    target.mCodeDeleteImg = Utils.findRequiredViewAsType(source, R.id.code_delete_img, "field 'mCodeDeleteImg'", ImageView.class);
    target.mCodeLineView = Utils.findRequiredView(source, R.id.code_line, "field 'mCodeLineView'");
    target.mCodeImg = Utils.findRequiredViewAsType(source, R.id.code_img, "field 'mCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.send_code_txt, "field 'mSendCodeTxt' and method 'sendVerifyCode'");
    target.mSendCodeTxt = Utils.castView(view, R.id.send_code_txt, "field 'mSendCodeTxt'", TextView.class);
    view2131689933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_txt, "field 'mSubmitTxt' and method 'login'");
    target.mSubmitTxt = Utils.castView(view, R.id.login_txt, "field 'mSubmitTxt'", TextView.class);
    view2131689938 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.mCk = Utils.findRequiredViewAsType(source, R.id.ck_select, "field 'mCk'", CheckBox.class);
    // qq_img, wechat_img and tv_user_notice have no field in the activity; only their click
    // handlers are bound.
    view = Utils.findRequiredView(source, R.id.qq_img, "method 'QQLogin'");
    view2131689940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.QQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_img, "method 'wechatLogin'");
    view2131689939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_notice, "method 'userNotice'");
    view2131689937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userNotice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mPhoneLineView = null;
    target.mPhoneImg = null;
    target.mCodeEdit = null;
    target.mCodeDeleteImg = null;
    target.mCodeLineView = null;
    target.mCodeImg = null;
    target.mSendCodeTxt = null;
    target.mSubmitTxt = null;
    target.mCk = null;

    // Detaching the listeners removes the views' last references to the activity through these
    // click handlers.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131689933.setOnClickListener(null);
    view2131689933 = null;
    view2131689938.setOnClickListener(null);
    view2131689938 = null;
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131689939.setOnClickListener(null);
    view2131689939 = null;
    view2131689937.setOnClickListener(null);
    view2131689937 = null;
  }
}
