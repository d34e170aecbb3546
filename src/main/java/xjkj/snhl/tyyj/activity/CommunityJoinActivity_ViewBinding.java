/*
 * Binds a CommunityJoinActivity's view fields to the views in its layout and routes taps on three
 * views to its join, share and add methods. The constructor looks up each required view under a
 * root view and assigns it to the target's field. The three clickable views are kept in fields so
 * that unbind can later null the target's fields and remove their listeners. Binding must happen
 * after the activity's content view is set, and unbind can succeed only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class CommunityJoinActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as cleared.
   */
  private CommunityJoinActivity target;

  /**
   * Keeps the submit view so unbind can remove its click listener; the next two fields do the same
   * for the share and add views.
   */
  private View view2131689678;

  private View view2131689787;

  private View view2131689803;

  @UiThread
  public CommunityJoinActivity_ViewBinding(CommunityJoinActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window; the activity must already have called setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityJoinActivity_ViewBinding(final CommunityJoinActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the failing field in that error.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", TextView.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", TextView.class);
    target.mStartTimeEdit = Utils.findRequiredViewAsType(source, R.id.start_time_edit, "field 'mStartTimeEdit'", TextView.class);
    target.mEndTimeEdit = Utils.findRequiredViewAsType(source, R.id.end_time_edit, "field 'mEndTimeEdit'", TextView.class);
    target.mEndEdit = Utils.findRequiredViewAsType(source, R.id.end_edit, "field 'mEndEdit'", TextView.class);
    target.mLimitNumEdit = Utils.findRequiredViewAsType(source, R.id.limit_num_edit, "field 'mLimitNumEdit'", TextView.class);
    target.mIntroduceEdit = Utils.findRequiredViewAsType(source, R.id.introduce_edit, "field 'mIntroduceEdit'", TextView.class);
    target.mInitiatorEdit = Utils.findRequiredViewAsType(source, R.id.initiator_txt, "field 'mInitiatorEdit'", TextView.class);
    target.mCurrentNum = Utils.findRequiredViewAsType(source, R.id.current_num, "field 'mCurrentNum'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mPriceTv'", TextView.class);
    target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", LinearLayout.class);
    // One lookup serves both the mSubmitTxt field and the join click, and castView checks the type
    // before the view is assigned.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'join'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    view2131689678 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a fast double tap does not call join twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'share'");
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_txt, "method 'add'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityJoinActivity target = this.target;
    // A second call to unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.titleTxt = null;
    target.mImg = null;
    target.mTitleEdit = null;
    target.mAddressEdit = null;
    target.mStartTimeEdit = null;
    target.mEndTimeEdit = null;
    target.mEndEdit = null;
    target.mLimitNumEdit = null;
    target.mIntroduceEdit = null;
    target.mInitiatorEdit = null;
    target.mCurrentNum = null;
    target.mPriceTv = null;
    target.mAddLayout = null;
    target.mSubmitTxt = null;

    // Removing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive the binding.
    view2131689678.setOnClickListener(null);
    view2131689678 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689803.setOnClickListener(null);
    view2131689803 = null;
  }
}
