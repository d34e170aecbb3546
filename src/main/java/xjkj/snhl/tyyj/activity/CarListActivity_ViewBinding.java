/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds CarListActivity's @BindView fields and @OnClick methods.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

/**
 * Binds CarListActivity's list and sets debounced listeners on four views: car pay, month card,
 * and the title-bar image and header layout that both call carRequest.
 */
public class CarListActivity_ViewBinding implements Unbinder {
  private CarListActivity target;

  /**
   * There is one field per clickable view, so unbind can remove each listener. The list needs no
   * such field because it has no handler.
   */
  private View carPayLayoutView;

  private View monthCardLayoutView;

  private View barSetImgView;

  private View carRequestLayoutView;

  @UiThread
  public CarListActivity_ViewBinding(CarListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarListActivity_ViewBinding(final CarListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if list_view is missing or is not a PullToRefreshListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.car_pay_layout, "method 'carPay'");
    carPayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.month_card_layout, "method 'monthCard'");
    monthCardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.monthCard();
      }
    });
    // bar_set_img and car_request_layout share carRequest, but each gets its own listener
    // instance, and both views must exist in the layout or binding throws.
    view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'carRequest'");
    barSetImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carRequest();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_request_layout, "method 'carRequest'");
    carRequestLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.carRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CarListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail the null check above instead of touching
    // views that were already released.
    this.target = null;

    target.mListView = null;

    // Each anonymous listener holds target, so leaving one in place would keep the activity
    // reachable from its views.
    carPayLayoutView.setOnClickListener(null);
    carPayLayoutView = null;
    monthCardLayoutView.setOnClickListener(null);
    monthCardLayoutView = null;
    barSetImgView.setOnClickListener(null);
    barSetImgView = null;
    carRequestLayoutView.setOnClickListener(null);
    carRequestLayoutView = null;
  }
}
