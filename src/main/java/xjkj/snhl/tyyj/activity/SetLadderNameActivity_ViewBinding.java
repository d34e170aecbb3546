/*
 * Binds SetLadderNameActivity's name field, clear icon, save text and outer layout, and sends taps
 * on save and the layout to save and cancelKeyBoard. It keeps those two clickable views so unbind
 * can detach their listeners after nulling the activity's fields. A second unbind throws.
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

public class SetLadderNameActivity_ViewBinding implements Unbinder {
  private SetLadderNameActivity target;

  private View saveTxtView;
  private View layoutView;

  @UiThread
  public SetLadderNameActivity_ViewBinding(SetLadderNameActivity target) {
    // Uses the whole window's decor view as the lookup root, so setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLadderNameActivity_ViewBinding(final SetLadderNameActivity target, View source) {
    this.target = target;

    // Each required lookup throws, citing the quoted description, if the id is missing or the view
    // is of another type.
    target.mName = Utils.findRequiredViewAsType(source, R.id.nick_name_txt, "field 'mName'", EditText.class);
    target.mDeleteImg = Utils.findRequiredViewAsType(source, R.id.nick_name_delete_img, "field 'mDeleteImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_txt, "field 'mSave' and method 'save'");
    target.mSave = Utils.castView(view, R.id.save_txt, "field 'mSave'", TextView.class);
    saveTxtView = view;
    // Debouncing listener; each accepted tap calls save on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLadderNameActivity target = this.target;
    // target is cleared first, so the null also marks this binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mDeleteImg = null;
    target.mSave = null;
    target.mLayout = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener holds.
    saveTxtView.setOnClickListener(null);
    saveTxtView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
