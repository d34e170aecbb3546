/*
 * Connects the views of an inflated FifthTabFragment layout to that fragment. The constructor
 * looks up each view by id, writes eight of them into fragment fields, and attaches click
 * listeners to eighteen views; each listener forwards the tap to a no-argument fragment method.
 * The listener views are kept in this object's own fields so that unbind can later detach them and
 * drop every reference, after which the fragment's bound fields are null. The constructor takes
 * the fragment's root view and belongs on the UI thread, and unbind works only once.
 */
package xjkj.snhl.tyyj.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.snhl.tyyj.widget.pullZoom.PullZoomScrollView;

public class FifthTabFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. The constructor sets it and unbind clears it first, so null
   * here marks a binding that has already been released.
   */
  private FifthTabFragment target;

  /**
   * Each view field below holds a view that has a click listener and is kept only so unbind can
   * detach that listener. The listener captures the fragment, so a view left attached would keep
   * the fragment reachable.
   */
  private View viewHeadImg;

  private View viewSetImg;

  private View viewNoticeLayout;

  private View viewRepairLayout;

  private View viewAdviceLayout;

  private View viewKeyLayout;

  private View viewAddressLayout;

  private View viewOrderLayout;

  private View viewExpressLayout;

  private View viewCarLayout;

  private View viewMountLayout;

  private View viewCommunityLayout;

  private View viewGroupBuyLayout;

  private View viewDailyCleaningLayout;

  private View viewMyFollowLayout;

  private View viewServiceLayout;

  private View viewYuyueLayout;

  private View viewJifenLayout;

  /**
   * Every listed id must exist in source, or findRequiredView and findRequiredViewAsType throw
   * IllegalStateException with a message built from the quoted description. The cast variants also
   * throw when the view has a different type, so the quoted strings only serve those error
   * messages.
   */
  @UiThread
  public FifthTabFragment_ViewBinding(final FifthTabFragment target, View source) {
    this.target = target;

    // Reused for each click target; it only carries a view from its lookup to the matching field
    // and listener.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", PullZoomScrollView.class);
    target.mBgImgLayout = Utils.findRequiredViewAsType(source, R.id.bg_img_layout, "field 'mBgImgLayout'", RelativeLayout.class);
    target.mBgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'mBgImg'", ImageView.class);
    // head_img is both a field and a click target. It is looked up once as a plain View, cast for
    // the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.head_img, "field 'mHeadImg' and method 'setting'");
    target.mHeadImg = Utils.castView(view, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    viewHeadImg = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted after the previous debounced click, across all such listeners. A fast
    // double tap therefore reaches setting only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    target.mRegionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'mRegionTxt'", TextView.class);
    target.mPhoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'mPhoneTxt'", TextView.class);
    target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mNameTxt'", TextView.class);
    target.mIntegralTxt = Utils.findRequiredViewAsType(source, R.id.integral_txt, "field 'mIntegralTxt'", TextView.class);
    // set_img has no field and calls the same setting method, so a tap on either the head image or
    // this view runs target.setting().
    view = Utils.findRequiredView(source, R.id.set_img, "method 'setting'");
    viewSetImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    // The remaining bindings all follow one pattern: a required lookup, storage in the matching
    // view field for unbind, then a no-argument fragment call. The clicked view passed to doClick
    // is ignored.
    view = Utils.findRequiredView(source, R.id.notice_layout, "method 'notice'");
    viewNoticeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notice();
      }
    });
    view = Utils.findRequiredView(source, R.id.repair_layout, "method 'repair'");
    viewRepairLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.repair();
      }
    });
    view = Utils.findRequiredView(source, R.id.advice_layout, "method 'advice'");
    viewAdviceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.advice();
      }
    });
    view = Utils.findRequiredView(source, R.id.key_layout, "method 'myKey'");
    viewKeyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myKey();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'myAddress'");
    viewAddressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'myOrder'");
    viewOrderLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.express_layout, "method 'myExpress'");
    viewExpressLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myExpress();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_layout, "method 'myCar'");
    viewCarLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCar();
      }
    });
    view = Utils.findRequiredView(source, R.id.mount_layout, "method 'myMount'");
    viewMountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myMount();
      }
    });
    view = Utils.findRequiredView(source, R.id.community_layout, "method 'myCommunity'");
    viewCommunityLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myCommunity();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_buy_layout, "method 'group'");
    viewGroupBuyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group();
      }
    });
    view = Utils.findRequiredView(source, R.id.daily_cleaning_layout, "method 'dailyCleaning'");
    viewDailyCleaningLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyCleaning();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_follow_layout, "method 'myFollow'");
    viewMyFollowLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_layout, "method 'service'");
    viewServiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    view = Utils.findRequiredView(source, R.id.yuyue_layout, "method 'yuyue'");
    viewYuyueLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yuyue();
      }
    });
    view = Utils.findRequiredView(source, R.id.jifen_layout, "method 'jifen'");
    viewJifenLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jifen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FifthTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these means the fragment no longer points at views of the released layout; fragment
    // code that reads them after unbind sees null.
    target.mScrollView = null;
    target.mBgImgLayout = null;
    target.mBgImg = null;
    target.mHeadImg = null;
    target.mRegionTxt = null;
    target.mPhoneTxt = null;
    target.mNameTxt = null;
    target.mIntegralTxt = null;

    // Each listener is removed before its view reference is dropped. This breaks the path from the
    // view back to the fragment through the captured target.
    viewHeadImg.setOnClickListener(null);
    viewHeadImg = null;
    viewSetImg.setOnClickListener(null);
    viewSetImg = null;
    viewNoticeLayout.setOnClickListener(null);
    viewNoticeLayout = null;
    viewRepairLayout.setOnClickListener(null);
    viewRepairLayout = null;
    viewAdviceLayout.setOnClickListener(null);
    viewAdviceLayout = null;
    viewKeyLayout.setOnClickListener(null);
    viewKeyLayout = null;
    viewAddressLayout.setOnClickListener(null);
    viewAddressLayout = null;
    viewOrderLayout.setOnClickListener(null);
    viewOrderLayout = null;
    viewExpressLayout.setOnClickListener(null);
    viewExpressLayout = null;
    viewCarLayout.setOnClickListener(null);
    viewCarLayout = null;
    viewMountLayout.setOnClickListener(null);
    viewMountLayout = null;
    viewCommunityLayout.setOnClickListener(null);
    viewCommunityLayout = null;
    viewGroupBuyLayout.setOnClickListener(null);
    viewGroupBuyLayout = null;
    viewDailyCleaningLayout.setOnClickListener(null);
    viewDailyCleaningLayout = null;
    viewMyFollowLayout.setOnClickListener(null);
    viewMyFollowLayout = null;
    viewServiceLayout.setOnClickListener(null);
    viewServiceLayout = null;
    viewYuyueLayout.setOnClickListener(null);
    viewYuyueLayout = null;
    viewJifenLayout.setOnClickListener(null);
    viewJifenLayout = null;
  }
}
