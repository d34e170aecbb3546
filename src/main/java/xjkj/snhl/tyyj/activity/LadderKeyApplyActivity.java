/*
 * This screen lets the user request a ladder key with a name and a phone number. Both fields start
 * filled from the stored user record. Each field has a delete icon that shows only while the field
 * has focus and is not empty. Every text change checks the submit button again through initBtn.
 * Submit sends the values to the presenter only when the name is present and the phone is exactly
 * 11 characters. The presenter answers through submitSuccess, which shows a toast and closes the
 * screen.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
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
import xjkj.snhl.tyyj.presenter.LadderKeyApplyPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ILadderKeyApplyView;

public class LadderKeyApplyActivity extends BaseActivity<LadderKeyApplyPresenter,ILadderKeyApplyView> implements ILadderKeyApplyView {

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
        // Binding must follow setContentView so the fields exist before initEditText and the
        // prefill use them.
        ButterKnife.bind(this);
        initTitleBar("申请钥匙");
        initEditText(mNameEdit,mNameDeleteImg);
        initEditText(mPhoneEdit,mPhoneDeleteImg);

        // Setting the text fires afterTextChanged, which runs initBtn. The button state therefore
        // already matches the prefilled values. setSelection then puts the cursor at the end.
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mNameEdit.setSelection(AppInfo.getUserBean(this).getTrueName().length());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getPhone());
        mPhoneEdit.setSelection(AppInfo.getUserBean(this).getPhone().length());
    }

    /**
     * Focus and text listeners keep the delete icon in step with the field. Clicking the icon
     * empties the field.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the icon appears only if text is present. On losing focus it
                // always hides.
                if (b){
                    if (!StringUtil.isNull(edit.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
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
                // An empty field hides the icon whatever its focus. A non-empty field shows it
                // only while focused, so typing into another field never reveals this icon.
                if (!StringUtil.isNull(edit.getText().toString())){
                    if (edit.isFocused()){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides the icon and disables
                // submit through initBtn.
                edit.setText("");
            }
        });
    }

    private void initBtn() {
        // The length check counts characters only, with no digit test. For example, a 10-character
        // phone leaves the button disabled, while any 11 characters with a name enables it.
        if (!StringUtil.isNull(mNameEdit.getText().toString())&&!StringUtil.isNull(mPhoneEdit.getText().toString())&&mPhoneEdit.getText().toString().length()==11){
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    public void submitSuccess() {
        showToast("请求成功，请等待钥匙发放！");
        finish();
        // Runs after finish() so the closing transition applies to this activity.
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Tapping the background layout hides the soft keyboard for this window.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.submit)
    public void submit(){
        // The same rule as initBtn is checked again here, so a click while the input is invalid
        // sends nothing.
        if (!StringUtil.isNull(mNameEdit.getText().toString())&&!StringUtil.isNull(mPhoneEdit.getText().toString())&&mPhoneEdit.getText().toString().length()==11){
            mPresenter.submit(mNameEdit.getText().toString(),mPhoneEdit.getText().toString());
        }
    }

    @Override
    protected Class<LadderKeyApplyPresenter> getPresenterClass() {
        return LadderKeyApplyPresenter.class;
    }

    @Override
    protected Class<ILadderKeyApplyView> getViewClass() {
        return ILadderKeyApplyView.class;
    }
}
