/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds GroupBuyDetailFirstActivity's @BindView fields and @OnClick method.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import app.resources.R;

/**
 * Binds seven views of GroupBuyDetailFirstActivity and routes debounced taps on join_txt to
 * join(); a single unbind() call clears all of it.
 */
public class GroupBuyDetailFirstActivity_ViewBinding implements Unbinder {
  private GroupBuyDetailFirstActivity target;

  /**
   * Held so unbind() can still remove the listener after the target's mJoinTxt has been nulled.
   */
  private View viewJoin;

  @UiThread
  public GroupBuyDetailFirstActivity_ViewBinding(GroupBuyDetailFirstActivity target) {
    // The search starts at the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupBuyDetailFirstActivity_ViewBinding(final GroupBuyDetailFirstActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing or
    // the view has the wrong type.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.goods_title_txt, "field 'mTitleTxt'", TextView.class);
    target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'mDescTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mPriceTxt'", TextView.class);
    target.mNumTxt = Utils.findRequiredViewAsType(source, R.id.num_txt, "field 'mNumTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    // join_txt is found once and serves both the field and the handler; castView checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.join_txt, "field 'mJoinTxt' and method 'join'");
    target.mJoinTxt = Utils.castView(view, R.id.join_txt, "field 'mJoinTxt'", TextView.class);
    viewJoin = view;
    // Repeat taps within the same frame are ignored across all debounced views, so a double tap
    // starts the second screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.join();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupBuyDetailFirstActivity target = this.target;
    // target is nulled on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mTitleTxt = null;
    target.mDescTxt = null;
    target.mPriceTxt = null;
    target.mNumTxt = null;
    target.mTimeTxt = null;
    target.mJoinTxt = null;

    // Removing the listener stops the view from holding the activity through the captured target.
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
