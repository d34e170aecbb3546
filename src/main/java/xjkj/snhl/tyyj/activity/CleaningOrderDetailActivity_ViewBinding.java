/*
 * Looks up each bound view by id under a root view and assigns it to the matching
 * CleaningOrderDetailActivity field, then routes clicks on pay_txt to submitOrder. unbind clears
 * those fields and the click listener, and may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class CleaningOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses it to detect a second call.
     */
    private CleaningOrderDetailActivity target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View payTxtView;


    @UiThread
    public CleaningOrderDetailActivity_ViewBinding(CleaningOrderDetailActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleaningOrderDetailActivity_ViewBinding(CleaningOrderDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.mNameTxt= Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTxt'",
                TextView.class);
        target.mArriveTimeTxt=Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mArriveTimeTxt'",
                TextView.class);
        target.mExpectTimeTxt=Utils.findRequiredViewAsType(source, R.id.expect_time_tv, "field 'mExpectTimeTxt'",
                TextView.class);
        target.mAddressTxt=Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'mAddressTxt'",
                TextView.class);
        target.mServerTimeLayout=Utils.findRequiredViewAsType(source, R.id.servertime_layout, "field 'mServerTimeLayout'",
                LinearLayout.class);
        target.mServerTimeTxt=Utils.findRequiredViewAsType(source, R.id.servertime_tv, "field 'mServerTimeTxt'",
                TextView.class);
        target.mExpectedPriceTxt=Utils.findRequiredViewAsType(source, R.id.expected_price_tv, "field 'mExpectedPriceTxt'",
                TextView.class);
        target.mBottomLayout=Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'",
                RelativeLayout.class);
        target.mTotalPriceTxt=Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'mTotalPriceTxt'",
                TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.pay_txt, "method 'submitOrder'");
        payTxtView = view;
        // The debouncing listener drops rapid repeat taps, so one tap opens one pay dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitOrder();
            }
        });
    }


    @CallSuper
    @Override
    public void unbind() {
        CleaningOrderDetailActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameTxt= null;
        target.mArriveTimeTxt=null;
        target.mExpectTimeTxt=null;
        target.mAddressTxt=null;
        target.mServerTimeLayout=null;
        target.mServerTimeTxt=null;
        target.mExpectedPriceTxt= null;
        target.mBottomLayout= null;
        target.mTotalPriceTxt= null;

        // Detaching the listener stops the view from keeping a reference to the binding and its
        // activity.
        payTxtView.setOnClickListener(null);
        payTxtView = null;
    }
}
