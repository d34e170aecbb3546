/*
 * Connects GroupBuyDetailThirdActivity's @BindView fields and its share click handler to views of
 * the inflated layout, and undoes that in unbind. Calling ButterKnife.bind(this) on the activity
 * creates this binding with the window's decor view as the search root. Each field is looked up by
 * id and type, and share_txt gets a debounced listener that calls shareDialog. unbind may run only
 * once; it nulls the target, every bound field and the stored share view, and detaches the
 * listener.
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

import app.resources.R;

public class GroupBuyDetailThirdActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value afterwards marks the bindings as
     * cleared.
     */
    private GroupBuyDetailThirdActivity target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View shareTxtView;

    @UiThread
    public GroupBuyDetailThirdActivity_ViewBinding(GroupBuyDetailThirdActivity target) {
        // Searches the whole activity window, so setContentView must run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupBuyDetailThirdActivity_ViewBinding(final GroupBuyDetailThirdActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of the wrong class fails the bind, and
        // the quoted field name goes into the error message.
        target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.status_txt, "field 'mStatusTxt'", TextView.class);
        target.mStatusDescTxt = Utils.findRequiredViewAsType(source, R.id.status_desc_txt, "field 'mStatusDescTxt'", TextView.class);
        target.mGoodsIconImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'mGoodsIconImg'", ImageView.class);
        target.mGoodsTitleTxt = Utils.findRequiredViewAsType(source, R.id.goods_title_txt, "field 'mGoodsTitleTxt'", TextView.class);
        target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mPriceTxt'", TextView.class);
        target.mCountTxt = Utils.findRequiredViewAsType(source, R.id.count_txt, "field 'mCountTxt'", TextView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'mDescTxt'", TextView.class);
        target.mNumberLayout = Utils.findRequiredViewAsType(source, R.id.number_layout, "field 'mNumberLayout'", LinearLayout.class);
        target.mPtwf31Layout = Utils.findRequiredViewAsType(source, R.id.ptwf31, "field 'mPtwf31Layout'", RelativeLayout.class);
        target.mPtwf32Layout = Utils.findRequiredViewAsType(source, R.id.ptwf32, "field 'mPtwf32Layout'", RelativeLayout.class);
        target.mPtwf41Layout = Utils.findRequiredViewAsType(source, R.id.ptwf41, "field 'mPtwf41Layout'", RelativeLayout.class);
        target.mPtwf42Layout = Utils.findRequiredViewAsType(source, R.id.ptwf42, "field 'mPtwf42Layout'", RelativeLayout.class);
        View view;
        // share_txt is found as a plain View because only its click listener is needed.
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one
        // tap opens one dialog.
        view = Utils.findRequiredView(source, R.id.share_txt, "method 'shareDialog'");
        shareTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupBuyDetailThirdActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusTxt = null;
        target.mStatusDescTxt = null;
        target.mGoodsIconImg = null;
        target.mGoodsTitleTxt = null;
        target.mPriceTxt = null;
        target.mCountTxt = null;
        target.mHeadLayout = null;
        target.mDescTxt = null;
        target.mNumberLayout = null;
        target.mPtwf31Layout = null;
        target.mPtwf32Layout = null;
        target.mPtwf41Layout = null;
        target.mPtwf42Layout = null;

        // Removing the listener drops the anonymous class's hold on the activity through the
        // captured target.
        shareTxtView.setOnClickListener(null);
        shareTxtView = null;
    }
}
