/*
 * Binds MountPublishActivity's input fields, their delete icons, the picture grid and the submit
 * text. It also wires four of those views to click handlers: the root layout to cancelKeyBoard,
 * the start and end time fields to startTime and endTime, and the submit text to submit. Those
 * four views are kept in fields so unbind can remove their listeners after it nulls every activity
 * field. unbind may run only once.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class MountPublishActivity_ViewBinding implements Unbinder {
  private MountPublishActivity target;

  /**
   * The four views that carry click listeners, held only so unbind can detach them.
   */
  private View layoutView;
  private View startTimeView;
  private View endTimeView;
  private View submitView;

  @UiThread
  public MountPublishActivity_ViewBinding(MountPublishActivity target) {
    // Looks views up under the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MountPublishActivity_ViewBinding(final MountPublishActivity target, View source) {
    this.target = target;

    // Views that are both a field and a click target are fetched once as a plain View and then
    // cast. The same instance therefore gets both the listener and the field.
    View view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    layoutView = view;
    // Debouncing keeps a quick double tap from invoking the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // The plain fields below are only looked up. A missing id or a wrong widget class throws with
    // the quoted field name.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mRegionEdit = Utils.findRequiredViewAsType(source, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    target.mRegionDeleteImg = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDeleteImg'", ImageView.class);
    target.mRoomEdit = Utils.findRequiredViewAsType(source, R.id.room_edit, "field 'mRoomEdit'", EditText.class);
    target.mRoomDeleteImg = Utils.findRequiredViewAsType(source, R.id.room_delete_img, "field 'mRoomDeleteImg'", ImageView.class);
    target.mAreaEdit = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaEdit'", EditText.class);
    target.mAreaDeleteImg = Utils.findRequiredViewAsType(source, R.id.area_delete_img, "field 'mAreaDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
    target.mCompanyDeleteImg = Utils.findRequiredViewAsType(source, R.id.company_delete_img, "field 'mCompanyDeleteImg'", ImageView.class);
    // Tapping a time field goes to startTime or endTime rather than only focusing it. The local
    // view variable is reused for each of these lookups.
    view = Utils.findRequiredView(source, R.id.start_time_edit, "field 'mStartTimeEdit' and method 'startTime'");
    target.mStartTimeEdit = Utils.castView(view, R.id.start_time_edit, "field 'mStartTimeEdit'", EditText.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTime();
      }
    });
    target.mStartTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.start_time_delete_img, "field 'mStartTimeDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.end_time_edit, "field 'mEndTimeEdit' and method 'endTime'");
    target.mEndTimeEdit = Utils.castView(view, R.id.end_time_edit, "field 'mEndTimeEdit'", EditText.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endTime();
      }
    });
    target.mEndTimeDeleteImg = Utils.findRequiredViewAsType(source, R.id.end_time_delete_img, "field 'mEndTimeDeleteImg'", ImageView.class);
    target.mDepositEdit = Utils.findRequiredViewAsType(source, R.id.deposit_edit, "field 'mDepositEdit'", EditText.class);
    target.mDepositDeleteImg = Utils.findRequiredViewAsType(source, R.id.deposit_delete_img, "field 'mDepositDeleteImg'", ImageView.class);
    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'mRemarkEdit'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // submit is reached only through this debounced listener, so rapid taps on the submit text do
    // not each call it.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MountPublishActivity target = this.target;
    // Throws on a second call, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fields are nulled before the listeners are removed. The listener fields are non-null
    // here because the constructor either sets them all or throws.
    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mRegionEdit = null;
    target.mRegionDeleteImg = null;
    target.mRoomEdit = null;
    target.mRoomDeleteImg = null;
    target.mAreaEdit = null;
    target.mAreaDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mCompanyEdit = null;
    target.mCompanyDeleteImg = null;
    target.mStartTimeEdit = null;
    target.mStartTimeDeleteImg = null;
    target.mEndTimeEdit = null;
    target.mEndTimeDeleteImg = null;
    target.mDepositEdit = null;
    target.mDepositDeleteImg = null;
    target.mRemarkEdit = null;
    target.mGridView = null;
    target.mSubmitTxt = null;

    // Detaching each listener drops the anonymous listener's hold on the activity.
    layoutView.setOnClickListener(null);
    layoutView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
