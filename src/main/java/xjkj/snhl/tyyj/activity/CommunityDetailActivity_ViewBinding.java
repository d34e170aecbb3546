/*
 * Connects a CommunityDetailActivity's view fields and click handlers to views found in a layout
 * tree, and undoes that link on unbind. The constructor looks up each required view by resource id
 * and casts it to the field's type. It attaches debounced click listeners that call join, share,
 * back and otherJoin on the activity. The four clickable views are kept so unbind can later detach
 * their listeners. unbind works only once; after it, target is null.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class CommunityDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings are gone, and a
   * second unbind then throws.
   */
  private CommunityDetailActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; plain field views are
   * not stored here.
   */
  private View viewSubmitTxt;

  private View viewShareImg;

  private View viewBackArrowImg;

  private View viewOtherJoinTxt;

  @UiThread
  public CommunityDetailActivity_ViewBinding(CommunityDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityDetailActivity_ViewBinding(final CommunityDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the tree or the view is not of the
    // given class; the quoted text names the field in that error.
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
    target.headImg1 = Utils.findRequiredViewAsType(source, R.id.head_img1, "field 'headImg1'", ImageView.class);
    target.headImg2 = Utils.findRequiredViewAsType(source, R.id.head_img2, "field 'headImg2'", ImageView.class);
    target.headImg3 = Utils.findRequiredViewAsType(source, R.id.head_img3, "field 'headImg3'", ImageView.class);
    target.mJoinTxt = Utils.findRequiredViewAsType(source, R.id.join_num, "field 'mJoinTxt'", TextView.class);
    target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.join_layout, "field 'mJoinLayout'", LinearLayout.class);
    // submit_txt is both a field and a click target, so it is found once and then cast separately.
    // The raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'join'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    viewSubmitTxt = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap calls join only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
    target.mRefuseTxt = Utils.findRequiredViewAsType(source, R.id.refuse_edit, "field 'mRefuseTxt'", TextView.class);
    target.mRefuseLayout = Utils.findRequiredViewAsType(source, R.id.refuse_layout, "field 'mRefuseLayout'", LinearLayout.class);
    // share_img has no field on the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.share_img, "method 'share'");
    viewShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_arrow_img, "method 'back'");
    viewBackArrowImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.other_join_txt, "method 'otherJoin'");
    viewOtherJoinTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.otherJoin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the field be nulled right away while the fields below are still cleared
    // through it.
    CommunityDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the views, so stale views are not touched
    // after unbind.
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
    target.headImg1 = null;
    target.headImg2 = null;
    target.headImg3 = null;
    target.mJoinTxt = null;
    target.mJoinLayout = null;
    target.mSubmitTxt = null;
    target.mRefuseTxt = null;
    target.mRefuseLayout = null;

    // Removing each listener stops the views from holding the anonymous listeners, which capture
    // the activity.
    viewSubmitTxt.setOnClickListener(null);
    viewSubmitTxt = null;
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewBackArrowImg.setOnClickListener(null);
    viewBackArrowImg = null;
    viewOtherJoinTxt.setOnClickListener(null);
    viewOtherJoinTxt = null;
  }
}
