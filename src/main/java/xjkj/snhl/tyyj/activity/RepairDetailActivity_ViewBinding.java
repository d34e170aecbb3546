/*
 * Connects RepairDetailActivity's annotated fields and click handlers to views in its layout. The
 * constructor looks up each id under a root view, assigns the fields, and wires comment_2 and
 * cancel_1 to comment() and cancel(). It keeps those two views so unbind can detach their
 * listeners. unbind clears the fields and listeners, and a second call throws.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class RepairDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RepairDetailActivity target;

  /**
   * Holds the comment_2 view so unbind can remove its listener.
   */
  private View view2131690032;

  /**
   * Holds the cancel_1 view for the same reason.
   */
  private View view2131690030;

  @UiThread
  public RepairDetailActivity_ViewBinding(RepairDetailActivity target) {
    // The default root is the window's decor view, so this must run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairDetailActivity_ViewBinding(final RepairDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or of another type, and the message
    // names the field it was filling.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_txt, "field 'mTypeTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
    target.mUserTxt = Utils.findRequiredViewAsType(source, R.id.user_txt, "field 'mUserTxt'", TextView.class);
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'mContentTxt'", TextView.class);
    target.mSuggestTxt = Utils.findRequiredViewAsType(source, R.id.suggest_txt, "field 'mSuggestTxt'", TextView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mPicLayout'", GridLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", RelativeLayout.class);
    target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.comment_txt, "field 'mCommentTxt'", TextView.class);
    // One lookup serves both the mComment2Txt field and the comment() click binding.
    view = Utils.findRequiredView(source, R.id.comment_2, "field 'mComment2Txt' and method 'comment'");
    target.mComment2Txt = Utils.castView(view, R.id.comment_2, "field 'mComment2Txt'", TextView.class);
    view2131690032 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap opens only one comment
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.comment();
      }
    });
    target.mRecallTxt = Utils.findRequiredViewAsType(source, R.id.recall_txt, "field 'mRecallTxt'", TextView.class);
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'mStatusImg'", ImageView.class);
    target.mResultTxt = Utils.findRequiredViewAsType(source, R.id.result_txt, "field 'mResultTxt'", TextView.class);
    target.mWaitLayout = Utils.findRequiredViewAsType(source, R.id.wait_status_layout, "field 'mWaitLayout'", LinearLayout.class);
    target.mClearLayout = Utils.findRequiredViewAsType(source, R.id.clear_status_layout, "field 'mClearLayout'", LinearLayout.class);
    // cancel_1 is bound only as a click target and no field holds it.
    view = Utils.findRequiredView(source, R.id.cancel_1, "method 'cancel'");
    view2131690030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairDetailActivity target = this.target;
    // Unbinding twice fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mTypeTxt = null;
    target.mStatusTxt = null;
    target.mUserTxt = null;
    target.mRegionTxt = null;
    target.mTimeTxt = null;
    target.mContentTxt = null;
    target.mSuggestTxt = null;
    target.mPicLayout = null;
    target.mCommentLayout = null;
    target.mCommentTxt = null;
    target.mComment2Txt = null;
    target.mRecallTxt = null;
    target.mStatusImg = null;
    target.mResultTxt = null;
    target.mWaitLayout = null;
    target.mClearLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view2131690032.setOnClickListener(null);
    view2131690032 = null;
    view2131690030.setOnClickListener(null);
    view2131690030 = null;
  }
}
