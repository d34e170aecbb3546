/*
 * Connects AboutActivity's layout views to its fields and click methods, and undoes that on
 * unbind. The constructor looks up each view by id and fails immediately if one is missing. It
 * wires debounced click listeners that call callPhone and checkVersion, and keeps those clicked
 * views so unbind can detach them. After unbind, every reference is cleared, and a second unbind
 * throws.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewAboutPhoneLayout;

  private View viewUpdateLayout;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or of another type; the description string names the field in
    // that error.
    target.mVersionTxt = Utils.findRequiredViewAsType(source, R.id.version_txt, "field 'mVersionTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_phone_layout, "method 'callPhone'");
    viewAboutPhoneLayout = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens only one confirm
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_layout, "method 'checkVersion'");
    viewUpdateLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target first makes any later unbind call fail here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTxt = null;
    target.mPhoneTxt = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity.
    viewAboutPhoneLayout.setOnClickListener(null);
    viewAboutPhoneLayout = null;
    viewUpdateLayout.setOnClickListener(null);
    viewUpdateLayout = null;
  }
}
