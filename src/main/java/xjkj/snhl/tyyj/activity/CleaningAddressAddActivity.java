/*
 * Adds an address to the daily-cleaning service (CleaningAddressAddPresenter): name, phone, region
 * picked from ProvinceCityAreaUtil's three-level wheel, and the detail. Submit is enabled once all
 * are filled and the phone has 11 digits; submitSuccess closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.CleaningAddressAddPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.provinceCityArea.ProvinceCityAreaUtil;
import xjkj.snhl.tyyj.view.ICleaningAddressAddView;

public class CleaningAddressAddActivity extends BaseActivity<CleaningAddressAddPresenter, ICleaningAddressAddView>
        implements ICleaningAddressAddView {

    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.province_edit)
    EditText mProvinceEdit;
    @BindView(R.id.address_edit)
    EditText mAddressEdit;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    /**
     * These hold the parts of the last wheel selection, which are sent separately to the
     * presenter; they stay empty until a pick is made.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_address_add);
        ButterKnife.bind(this);
        initTitleBar("新增服务地址");

        // One watcher is shared by all four fields, and it re-checks the submit button after any
        // edit.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtn();
            }
        };
        mNameEdit.addTextChangedListener(watcher);
        mPhoneEdit.addTextChangedListener(watcher);
        mProvinceEdit.addTextChangedListener(watcher);
        mAddressEdit.addTextChangedListener(watcher);

        // Prefills name and phone from the stored user, and setText fires the watcher. initBtn
        // runs once more below to cover the case where no user is stored.
        UserBean bean = AppInfo.getUserBean(this);
        if (bean != null) {
            mNameEdit.setText(bean.getTrueName());
            mPhoneEdit.setText(bean.getPhone());
        }
        initBtn();
        // This is the last step of onCreate, so it runs before any tap can open the picker that
        // reads ProvinceCityAreaUtil's option lists.
        ProvinceCityAreaUtil.initJsonData(this);
    }

    /**
     * The phone check uses only length: exactly 11 characters, so 10 or 12 fail. The other three
     * fields must each pass !StringUtil.isNull.
     */
    private boolean isFilled() {
        return !StringUtil.isNull(mNameEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mProvinceEdit.getText().toString())
                && !StringUtil.isNull(mAddressEdit.getText().toString());
    }

    /**
     * Sets the look and clickability together. submit calls isFilled again, so an incomplete form
     * is not sent even if a tap gets through.
     */
    private void initBtn() {
        if (isFilled()) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    protected Class<CleaningAddressAddPresenter> getPresenterClass() {
        return CleaningAddressAddPresenter.class;
    }

    @Override
    protected Class<ICleaningAddressAddView> getViewClass() {
        return ICleaningAddressAddView.class;
    }

    @Override
    public void submitSuccess() {
        // Closes without a result; the address list reloads in its own onResume.
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.province_edit)
    public void selectArea() {
        // Three-level wheel: the indexes pick a province, then a city in it, then an area in that
        // city. For example, picks 2, 0, 1 read options1Items[2], options2Items[2][0] and
        // options3Items[2][0][1].
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mProvince = ProvinceCityAreaUtil.options1Items.get(options1).getPickerViewText();
                mCity = ProvinceCityAreaUtil.options2Items.get(options1).get(options2);
                mArea = ProvinceCityAreaUtil.options3Items.get(options1).get(options2).get(options3);
                // The three names are joined with no separator, and setting the text triggers the
                // watcher that updates the button.
                mProvinceEdit.setText(mProvince + mCity + mArea);
            }
        }).setTitleText("请选择地址").build();
        pvOptions.setPicker(ProvinceCityAreaUtil.options1Items, ProvinceCityAreaUtil.options2Items, ProvinceCityAreaUtil.options3Items);
        pvOptions.show();
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        if (isFilled()) {
            // Sends the joined region text along with its separate parts; the fixed "1", "0" and
            // the two empty strings are passed as they are.
            mPresenter.submit(mNameEdit.getText().toString(), mPhoneEdit.getText().toString(),
                    mProvinceEdit.getText().toString(), mAddressEdit.getText().toString(), "1", "0",
                    mProvince, "", "", mCity, mArea);
        }
    }
}
