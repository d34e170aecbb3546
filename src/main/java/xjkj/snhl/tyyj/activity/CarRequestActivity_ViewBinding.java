/*
 * Binds the views of a CarRequestActivity screen to the activity's fields and wires two click
 * handlers, then undoes all of it in unbind. The constructor looks up each required view by id
 * under a source view and casts it to the expected widget type. If a view is missing or has the
 * wrong type, the lookup fails, and the quoted description names the field and method involved.
 * Clicks on the layout and submit views call cancelKeyBoard and submit on the activity. unbind may
 * run only once: it nulls every bound field and detaches both listeners.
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

public class CarRequestActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; null afterwards, which is how a repeated
   * unbind is detected.
   */
  private CarRequestActivity target;

  /**
   * The raw clickable views are kept here so unbind can remove their listeners even after the
   * target's typed fields are nulled.
   */
  private View layoutView;
  private View submitView;

  @UiThread
  public CarRequestActivity_ViewBinding(CarRequestActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarRequestActivity_ViewBinding(final CarRequestActivity target, View source) {
    this.target = target;

    View view;
    // One view serves both as the mLayout field and as the click target for cancelKeyBoard, so it
    // is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    // The anonymous listener captures the target, so it keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need no
    // listener.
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
    submitView = view;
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
    CarRequestActivity target = this.target;
    // A second unbind fails loudly rather than silently nulling fields on an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, so any later unbind call hits the guard above.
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

    // Removing the listeners drops the views' references to the captured target.
    layoutView.setOnClickListener(null);
    layoutView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
