/*
 * Written by hand in the style of ButterKnife 8.8.1's generated bindings.
 * Binds CommunityPublishActivity's @BindView fields and @OnClick methods.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.snhl.tyyj.widget.gifView.GifView;

/**
 * Connects 29 views of CommunityPublishActivity to its fields and attaches debounced click
 * handlers to five of them. start_time_edit, end_time_edit and end_edit call startActTime(),
 * endActTime() and endTime(), submit_txt calls submit(), and the root layout calls
 * cancelKeyBoard().
 */
public class CommunityPublishActivity_ViewBinding implements Unbinder {
  private CommunityPublishActivity target;

  /**
   * Held so unbind() can remove this view's listener; the four view fields below do the same job
   * for their own views.
   */
  private View startTimeEditView;

  private View endTimeEditView;

  private View endEditView;

  private View submitTxtView;

  private View layoutView;

  @UiThread
  public CommunityPublishActivity_ViewBinding(CommunityPublishActivity target) {
    // Searches from the window's decor view, so the activity must call setContentView before
    // binding, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityPublishActivity_ViewBinding(final CommunityPublishActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view has the
    // wrong type, and the quoted text names the field in that message. A layout that drops an id
    // therefore fails here at bind time, not later as a null field.
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mRegionDeleteImg = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDeleteImg'", ImageView.class);
    target.mContentDeleteImg = Utils.findRequiredViewAsType(source, R.id.content_delete_img, "field 'mContentDeleteImg'", ImageView.class);
    target.mContentEt = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEt'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mNameEt = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEt'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEt'", EditText.class);
    target.mRegionEt = Utils.findRequiredViewAsType(source, R.id.region_edit, "field 'mRegionEt'", EditText.class);
    target.mRemarkDeleteImg = Utils.findRequiredViewAsType(source, R.id.remark_delete_img, "field 'mRemarkDeleteImg'", ImageView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'mRemarkEt'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // The lookup only checks that the view found is a GifView; nothing else about the widget is
    // set up here.
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", GifView.class);
    target.mTitleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'mTitleEdit'", EditText.class);
    // When a view has both a field and a handler, it is found once and castView then checks its
    // type against the field. The description lists both uses, so an error names the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mStartTimeEdit' and method 'startActTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mStartTimeEdit'", EditText.class);
    startTimeEditView = view;
    // The debounce flag is shared by all debounced views. A tap on start_time_edit and a tap on
    // submit_txt in the same frame therefore run only the first handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startActTime();
      }
    });
    // end_time_edit and end_edit are separate ids with separate handlers: endActTime() here and
    // endTime() below.
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mEndTimeEdit' and method 'endActTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mEndTimeEdit'", EditText.class);
    endTimeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endActTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_edit, "field 'mEndEdit' and method 'endTime'");
    target.mEndEdit = Utils.castView(view, R.id.end_edit, "field 'mEndEdit'", EditText.class);
    endEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    // Besides the click handler, submit_txt stays reachable as the target's mSubmitTxt until
    // unbind().
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mTitleDeleteImg = Utils.findRequiredViewAsType(source, R.id.title_delete_img, "field 'mTitleDeleteImg'", ImageView.class);
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mStartTimeDeleteImg'", ImageView.class);
    target.mEndTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_time_delete_img, "field 'mEndTimeDeleteImg'", ImageView.class);
    target.mEndDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_delete_img, "field 'mEndDeleteImg'", ImageView.class);
    target.mLimitNumEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'mLimitNumEdit'", EditText.class);
    target.mLimitNumDeleteImg = Utils.findRequiredViewAsType(source, R.id.number_delete_img, "field 'mLimitNumDeleteImg'", ImageView.class);
    target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'mAddressEdit'", EditText.class);
    target.mAddressDeleteImg = Utils.findRequiredViewAsType(source, R.id.address_delete_img, "field 'mAddressDeleteImg'", ImageView.class);
    target.mPriceEdit = Utils.findRequiredViewAsType(source, R.id.price_edit, "field 'mPriceEdit'", EditText.class);
    target.mPriceDeleteImg = Utils.findRequiredViewAsType(source, R.id.price_delete_img, "field 'mPriceDeleteImg'", ImageView.class);
    // Taps that land on the root layout itself, and not on a child that handles the click, reach
    // cancelKeyBoard().
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPublishActivity target = this.target;
    // target is cleared on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any activity code that reads these fields gets null.
    target.mHeadImg = null;
    target.mRegionDeleteImg = null;
    target.mContentDeleteImg = null;
    target.mContentEt = null;
    target.mNameDeleteImg = null;
    target.mNameEt = null;
    target.mPhoneDeleteImg = null;
    target.mPhoneEt = null;
    target.mRegionEt = null;
    target.mRemarkDeleteImg = null;
    target.mRemarkEt = null;
    target.mGridView = null;
    target.mGifView = null;
    target.mTitleEdit = null;
    target.mStartTimeEdit = null;
    target.mEndTimeEdit = null;
    target.mEndEdit = null;
    target.mSubmitTxt = null;
    target.mTitleDeleteImg = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeDeleteImg = null;
    target.mEndDeleteImg = null;
    target.mLimitNumEdit = null;
    target.mLimitNumDeleteImg = null;
    target.mAddressEdit = null;
    target.mAddressDeleteImg = null;
    target.mPriceEdit = null;
    target.mPriceDeleteImg = null;
    target.mLayout = null;

    // Removing each listener drops the anonymous listener from the view; that listener holds the
    // activity through the captured target.
    startTimeEditView.setOnClickListener(null);
    startTimeEditView = null;
    endTimeEditView.setOnClickListener(null);
    endTimeEditView = null;
    endEditView.setOnClickListener(null);
    endEditView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
