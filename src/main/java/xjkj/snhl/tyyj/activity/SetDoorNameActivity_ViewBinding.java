/*
 * Connects SetDoorNameActivity's fields to views in its layout and routes taps on the outer layout
 * and the save text to cancelKeyBoard and save. The two click targets are remembered here so
 * unbind can remove their listeners. unbind also nulls every injected field and may be called only
 * once.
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
import xjkj.snhl.tyyj.widget.likeWechatSwitchButton.SwitchButton;

public class SetDoorNameActivity_ViewBinding implements Unbinder {
  private SetDoorNameActivity target;

  private View layoutView;
  private View saveTxtView;

  @UiThread
  public SetDoorNameActivity_ViewBinding(SetDoorNameActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDoorNameActivity_ViewBinding(final SetDoorNameActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, citing the given description, if the id is absent or the cast
    // fails. So the layout must contain every id used below.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.nick_name_txt, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.nick_name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    // The layout's switch_button must be the app's own SwitchButton class, or the cast fails.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'mSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.save_txt, "field 'mSaveTxt' and method 'save'");
    target.mSaveTxt = Utils.castView(view, R.id.save_txt, "field 'mSaveTxt'", TextView.class);
    saveTxtView = view;
    // Debounced tap handler. Each accepted tap calls save, which either shows a prompt or calls
    // the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDoorNameActivity target = this.target;
    // target doubles as the "still bound" flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mSwitchButton = null;
    target.mSaveTxt = null;

    // The listeners hold the activity, so they are removed along with the stored references.
    layoutView.setOnClickListener(null);
    layoutView = null;
    saveTxtView.setOnClickListener(null);
    saveTxtView = null;
  }
}
