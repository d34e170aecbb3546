/*
 * Screen for changing the user's phone number with a verification code. The phone field is filled
 * in from the stored UserBean. Both fields share the same clear-icon and button-state logic
 * through initEditText and initBtn. The send-code button asks SetPhonePresenter for a code. The
 * view callbacks set or reset that button's label, and sendCodeSuccess stores the expected code.
 * Submitting checks lengths, compares the typed code with the stored one, and after confirmation
 * passes the phone and code to the presenter. submitSuccess then saves the new phone into the
 * UserBean and closes the screen.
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
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.SetPhonePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISetPhoneView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;

/**
 * 修改手机
 */

public class SetPhoneActivity extends BaseActivity<SetPhonePresenter, ISetPhoneView> implements ISetPhoneView {

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;//手机号编辑框
    @BindView(R.id.phone_delete_img)
    ImageView mDeletePhoneImg;// 手机号删除按钮
    @BindView(R.id.verify_code_edit)
    EditText mVerifyEdit;//验证码编辑框
    @BindView(R.id.verify_code_delete_img)
    ImageView mVerify_delete_img;// 验证码删除按钮
    @BindView(R.id.login_verify_code_txt)
    TextView mSendCodeTxt;//发送验证码按钮
    @BindView(R.id.submitPhone)
    TextView mSubmitTxt;//提交按钮



    /**
     * Holds the code given to sendCodeSuccess. It stays null until then, so submitPhone asks the
     * user to get a code again.
     */
    private String mVerifyCode;//验证码
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
        ButterKnife.bind(this);

        initTitleBar("修改手机");
        // Both buttons are disabled after the bind step, because its listener registration made
        // them clickable. The later prefill then re-evaluates them through initBtn.
        mSendCodeTxt.setClickable(false);
        mSubmitTxt.setClickable(false);
        // The same helper serves both fields, and each watcher calls initBtn. An edit in either
        // field therefore re-evaluates both buttons.
        initEditText(mPhoneEdit,mDeletePhoneImg);
        initEditText(mVerifyEdit,mVerify_delete_img);

        // Filling in the phone after the watchers exist fires initBtn. A stored 11-character phone
        // enables the send button at once.
        initUI();
    }

    private void initUI(){
        UserBean userBean = AppInfo.getUserBean(this);
        if(userBean!=null&&!StringUtil.isNull(userBean.getPhone())){
            mPhoneEdit.setText(userBean.getPhone());
            mPhoneEdit.setSelection(userBean.getPhone().length());
        }
    }

    /**
     * 初始化edittext状态
     * @param edit
     * @param deleteImg
     */
    private void initEditText(final EditText edit, final ImageView deleteImg){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    if(!StringUtil.isNull(edit.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else{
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
                if(!StringUtil.isNull(edit.getText().toString())){
                    if(edit.isFocused()){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else{
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
    }

    /**
     * 初始化发送验证码按钮和提交按钮状态
     */
    private void initBtn(){
        // Send is enabled only for an 11-character phone while the label reads exactly 获取. Any
        // other label, such as one set by setSendVerifyCodeTxt, keeps it disabled on every edit.
        // Example: 12345678901 with label 获取 is enabled; 10 characters are not.
        if(StringUtil.isNull(mPhoneEdit.getText().toString())||mPhoneEdit.getText().toString().length()!=11||!mSendCodeTxt.getText().equals("获取")){
            mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
            mSendCodeTxt.setClickable(false);
        }else{
            mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_selector);
            mSendCodeTxt.setClickable(true);
        }

        // Submit needs an 11-character phone and a 6-character typed code. For example, 11 and 5
        // characters leave it disabled. Whether a code was actually received is left to
        // submitPhone.
        if(StringUtil.isNull(mPhoneEdit.getText().toString())||mPhoneEdit.getText().toString().length()!=11||StringUtil.isNull(mVerifyEdit.getText().toString())||mVerifyEdit.getText().toString().length()!=6){
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }else{
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<SetPhonePresenter> getPresenterClass() {
        return SetPhonePresenter.class;
    }

    @Override
    protected Class<ISetPhoneView> getViewClass() {
        return ISetPhoneView.class;
    }

    @Override
    public void setSendVerifyCodeTxt(String value) {
        // Any label set here disables the button, and initBtn keeps it disabled while the label is
        // not 获取.
        mSendCodeTxt.setText(value);
        mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
        mSendCodeTxt.setClickable(false);
    }

    @Override
    public void resetSendVerifyCodeBtn() {
        // Restores the idle label, then enables the button only if the phone still has 11
        // characters, since it may have been edited in the meantime.
        mSendCodeTxt.setText("获取");
        if(StringUtil.isNull(mPhoneEdit.getText().toString())||mPhoneEdit.getText().toString().length()!=11){
            mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_unable_shape);
            mSendCodeTxt.setClickable(false);
        }else{
            mSendCodeTxt.setBackgroundResource(R.drawable.verify_code_selector);
            mSendCodeTxt.setClickable(true);
        }
    }

    @Override
    public void sendCodeSuccess(String verifyCode) {
        // Overwrites any earlier code, so only the latest one passes the check in submitPhone.
        mVerifyCode = verifyCode;
    }

    @Override
    public void submitSuccess(String phone) {
        UserBean userBean = AppInfo.getUserBean(this);
        // Only the phone of the stored user is changed, and the whole bean is saved back through
        // AppInfo before closing.
        userBean.setPhone(phone);
        AppInfo.saveUserBean(this,userBean);
        showToast("修改成功");
        finishActivity();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.login_verify_code_txt)
    public void sendVerifyCode(){
        // Uses the same 11-character rule as initBtn. Any other length shows a toast instead of
        // calling the presenter.
        if(!StringUtil.isNull(mPhoneEdit.getText().toString())&&mPhoneEdit.getText().toString().length()==11){
            mPresenter.senVerifyCode(mPhoneEdit.getText().toString());
        }else{
            showToast("请输入电话号码");
        }
    }
    @OnClick(R.id.submitPhone)
    public void submitPhone(){
        // The checks run in order: phone length 11, typed code length 6, a received code of length
        // 6, then exact equality. The first failure shows its toast and stops.
        if(StringUtil.isNull(mPhoneEdit.getText().toString())||mPhoneEdit.getText().toString().length()!=11){
            showToast("请输入电话号码");
            return;
        }

        if(StringUtil.isNull(mVerifyEdit.getText().toString())||mVerifyEdit.getText().toString().length()!=6){
            showToast("请输入验证码");
            return;
        }
        if(StringUtil.isNull(mVerifyCode)||mVerifyCode.length()!=6){
            showToast("请重新获取验证码");
            return;
        }
        // For example, typed 123456 against a stored 123465 fails here. Matching codes lead to the
        // confirmation dialog.
        if(!mVerifyEdit.getText().toString().equals(mVerifyCode)){
            showToast("验证码错误");
            return;
        }
        CommonDialog commonDialog=new CommonDialog(this);
        commonDialog.setContent("确认修改手机号码？");
        commonDialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // Cancel does nothing. Only OK sends the phone and the typed code to the
                // presenter.
                mPresenter.submitPhone(mPhoneEdit.getText().toString(),mVerifyEdit.getText().toString());
            }
        });
        commonDialog.show();

    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Hides the soft keyboard for this window when the root layout is tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }
}
