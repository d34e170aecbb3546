/*
 * Wires PerfectUserInfoActivity's annotated fields and click handlers to the views in its layout,
 * and undoes that wiring in unbind. The constructor looks up each view by id, casts it to the
 * field's type, and for clickable ones installs a DebouncingOnClickListener that forwards to the
 * matching activity method. Region, building, unit, door and type each route both the edit text
 * and its surrounding layout to the same selector, so tapping either opens the same picker. Each
 * clickable view is also kept in a field so unbind can detach its listener after nulling the
 * activity's fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;

public class PerfectUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the binding as already
   * cleared.
   */
  private PerfectUserInfoActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listeners installed on them.
   */
  private View viewLayout;

  private View viewRegionEdit;

  private View viewBuildingEdit;

  private View viewUnitEdit;

  private View viewTypeLayout;

  private View viewSubmitTxt;

  private View viewDoorEdit;

  private View viewTypeEdit;

  private View viewBuildingLayout;

  private View viewRegionLayout;

  private View viewUnitLayout;

  private View viewDoorLayout;

  @UiThread
  public PerfectUserInfoActivity_ViewBinding(PerfectUserInfoActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectUserInfoActivity_ViewBinding(final PerfectUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method in this description if the
    // id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    viewLayout = view;
    // The debouncing listener drops clicks that follow too quickly after another, so repeated taps
    // do not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    // Views with no click handler are looked up and cast in one call and are not kept for
    // unbinding.
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDelete = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDelete'", ImageView.class);
    target.mIdCardEdit = Utils.findRequiredViewAsType(source, R.id.id_card_edit, "field 'mIdCardEdit'", EditText.class);
    target.mIdCardDelete = Utils.findRequiredViewAsType(source, R.id.id_card_delete_img, "field 'mIdCardDelete'", ImageView.class);
    // The region edit is both a field and a click target, so selectRegion opens the picker instead
    // of only focusing the text.
    view = Utils.findRequiredView(source, R.id.region_edit, "field 'mRegionEdit' and method 'selectRegion'");
    target.mRegionEdit = Utils.castView(view, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    viewRegionEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    target.mRegionDelete = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.building_edit, "field 'mBuildingEdit' and method 'building'");
    target.mBuildingEdit = Utils.castView(view, R.id.building_edit, "field 'mBuildingEdit'", EditText.class);
    viewBuildingEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.building();
      }
    });
    target.mBuildingDelete = Utils.findRequiredViewAsType(source, R.id.building_delete_img, "field 'mBuildingDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.unit_edit, "field 'mUnitEdit' and method 'unit'");
    target.mUnitEdit = Utils.castView(view, R.id.unit_edit, "field 'mUnitEdit'", EditText.class);
    viewUnitEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unit();
      }
    });
    target.mUnitDelete = Utils.findRequiredViewAsType(source, R.id.unit_delete_img, "field 'mUnitDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.door_edit, "field 'mDoorEdit' and method 'door'");
    target.mDoorEdit = Utils.castView(view, R.id.door_edit, "field 'mDoorEdit'", EditText.class);
    viewDoorEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.door();
      }
    });
    target.mDoorDelete = Utils.findRequiredViewAsType(source, R.id.door_delete_img, "field 'mDoorDelete'", ImageView.class);
    // Submit is wired both as a field, so initBtn can restyle it, and as a click target calling
    // submit.
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    viewSubmitTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mNumLeft = Utils.findRequiredViewAsType(source, R.id.numleft_txt, "field 'mNumLeft'", TextView.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEt'", EditText.class);
    target.mNumRight = Utils.findRequiredViewAsType(source, R.id.numright_txt, "field 'mNumRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_edit, "field 'mTypeEt' and method 'selectType'");
    target.mTypeEt = Utils.castView(view, R.id.type_edit, "field 'mTypeEt'", EditText.class);
    viewTypeEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.mTypeDelete = Utils.findRequiredViewAsType(source, R.id.type_delete_img, "field 'mTypeDelete'", ImageView.class);
    // The surrounding layouts are click targets only, with no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.region_layout, "method 'selectRegion'");
    viewRegionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectRegion();
      }
    });
    view = Utils.findRequiredView(source, R.id.type_layout, "method 'selectType'");
    viewTypeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    view = Utils.findRequiredView(source, R.id.building_layout, "method 'building'");
    viewBuildingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.building();
      }
    });
    view = Utils.findRequiredView(source, R.id.unit_layout, "method 'unit'");
    viewUnitLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unit();
      }
    });
    view = Utils.findRequiredView(source, R.id.door_layout, "method 'door'");
    viewDoorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.door();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectUserInfoActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a failure part way through still leaves the binding marked as
    // used.
    this.target = null;

    target.mLayout = null;
    target.mNameEdit = null;
    target.mNameDelete = null;
    target.mIdCardEdit = null;
    target.mIdCardDelete = null;
    target.mRegionEdit = null;
    target.mRegionDelete = null;
    target.mBuildingEdit = null;
    target.mBuildingDelete = null;
    target.mUnitEdit = null;
    target.mUnitDelete = null;
    target.mDoorEdit = null;
    target.mDoorDelete = null;
    target.mSubmitTxt = null;
    target.mPhoneLayout = null;
    target.mNumLeft = null;
    target.mPhoneEt = null;
    target.mNumRight = null;
    target.mTypeEt = null;
    target.mTypeDelete = null;

    // Detaching each listener drops the anonymous listener's reference to the activity held by the
    // view.
    viewLayout.setOnClickListener(null);
    viewLayout = null;
    viewRegionEdit.setOnClickListener(null);
    viewRegionEdit = null;
    viewBuildingEdit.setOnClickListener(null);
    viewBuildingEdit = null;
    viewUnitEdit.setOnClickListener(null);
    viewUnitEdit = null;
    viewTypeLayout.setOnClickListener(null);
    viewTypeLayout = null;
    viewSubmitTxt.setOnClickListener(null);
    viewSubmitTxt = null;
    viewDoorEdit.setOnClickListener(null);
    viewDoorEdit = null;
    viewTypeEdit.setOnClickListener(null);
    viewTypeEdit = null;
    viewRegionLayout.setOnClickListener(null);
    viewRegionLayout = null;
    viewUnitLayout.setOnClickListener(null);
    viewUnitLayout = null;
    viewBuildingLayout.setOnClickListener(null);
    viewBuildingLayout = null;
    viewDoorLayout.setOnClickListener(null);
    viewDoorLayout = null;
  }
}
