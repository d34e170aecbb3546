/*
 * Binds MyCommunityListActivity1's two tab texts, a cursor layout and a ViewPager. Clicks on the
 * tab texts go to JoinTv and PublishTv, and clicks on bar_set_img go to publish. The clickable
 * views are kept so unbind can detach their listeners after nulling the activity's fields, and
 * unbind runs only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class MyCommunityListActivity1_ViewBinding implements Unbinder {
  private MyCommunityListActivity1 target;

  /**
   * Views that carry listeners, stored only for unbind.
   */
  private View joinView;
  private View publishView;
  private View barSetImgView;

  @UiThread
  public MyCommunityListActivity1_ViewBinding(MyCommunityListActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommunityListActivity1_ViewBinding(final MyCommunityListActivity1 target, View source) {
    this.target = target;

    // The tab text is fetched once as a View and then cast, so the field and the click listener
    // share one instance.
    View view = Utils.findRequiredView(source, R.id.my_join_txt, "field 'mJoinTv' and method 'JoinTv'");
    target.mJoinTv = Utils.castView(view, R.id.my_join_txt, "field 'mJoinTv'", TextView.class);
    joinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JoinTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_publish_txt, "field 'mPublishTv' and method 'PublishTv'");
    target.mPublishTv = Utils.castView(view, R.id.my_publish_txt, "field 'mPublishTv'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PublishTv();
      }
    });
    // mCursor and mViewPager are plain fields with no listener, so unbind only nulls them.
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    // bar_set_img has no field, only the publish handler.
    view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'publish'");
    barSetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommunityListActivity1 target = this.target;
    // A second unbind throws here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJoinTv = null;
    target.mPublishTv = null;
    target.mCursor = null;
    target.mViewPager = null;

    // Removing the listeners drops their captured reference to the activity.
    joinView.setOnClickListener(null);
    joinView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    barSetImgView.setOnClickListener(null);
    barSetImgView = null;
  }
}
