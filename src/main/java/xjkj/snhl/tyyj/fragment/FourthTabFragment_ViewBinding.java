/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds FourthTabFragment's @BindView fields and @OnClick methods.
 */
package xjkj.snhl.tyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

/**
 * Fills eight FourthTabFragment view fields and wires five click targets. The arrow image and the
 * region text both call region(), the follow and all texts call followTv() and allTv(), and the
 * publish button gets only a listener. Each clickable view is kept in a field so unbind can detach
 * it.
 */
public class FourthTabFragment_ViewBinding implements Unbinder {
  private FourthTabFragment target;

  /**
   * Holding these five views is the only way unbind can reach them later, because publishBtnView
   * has no field in the fragment.
   */
  private View arrowImgView;

  private View regionTvView;

  private View followTvView;

  private View allTvView;

  private View publishBtnView;

  /**
   * source must be the fragment's root view. Any missing id throws during construction, so a
   * layout change that drops one of these ids fails at bind time.
   */
  @UiThread
  public FourthTabFragment_ViewBinding(final FourthTabFragment target, View source) {
    this.target = target;

    View view;
    // The arrow and the region text are two separate hit targets for the same region() action,
    // which lets a tap on either one do the same thing.
    view = Utils.findRequiredView(source, R.id.arrow_img, "field 'mArrowImg' and method 'region'");
    target.mArrowImg = Utils.castView(view, R.id.arrow_img, "field 'mArrowImg'", ImageView.class);
    arrowImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.region();
      }
    });
    view = Utils.findRequiredView(source, R.id.region_tv, "field 'mRegionTv' and method 'region'");
    target.mRegionTv = Utils.castView(view, R.id.region_tv, "field 'mRegionTv'", TextView.class);
    regionTvView = view;
    // This listener is a separate debounced instance that also calls region().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.region();
      }
    });
    // The follow and all texts are bound the same way, each with a field plus a debounced handler,
    // and drive followTv() and allTv().
    view = Utils.findRequiredView(source, R.id.follow_tv, "field 'mFollowTv' and method 'followTv'");
    target.mFollowTv = Utils.castView(view, R.id.follow_tv, "field 'mFollowTv'", TextView.class);
    followTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'mAllTv' and method 'allTv'");
    target.mAllTv = Utils.castView(view, R.id.all_tv, "field 'mAllTv'", TextView.class);
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allTv();
      }
    });
    // The cursor layout, its two halves and the pager are plain fields with no listeners, so
    // unbind only nulls them.
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mCursorLeft = Utils.findRequiredViewAsType(source, R.id.cursor_left, "field 'mCursorLeft'", TextView.class);
    target.mCursorRight = Utils.findRequiredViewAsType(source, R.id.cursor_right, "field 'mCursorRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // The message names only the method, so no publish field is assigned, but the view is still
    // required and binding throws if it is missing.
    view = Utils.findRequiredView(source, R.id.publish_btn, "method 'publish'");
    publishBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  /**
   * Nulls the eight fields first and then removes all five listeners. The listeners hold the final
   * target, so detaching them releases the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    FourthTabFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mArrowImg = null;
    target.mRegionTv = null;
    target.mFollowTv = null;
    target.mAllTv = null;
    target.mCursor = null;
    target.mCursorLeft = null;
    target.mCursorRight = null;
    target.mViewPager = null;

    arrowImgView.setOnClickListener(null);
    arrowImgView = null;
    regionTvView.setOnClickListener(null);
    regionTvView = null;
    followTvView.setOnClickListener(null);
    followTvView = null;
    allTvView.setOnClickListener(null);
    allTvView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
  }
}
