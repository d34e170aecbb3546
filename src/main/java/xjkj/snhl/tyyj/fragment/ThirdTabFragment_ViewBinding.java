/*
 * ButterKnife binding for ThirdTabFragment. The constructor looks up each required view in the
 * inflated layout and casts it into the fragment's fields. It also routes clicks on the two tab
 * labels to noticeTv and newsTv through debouncing listeners. The clicked views are kept so that
 * unbind can detach their listeners after clearing the fragment's fields.
 */
package xjkj.snhl.tyyj.fragment;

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

public class ThirdTabFragment_ViewBinding implements Unbinder {
  private ThirdTabFragment target;

  private View noticeTvView;
  private View newsTvView;

  @UiThread
  public ThirdTabFragment_ViewBinding(final ThirdTabFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes these Utils calls throw, with the quoted field and
    // method names in the message.
    view = Utils.findRequiredView(source, R.id.notice_tv, "field 'mNoticeTv' and method 'noticeTv'");
    target.mNoticeTv = Utils.castView(view, R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    noticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.news_tv, "field 'mNewsTv' and method 'newsTv'");
    target.mNewsTv = Utils.castView(view, R.id.news_tv, "field 'mNewsTv'", TextView.class);
    newsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsTv();
      }
    });
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mCursorLeft = Utils.findRequiredViewAsType(source, R.id.cursor_left, "field 'mCursorLeft'", TextView.class);
    target.mCursorRight = Utils.findRequiredViewAsType(source, R.id.cursor_right, "field 'mCursorRight'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdTabFragment target = this.target;
    // A second unbind fails here, because the first call nulled target; the fragment calls it
    // once, from onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeTv = null;
    target.mNewsTv = null;
    target.mCursor = null;
    target.mCursorLeft = null;
    target.mCursorRight = null;
    target.mViewPager = null;

    noticeTvView.setOnClickListener(null);
    noticeTvView = null;
    newsTvView.setOnClickListener(null);
    newsTvView = null;
  }
}
