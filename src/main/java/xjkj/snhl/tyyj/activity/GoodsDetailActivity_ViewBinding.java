/*
 * Connects the fields and click handlers of GoodsDetailActivity to the views under a root view,
 * and undoes this in unbind. Each view that has a click handler is also kept in a field so unbind
 * can remove its listener. Clicks on the two tab labels, both comment rows and the pay button go
 * to the matching activity methods.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private GoodsDetailActivity target;

  /**
   * Views held only so unbind can remove their click listeners.
   */
  private View viewGoodsContent;

  private View viewGoodsComment;

  private View viewCommentLayout1;

  private View viewCommentLayout2;

  private View viewPay;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // An activity is bound through its window's decor view, so all its content views can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of the wrong type throws, and the message names the field
    // that was being bound.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", LinearLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", RelativeLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mGoodsTitleTxt = Utils.findRequiredViewAsType(source, R.id.goods_title_txt, "field 'mGoodsTitleTxt'", TextView.class);
    target.mGoodsPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mGoodsPriceTxt'", TextView.class);
    target.mGoodsLabelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'mGoodsLabelTxt'", TextView.class);
    target.mTotalMoneyTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalMoneyTxt'", TextView.class);
    // The same view is both stored in a field and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.goods_content_txt, "field 'mGoodsContentTxt' and method 'goods_content'");
    target.mGoodsContentTxt = Utils.castView(view, R.id.goods_content_txt, "field 'mGoodsContentTxt'", TextView.class);
    viewGoodsContent = view;
    // Debouncing drops a second click that comes in close after the first, so the tab handler does
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goods_content();
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_comment_txt, "field 'mGoodsCommentTxt' and method 'goods_comment'");
    target.mGoodsCommentTxt = Utils.castView(view, R.id.goods_comment_txt, "field 'mGoodsCommentTxt'", TextView.class);
    viewGoodsComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goods_comment();
      }
    });
    target.mCursor = Utils.findRequiredViewAsType(source, R.id.cursor_layout, "field 'mCursor'", LinearLayout.class);
    target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", LinearLayout.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'mContentTxt'", TextView.class);
    target.mGoodsImgLayout = Utils.findRequiredViewAsType(source, R.id.good_img_layout, "field 'mGoodsImgLayout'", LinearLayout.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'mCommentLayout'", LinearLayout.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNickNameTxt = Utils.findRequiredViewAsType(source, R.id.nick_name_txt, "field 'mNickNameTxt'", TextView.class);
    target.mCommentTxt = Utils.findRequiredViewAsType(source, R.id.comment_txt, "field 'mCommentTxt'", TextView.class);
    target.mCommentStatusTxt = Utils.findRequiredViewAsType(source, R.id.comment_status_txt, "field 'mCommentStatusTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_layout1, "field 'mCommentLayout1' and method 'comments'");
    target.mCommentLayout1 = Utils.castView(view, R.id.comment_layout1, "field 'mCommentLayout1'", LinearLayout.class);
    viewCommentLayout1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comments();
      }
    });
    // comment_layout2 has no field, only a listener; both comment rows open the same comments
    // page.
    view = Utils.findRequiredView(source, R.id.comment_layout2, "method 'comments'");
    viewCommentLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comments();
      }
    });
    // The pay button is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.pay_txt, "method 'submit'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseLayout = null;
    target.mBottomLayout = null;
    target.mEmptyImg = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.mGoodsTitleTxt = null;
    target.mGoodsPriceTxt = null;
    target.mGoodsLabelTxt = null;
    target.mTotalMoneyTxt = null;
    target.mGoodsContentTxt = null;
    target.mGoodsCommentTxt = null;
    target.mCursor = null;
    target.mContentLayout = null;
    target.mContentTxt = null;
    target.mGoodsImgLayout = null;
    target.mCommentLayout = null;
    target.mHeadImg = null;
    target.mNickNameTxt = null;
    target.mCommentTxt = null;
    target.mCommentStatusTxt = null;
    target.mCommentLayout1 = null;

    // Listeners are removed so the views no longer point back to the activity through their
    // handlers.
    viewGoodsContent.setOnClickListener(null);
    viewGoodsContent = null;
    viewGoodsComment.setOnClickListener(null);
    viewGoodsComment = null;
    viewCommentLayout1.setOnClickListener(null);
    viewCommentLayout1 = null;
    viewCommentLayout2.setOnClickListener(null);
    viewCommentLayout2 = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
  }
}
