/*
 * Screen for requesting a key. The name and phone fields are prefilled from the stored user
 * record, and each field has a clear icon that shows only while the field is focused and
 * non-empty. The submit button is enabled only when both fields are filled and the phone is
 * exactly 11 characters long. Clicking submit repeats that check and hands the values to the
 * presenter, whose success callback shows a toast and closes the screen. Tapping the root layout
 * hides the soft keyboard.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.presenter.KeyRequestPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IKeyRequestView;

/**
 * 申请钥匙
 */
public class KeyRequestActivity extends BaseActivity<KeyRequestPresenter, IKeyRequestView> implements IKeyRequestView {
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.submit)
    TextView mSubmitTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_request);
        // Must run after setContentView and before initEditText, because the listeners are
        // attached to the bound fields.
        ButterKnife.bind(this);
        initTitleBar("申请钥匙");
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        // setText fires afterTextChanged in the watcher added just above, so initBtn() sets the
        // submit state from the prefilled values; setSelection puts the cursor after the text.
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mNameEdit.setSelection(AppInfo.getUserBean(this).getTrueName().length());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getPhone());
        mPhoneEdit.setSelection(AppInfo.getUserBean(this).getPhone().length());
    }

    /**
     * Links one field to its clear icon. The icon depends on both focus and content, so the focus
     * listener and the text watcher both update it.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Losing focus always hides the icon, even when text remains.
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
                    // Text can change while the field is unfocused, as with the prefill in
                    // onCreate, so the icon appears only if the field has focus.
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
                // Clearing the text triggers afterTextChanged, which hides the icon and disables
                // submit.
                edit.setText("");
            }
        });
    }

    private void initBtn() {
        // Example: the phone "1380013800" has 10 characters, so the button stays disabled. A name
        // is required as well, and only the phone's length is checked, not its digits.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPhoneEdit.getText().toString()) || mPhoneEdit.getText().toString().length() != 11) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<KeyRequestPresenter> getPresenterClass() {
        return KeyRequestPresenter.class;
    }

    @Override
    protected Class<IKeyRequestView> getViewClass() {
        return IKeyRequestView.class;
    }

    @Override
    public void submitSuccess() {
        showToast("请求成功，请等待钥匙发放！");
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); // 隐藏软键盘
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Repeats the initBtn() rule so that nothing reaches the presenter if a click arrives
        // while the input is invalid.
        if (StringUtil.isNull(mNameEdit.getText().toString()) || StringUtil.isNull(mPhoneEdit.getText().toString()) || mPhoneEdit.getText().toString().length() != 11) {
            return;
        }
        mPresenter.submit(mNameEdit.getText().toString(), mPhoneEdit.getText().toString());
    }
}
