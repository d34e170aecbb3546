/*
 * Presents a form for adding an address, made of name, phone, region and detail fields. Each field
 * has a clear icon that is visible only while the field is focused and non-empty. Every text
 * change re-evaluates whether the submit button is enabled. The region is picked from a
 * three-level wheel backed by ProvinceCityAreaUtil's lists, which onCreate loads. Submit passes
 * name, phone and region plus detail to the presenter, and submitSuccess closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.AddressAddPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.provinceCityArea.ProvinceCityAreaUtil;
import xjkj.snhl.tyyj.view.IAddressAddView;

public class AddressAddActivity
    extends BaseActivity<AddressAddPresenter, IAddressAddView>
    implements IAddressAddView {

  @BindView(R.id.name_edit)
  EditText mNameEdit;
  @BindView(R.id.name_delete_img)
  ImageView mNameDeleteImg;
  @BindView(R.id.phone_edit)
  EditText mPhoneEdit;
  @BindView(R.id.phone_delete_img)
  ImageView mPhoneDeleteImg;
  @BindView(R.id.province_edit)
  EditText mProvinceEdit;
  @BindView(R.id.province_delete_img)
  ImageView mProvinceDeleteImg;
  @BindView(R.id.address_edit)
  EditText mAddressEdit;
  @BindView(R.id.address_delete_img)
  ImageView mAddressDeleteImg;
  @BindView(R.id.submit_txt)
  TextView mSubmitTxt;
  @BindView(R.id.layout)
  LinearLayout mLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_add);
    ButterKnife.bind(this);
    initTitleBar("新增地址");
    // Listeners are attached before initUI prefills name and phone, so those setText calls already
    // run the watcher and update the submit button.
    initEditText(mNameEdit, mNameDeleteImg);
    initEditText(mPhoneEdit, mPhoneDeleteImg);
    initEditText(mProvinceEdit, mProvinceDeleteImg);
    initEditText(mAddressEdit, mAddressDeleteImg);

    initUI();
    // Fills the static option lists that selectArea hands to the picker.
    ProvinceCityAreaUtil.initJsonData(this);
  }

  private void initEditText(final EditText edit, final ImageView deleteImg) {
    edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus shows the icon only when there is text; losing focus always hides it.
        if (hasFocus) {
          if (!StringUtil.isNull(edit.getText().toString())) {
            deleteImg.setVisibility(View.VISIBLE);
          }
        } else {
          deleteImg.setVisibility(View.GONE);
        }
      }
    });
    edit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        if (!StringUtil.isNull(edit.getText().toString())) {
          // Text can change without focus, as with prefill, the picker, or clearing, so the icon
          // stays hidden in those cases.
          if (edit.isFocused()) {
            deleteImg.setVisibility(View.VISIBLE);
          }
        } else {
          deleteImg.setVisibility(View.GONE);
        }
        initBtn();
      }
    });
    deleteImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Clearing fires afterTextChanged, which hides the icon and re-checks the submit button.
        edit.setText("");
      }
    });
  }

  private void initBtn() {
    // Enabled only when all four fields are non-empty and the phone is exactly 11 characters; a
    // 10-digit number keeps the button greyed out and unclickable.
    if (!StringUtil.isNull(mNameEdit.getText().toString())
        && !StringUtil.isNull(mPhoneEdit.getText().toString())
        && mPhoneEdit.getText().toString().length() == 11
        && !StringUtil.isNull(mProvinceEdit.getText().toString())
        && !StringUtil.isNull(mAddressEdit.getText().toString())) {
      mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
      mSubmitTxt.setClickable(true);
    } else {
      mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
      mSubmitTxt.setClickable(false);
    }
  }

  private void initUI() {
    UserBean bean = AppInfo.getUserBean(this);
    // With no saved user, name and phone stay empty and the button stays disabled.
    if (bean != null) {
      mNameEdit.setText(bean.getTrueName());
      mPhoneEdit.setText(bean.getPhone());
    }
  }

  @Override
  protected Class<AddressAddPresenter> getPresenterClass() {
    return AddressAddPresenter.class;
  }

  @Override
  protected Class<IAddressAddView> getViewClass() {
    return IAddressAddView.class;
  }

  @Override
  public void submitSuccess() {
    // The transition animation is set right after finish so it applies to this close.
    finish();
    initFinishActivityAnimation();
  }

  @OnClick(R.id.layout) public void cancelKeyBoard() {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0); //隐藏键盘

  }

  @OnClick(R.id.province_edit)
  public void selectArea() {
    // Wheels are non-cyclic, so scrolling stops at each list's ends instead of wrapping.
    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
      // Indices are nested: options2 indexes within the chosen options1 entry, and options3 within
      // that pair; (0,1,2) yields item 0, then item 1 of that entry's cities, then item 2 of that
      // city's areas, joined with two spaces.
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        String tx = ProvinceCityAreaUtil.options1Items.get(options1).getPickerViewText() + "  "
            + ProvinceCityAreaUtil.options2Items.get(options1).get(options2) + "  "
            + ProvinceCityAreaUtil.options3Items.get(options1).get(options2).get(options3);
        mProvinceEdit.setText(tx);
        // The detail text is cleared because it belonged to the previously chosen region.
        mAddressEdit.setText("");
      }
    })
        .setTitleText("请选择地址")
        .setCancelText("取消")
        .setSubmitText("确认")
        .setTitleSize(18)
        .setContentTextSize(16)
        .setTitleColor(ContextCompat.getColor(this, R.color.color_txt_1))
        .setSubmitColor(ContextCompat.getColor(this, R.color.color_random4))
        .setCancelColor(ContextCompat.getColor(this, R.color.color_red))
        .setTextColorCenter(ContextCompat.getColor(this, R.color.color_random4))
        .setTextColorOut(ContextCompat.getColor(this, R.color.color_txt_3))
        .setDividerColor(ContextCompat.getColor(this, R.color.color_random4))
        .setOutSideCancelable(true)
        .setCyclic(false, false, false)
        .build();

    // The three lists must share the same nesting, or the indices in the callback go out of range.
    pvOptions.setPicker(ProvinceCityAreaUtil.options1Items, ProvinceCityAreaUtil.options2Items, ProvinceCityAreaUtil.options3Items);
    pvOptions.show();
  }

  @OnClick(R.id.submit_txt)
  public void submit() {
    // The same rule as initBtn is checked again, so an incomplete form is never sent even if the
    // button receives a click.
    if (!StringUtil.isNull(mNameEdit.getText().toString())
        && !StringUtil.isNull(mPhoneEdit.getText().toString())
        && mPhoneEdit.getText().toString().length() == 11
        && !StringUtil.isNull(mProvinceEdit.getText().toString())
        && !StringUtil.isNull(mAddressEdit.getText().toString())) {
      // Region and detail are joined with a newline into one address string, such as "A  B
      // C\nRoom 5".
      mPresenter.submit(mNameEdit.getText().toString(),
          mPhoneEdit.getText().toString(),
          mProvinceEdit.getText().toString() + "\n" + mAddressEdit.getText().toString());
    }
  }

}
