/*
 * Wires a RepairPublishActivity to its layout. The constructor looks up each required view under a
 * source view, casts it and stores it in the activity's fields. It also hooks six clickable views
 * to activity methods through debouncing listeners. The views that get a listener are kept in this
 * object's own fields, so unbind can later detach exactly those listeners. The constructor needs a
 * source that already holds every id it asks for. unbind may run only once, and after it every
 * injected field on the activity is null.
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

public class RepairPublishActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets this to null and uses that null as its
   * "already unbound" marker.
   */
  private RepairPublishActivity target;

  /**
   * Held only so unbind can clear the click listener set on this view. The five fields below serve
   * the same purpose for their views.
   */
  private View layoutView;
  private View typeEditView;
  private View submitTxtView;
  private View publicTypeImgView;
  private View personalTypeImgView;
  private View selectLayoutView;

  @UiThread
  public RepairPublishActivity_ViewBinding(RepairPublishActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairPublishActivity_ViewBinding(final RepairPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, citing the quoted description, when the id is missing or the
    // view is of another type. So a layout that drops one of these ids breaks construction rather
    // than leaving a null field.
    target.mAnimImg = Utils.findRequiredViewAsType(source, R.id.anim_img, "field 'mAnimImg'", ImageView.class);
    target.mTypeTypeImg = Utils.findRequiredViewAsType(source, R.id.type_type_img, "field 'mTypeTypeImg'", ImageView.class);
    View view;
    // Looked up once and used both for the mLayout field and as the click target, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    // A tap on the outer layout calls cancelKeyBoard. The debouncing listener ignores rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mRegionEdit = Utils.findRequiredViewAsType(source, R.id.region_edit, "field 'mRegionEdit'", EditText.class);
    target.mRegionDeleteImg = Utils.findRequiredViewAsType(source, R.id.region_delete_img, "field 'mRegionDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.type_edit, "field 'mTypeEdit' and method 'selectType'");
    target.mTypeEdit = Utils.castView(view, R.id.type_edit, "field 'mTypeEdit'", EditText.class);
    typeEditView = view;
    // A tap on the type field calls selectType. select_layout further down calls the same method,
    // so either view starts the same selection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
    target.mTypeDeleteImg = Utils.findRequiredViewAsType(source, R.id.type_delete_img, "field 'mTypeDeleteImg'", ImageView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    target.mContentDeleteImg = Utils.findRequiredViewAsType(source, R.id.content_delete_img, "field 'mContentDeleteImg'", ImageView.class);
    target.mDoEdit = Utils.findRequiredViewAsType(source, R.id.do_edit, "field 'mDoEdit'", EditText.class);
    target.mDoDeleteImg = Utils.findRequiredViewAsType(source, R.id.do_delete_img, "field 'mDoDeleteImg'", ImageView.class);
    target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
    target.mNameDeleteImg = Utils.findRequiredViewAsType(source, R.id.name_delete_img, "field 'mNameDeleteImg'", ImageView.class);
    target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
    target.mPhoneDeleteImg = Utils.findRequiredViewAsType(source, R.id.phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.submit_txt, "field 'mSubmitTxt' and method 'submit'");
    target.mSubmitTxt = Utils.castView(view, R.id.submit_txt, "field 'mSubmitTxt'", TextView.class);
    submitTxtView = view;
    // A tap on the submit text calls submit on the activity. Which data is sent is decided there,
    // not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    // mImg1 and mImg2 are the public_type_img and personal_type_img views. Tapping them calls
    // type1 and type2 respectively.
    view = Utils.findRequiredView(source, R.id.public_type_img, "field 'mImg1' and method 'type1'");
    target.mImg1 = Utils.castView(view, R.id.public_type_img, "field 'mImg1'", ImageView.class);
    publicTypeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type1();
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_type_img, "field 'mImg2' and method 'type2'");
    target.mImg2 = Utils.castView(view, R.id.personal_type_img, "field 'mImg2'", ImageView.class);
    personalTypeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.type2();
      }
    });
    target.mTypeTxt1 = Utils.findRequiredViewAsType(source, R.id.type_txt1, "field 'mTypeTxt1'", TextView.class);
    target.mTypeTxt2 = Utils.findRequiredViewAsType(source, R.id.type_txt2, "field 'mTypeTxt2'", TextView.class);
    // select_layout has no field on the activity, only a listener. That is why its view is kept
    // only in selectLayoutView.
    view = Utils.findRequiredView(source, R.id.select_layout, "method 'selectType'");
    selectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairPublishActivity target = this.target;
    // Because target was set to null by the first call, a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every injected field, so the activity no longer holds these views after unbinding.
    target.mAnimImg = null;
    target.mTypeTypeImg = null;
    target.mLayout = null;
    target.mRegionEdit = null;
    target.mRegionDeleteImg = null;
    target.mTypeEdit = null;
    target.mTypeDeleteImg = null;
    target.mContentEdit = null;
    target.mContentDeleteImg = null;
    target.mDoEdit = null;
    target.mDoDeleteImg = null;
    target.mNameEdit = null;
    target.mNameDeleteImg = null;
    target.mPhoneEdit = null;
    target.mPhoneDeleteImg = null;
    target.mSubmitTxt = null;
    target.mGridView = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mTypeTxt1 = null;
    target.mTypeTxt2 = null;

    // The anonymous listeners each hold the activity. Detaching them means views that live past
    // this point no longer call into it.
    layoutView.setOnClickListener(null);
    layoutView = null;
    typeEditView.setOnClickListener(null);
    typeEditView = null;
    submitTxtView.setOnClickListener(null);
    submitTxtView = null;
    publicTypeImgView.setOnClickListener(null);
    publicTypeImgView = null;
    personalTypeImgView.setOnClickListener(null);
    personalTypeImgView = null;
    selectLayoutView.setOnClickListener(null);
    selectLayoutView = null;
  }
}
