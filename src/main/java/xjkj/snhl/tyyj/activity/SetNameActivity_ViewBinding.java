/*
 * Implements ButterKnife's Unbinder for SetNameActivity. The constructor looks up each required
 * view by id in the source view and casts it into the activity's fields. Clicks on the root layout
 * and the submit view are routed to cancelKeyBoard and submit. Those two clickable views are kept
 * in fields so unbind can remove their listeners and clear every reference.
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

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  private View view2131689669;

  private View view2131689730;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    // With only the activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field and method description if the id is missing or the
    // view has another type. A layout change therefore fails at bind time instead of leaving a
    // null field.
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
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit, "field 'mSubmitTxt'", TextView.class);
    view2131689730 = view;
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
    SetNameActivity target = this.target;
    // unbind may run only once. The target is cleared first, so any second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mDeleteImg = null;
    target.mSubmitTxt = null;

    // The listeners are detached so the views no longer point back to the activity after
    // unbinding.
    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
  }
}
