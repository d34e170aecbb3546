/*
 * Wires StoreDetailActivity's view fields to views looked up by id under a source view, and routes
 * clicks on the cart image to showCartList and on the pay text to pay. Every lookup is required,
 * so a missing id or a view of the wrong type fails while the binding is built, and the quoted
 * field name appears in the error message. The two clickable views are kept in fields so that
 * unbind can detach their listeners. unbind nulls every bound field and may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flipboard.bottomsheet.BottomSheetLayout;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private StoreDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the cart image.
   */
  private android.view.View cartImgView;

  private android.view.View payTxtView;

  @UiThread
  public StoreDetailActivity_ViewBinding(StoreDetailActivity target) {
    // Uses the window's decor view as the lookup root, so ids anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDetailActivity_ViewBinding(final StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mStoreImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mStoreImg'", ImageView.class);
    target.mStoreNameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'mStoreNameTxt'", TextView.class);
    target.mStoreInfoTxt = Utils.findRequiredViewAsType(source, R.id.info_txt, "field 'mStoreInfoTxt'", TextView.class);
    target.mStoreAddressTxt = Utils.findRequiredViewAsType(source, R.id.address_txt, "field 'mStoreAddressTxt'", TextView.class);
    target.mTypeListView = Utils.findRequiredViewAsType(source, R.id.type_list, "field 'mTypeListView'", ListView.class);
    target.mGoodsListView = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'mGoodsListView'", PullToRefreshListView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    // Looked up and cast in two steps because the same view also gets a listener; the description
    // names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.cart_img, "field 'mCartImg' and method 'showCartList'");
    target.mCartImg = Utils.castView(view, R.id.cart_img, "field 'mCartImg'", ImageView.class);
    cartImgView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCartList();
      }
    });
    target.mSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_layout, "field 'mSheetLayout'", BottomSheetLayout.class);
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    target.mPeiPriceTxt = Utils.findRequiredViewAsType(source, R.id.pei_price_txt, "field 'mPeiPriceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_txt, "field 'mPayTxt' and method 'pay'");
    target.mPayTxt = Utils.castView(view, R.id.pay_txt, "field 'mPayTxt'", TextView.class);
    payTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    target.mTotalCountTxt = Utils.findRequiredViewAsType(source, R.id.total_count_txt, "field 'mTotalCountTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStoreImg = null;
    target.mStoreNameTxt = null;
    target.mStoreInfoTxt = null;
    target.mStoreAddressTxt = null;
    target.mTypeListView = null;
    target.mGoodsListView = null;
    target.mRelativeLayout = null;
    target.mCartImg = null;
    target.mSheetLayout = null;
    target.mTotalPriceTxt = null;
    target.mPeiPriceTxt = null;
    target.mPayTxt = null;
    target.mTotalCountTxt = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    cartImgView.setOnClickListener(null);
    cartImgView = null;
    payTxtView.setOnClickListener(null);
    payTxtView = null;
  }
}
