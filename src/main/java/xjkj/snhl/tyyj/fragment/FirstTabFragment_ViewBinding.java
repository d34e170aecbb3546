/*
 * Connects the views of an inflated FirstTabFragment layout to that fragment. The constructor
 * resolves each view by id, fills thirteen fragment fields, and attaches debounced click listeners
 * to twenty-two views, each forwarding to a no-argument fragment method. Several views share a
 * method, so region, stores and community each have more than one entry point. Listener views are
 * remembered in this object so unbind can detach them and null every reference; unbind works once,
 * after which the fragment's bound fields are null.
 */
package xjkj.snhl.tyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;

public class FirstTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is nulled first in unbind, and that null is what makes a second
   * unbind throw.
   */
  private FirstTabFragment target;

  /**
   * One field per view with a click listener, kept so unbind can detach it. Names do not always
   * follow the id: viewOpen holds ll_open and viewMessage holds iv_message.
   */
  private View viewRegionTxt;

  private View viewCommunityMoreLayout;

  private View viewStoreMoreLayout;

  private View viewStoreMoreLayout2;

  private View viewRegionImg;

  private View viewStoreTxt;

  private View viewStoreTxt2;

  private View viewOpen;

  private View viewRepair;

  private View viewJiaofei;

  private View viewMore;

  private View viewCommunityTxt;

  private View viewJjMore;

  private View viewSongshui;

  private View viewKanjia;

  private View viewTianyi;

  private View viewYaoqing;

  private View viewKefu;

  private View viewMessage;

  private View viewQiandao;

  private View viewTousu;

  private View viewPhone;

  /**
   * Each id below is required. A missing id, or a view of the wrong type for a field, makes the
   * lookup throw IllegalStateException with a message built from the quoted description, so
   * binding fails before the fragment sees any partial state.
   */
  @UiThread
  public FirstTabFragment_ViewBinding(final FirstTabFragment target, View source) {
    this.target = target;

    View view;
    // region_txt is both a field and a click target. It is looked up once, cast to TextView for
    // mRegionTxt, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.region_txt, "field 'mRegionTxt' and method 'region'");
    target.mRegionTxt = Utils.castView(view, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    viewRegionTxt = view;
    // Debouncing is shared by all DebouncingOnClickListener instances, so after a tap here every
    // other debounced view in this binding ignores taps until the main thread runs the posted
    // re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.region();
      }
    });
    // The cast requires scroll_view to be a PullToRefreshScrollView in the layout; any other type
    // throws here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullToRefreshScrollView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mVf = Utils.findRequiredViewAsType(source, R.id.vf, "field 'mVf'", ViewFlipper.class);
    target.mIvGG = Utils.findRequiredViewAsType(source, R.id.iv_gongg, "field 'mIvGG'", ImageView.class);
    target.mTvGG = Utils.findRequiredViewAsType(source, R.id.tv_gg_title, "field 'mTvGG'", TextView.class);
    target.mLLGG = Utils.findRequiredViewAsType(source, R.id.ll_gg, "field 'mLLGG'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.community_more_layout, "field 'mCommunityMoreLayout' and method 'community'");
    target.mCommunityMoreLayout = Utils.castView(view, R.id.community_more_layout, "field 'mCommunityMoreLayout'", LinearLayout.class);
    viewCommunityMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.community();
      }
    });
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mBarLayout'", LinearLayout.class);
    // store_more_layout fills the field mStoreHeadLayout, not a field named after the id. The
    // description names that field, so a missing-view error points at mStoreHeadLayout.
    view = Utils.findRequiredView(source, R.id.store_more_layout, "field 'mStoreHeadLayout' and method 'stores'");
    target.mStoreHeadLayout = Utils.castView(view, R.id.store_more_layout, "field 'mStoreHeadLayout'", LinearLayout.class);
    viewStoreMoreLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stores();
      }
    });
    // stores is reached from four views: store_more_layout, store_more_layout2, store_txt and
    // store_txt2. Each has its own listener and view field, so unbind clears all four.
    view = Utils.findRequiredView(source, R.id.store_more_layout2, "field 'mStoreHeadLayout2' and method 'stores'");
    target.mStoreHeadLayout2 = Utils.castView(view, R.id.store_more_layout2, "field 'mStoreHeadLayout2'", LinearLayout.class);
    viewStoreMoreLayout2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stores();
      }
    });
    target.mStoreLayout = Utils.findRequiredViewAsType(source, R.id.store_layout, "field 'mStoreLayout'", LinearLayout.class);
    target.mLLJJ = Utils.findRequiredViewAsType(source, R.id.ll_jj, "field 'mLLJJ'", LinearLayout.class);
    // region_img repeats the handler of region_txt, so a tap on either view runs target.region().
    view = Utils.findRequiredView(source, R.id.region_img, "method 'region'");
    viewRegionImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.region();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_txt, "method 'stores'");
    viewStoreTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stores();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_txt2, "method 'stores'");
    viewStoreTxt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.stores();
      }
    });
    // ll_open forwards to keyList. The method called, not the id, decides the action.
    view = Utils.findRequiredView(source, R.id.ll_open, "method 'keyList'");
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keyList();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_repair, "method 'repair'");
    viewRepair = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repair();
      }
    });
    // ll_jiaofei forwards to wei, so a renamed fragment method must be renamed here and in the
    // description too.
    view = Utils.findRequiredView(source, R.id.ll_jiaofei, "method 'wei'");
    viewJiaofei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wei();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'moregonggao'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moregonggao();
      }
    });
    // community_txt shares community() with community_more_layout; only the latter is also stored
    // in a fragment field.
    view = Utils.findRequiredView(source, R.id.community_txt, "method 'community'");
    viewCommunityTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.community();
      }
    });
    // ll_jj_more forwards to integral.
    view = Utils.findRequiredView(source, R.id.ll_jj_more, "method 'integral'");
    viewJjMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integral();
      }
    });
    // songshiu is the fragment's method name as spelled here, so the call and the quoted
    // description must match it exactly.
    view = Utils.findRequiredView(source, R.id.ll_songshui, "method 'songshiu'");
    viewSongshui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.songshiu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kanjia, "method 'kanjia'");
    viewKanjia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kanjia();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tianyi, "method 'tianyi'");
    viewTianyi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tianyi();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yaoqing, "method 'yaoqing'");
    viewYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yaoqing();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'kefu'");
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kefu();
      }
    });
    // iv_message is bound only as a plain View for its click and has no fragment field, so no type
    // check is made on it.
    view = Utils.findRequiredView(source, R.id.iv_message, "method 'message'");
    viewMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.message();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qiandao, "method 'qiandao'");
    viewQiandao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qiandao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tousu, "method 'tousu'");
    viewTousu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tousu();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'phone'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all thirteen fields means fragment code that runs after unbind sees null rather than
    // views of the released layout.
    target.mRegionTxt = null;
    target.mScrollView = null;
    target.mBanner = null;
    target.mVf = null;
    target.mIvGG = null;
    target.mTvGG = null;
    target.mLLGG = null;
    target.mCommunityMoreLayout = null;
    target.mBarLayout = null;
    target.mStoreHeadLayout = null;
    target.mStoreHeadLayout2 = null;
    target.mStoreLayout = null;
    target.mLLJJ = null;

    // Listeners are removed in the order the constructor added them, so each view given a listener
    // there has its matching removal here. Removing them breaks the path from each view back to
    // the fragment through the captured target.
    viewRegionTxt.setOnClickListener(null);
    viewRegionTxt = null;
    viewCommunityMoreLayout.setOnClickListener(null);
    viewCommunityMoreLayout = null;
    viewStoreMoreLayout.setOnClickListener(null);
    viewStoreMoreLayout = null;
    viewStoreMoreLayout2.setOnClickListener(null);
    viewStoreMoreLayout2 = null;
    viewRegionImg.setOnClickListener(null);
    viewRegionImg = null;
    viewStoreTxt.setOnClickListener(null);
    viewStoreTxt = null;
    viewStoreTxt2.setOnClickListener(null);
    viewStoreTxt2 = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewRepair.setOnClickListener(null);
    viewRepair = null;
    viewJiaofei.setOnClickListener(null);
    viewJiaofei = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewCommunityTxt.setOnClickListener(null);
    viewCommunityTxt = null;
    viewJjMore.setOnClickListener(null);
    viewJjMore = null;
    viewSongshui.setOnClickListener(null);
    viewSongshui = null;
    viewKanjia.setOnClickListener(null);
    viewKanjia = null;
    viewTianyi.setOnClickListener(null);
    viewTianyi = null;
    viewYaoqing.setOnClickListener(null);
    viewYaoqing = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewMessage.setOnClickListener(null);
    viewMessage = null;
    viewQiandao.setOnClickListener(null);
    viewQiandao = null;
    viewTousu.setOnClickListener(null);
    viewTousu = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
  }
}
