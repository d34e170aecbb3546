/*
 * Binds seventeen views of MountDetailActivity's layout into that activity's fields, and clears
 * them again on unbind. The one-argument constructor passes the window's decor view to the
 * two-argument one as the search root, so the activity's content view must already be set when it
 * runs. unbind may then be called once, after which the activity's view fields are null.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

public class MountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private MountDetailActivity target;

  @UiThread
  public MountDetailActivity_ViewBinding(MountDetailActivity target) {
    // getDecorView covers the whole window, so every id below is searched for in whatever was
    // installed through setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MountDetailActivity_ViewBinding(MountDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from the layout or the
    // view is not of the given class. A layout change that drops one of these ids therefore breaks
    // construction rather than leaving a null field behind.
    target.mBaseLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mBaseLayout'", RelativeLayout.class);
    target.mEmptyImg = Utils.findRequiredViewAsType(source, R.id.empty_img, "field 'mEmptyImg'", ImageView.class);
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mRegionEdit = Utils.findRequiredViewAsType(source, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    target.mRoomEdit = Utils.findRequiredViewAsType(source, R.id.room_edit, "field 'mRoomEdit'", EditText.class);
    target.mAreaEdit = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'mAreaEdit'", EditText.class);
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.status_img, "field 'mStatusImg'", ImageView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mPicLayout'", GridLayout.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mCompanyEdit = Utils.findRequiredViewAsType(source, R.id.company_edit, "field 'mCompanyEdit'", EditText.class);
    target.mSTimeEdit = Utils.findRequiredViewAsType(source, R.id.start_time_edit, "field 'mSTimeEdit'", EditText.class);
    target.mETimeEdit = Utils.findRequiredViewAsType(source, R.id.end_time_edit, "field 'mETimeEdit'", EditText.class);
    target.mDepositEdit = Utils.findRequiredViewAsType(source, R.id.deposit_edit, "field 'mDepositEdit'", TextView.class);
    target.mRemarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'mRemarkEdit'", TextView.class);
    target.mReplyLayout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'mReplyLayout'", LinearLayout.class);
    target.mReplyTxt = Utils.findRequiredViewAsType(source, R.id.reply_txt, "field 'mReplyTxt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MountDetailActivity target = this.target;
    // Nulling this.target right after this check makes a second unbind call throw instead of
    // quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.mBaseLayout = null;
    target.mEmptyImg = null;
    target.mHeadImg = null;
    target.mNameEdit = null;
    target.mRegionEdit = null;
    target.mRoomEdit = null;
    target.mAreaEdit = null;
    target.mStatusImg = null;
    target.mPicLayout = null;
    target.mPhoneEdit = null;
    target.mCompanyEdit = null;
    target.mSTimeEdit = null;
    target.mETimeEdit = null;
    target.mDepositEdit = null;
    target.mRemarkEdit = null;
    target.mReplyLayout = null;
    target.mReplyTxt = null;
  }
}
