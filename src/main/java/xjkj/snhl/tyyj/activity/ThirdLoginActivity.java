/*
 * Collects a phone number and a verification code, then logs in through ThirdLoginPresenter with
 * that number, the JPush registration ID and the ThirdUserBean passed in the intent under
 * KEY_BEAN. Both input fields go through initEditText, which styles the underline, the icon and
 * the clear button on focus and text changes. initBtn re-checks which buttons are enabled after
 * each edit. The presenter drives the send button through setSendVerifyCodeTxt and
 * resetSendVerifyCodeBtn and returns the code through sendVerifyCodeSuccess. On loginSuccess the
 * user is saved, the tabs are refreshed and the activity closes.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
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

import cn.jpush.android.api.JPushInterface;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.ThirdUserBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.ThirdLoginPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IThirdLoginView;

public class ThirdLoginActivity extends BaseActivity<ThirdLoginPresenter, IThirdLoginView> implements IThirdLoginView {

    /**
     * Intent extra key under which onCreate reads the ThirdUserBean.
     */
    public static final String KEY_BEAN = "key_bean";

    @BindView(R.id.layout)
    LinearLayout mLayout;

    @BindView(R.id.phone_img)
    ImageView mPhoneImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.phone_line)
    View mPhoneLineView;
    @BindView(R.id.code_img)
    ImageView mCodeImg;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.code_delete_img)
    ImageView mCodeDeleteImg;
    @BindView(R.id.code_line)
    View mCodeLineView;
    @BindView(R.id.send_code_txt)
    TextView mSendCodeTxt;
    @BindView(R.id.login_txt)
    TextView mSubmitTxt;

    /**
     * The last code reported by sendVerifyCodeSuccess. It stays null until then, and login
     * compares the typed code against it.
     */
    private String mVerifyCode;
    private ThirdUserBean mThirdUserBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_login);
        ButterKnife.bind(this);

        initTitleBar("绑定手机");

        // Null if the extra is absent. It is passed unchanged to thirdLogin.
        mThirdUserBean = (ThirdUserBean) getIntent().getSerializableExtra(KEY_BEAN);

        initEditText(mPhoneEdit, mPhoneDeleteImg, mPhoneLineView);
        initEditText(mCodeEdit, mCodeDeleteImg, mCodeLineView);

    }

    /**
     * Shared by both fields. edit == mPhoneEdit selects the phone icons, and any other field gets
     * the code icons.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg, final View lineView) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lineView.setBackgroundColor(ContextCompat.getColor(ThirdLoginActivity.this, R.color.login_edit_checked));
                    // On gaining focus the clear button appears only when the field already has
                    // text.
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                    if (edit == mPhoneEdit) {
                        mPhoneImg.setImageResource(R.mipmap.icon_login_telephone2);
                    } else {
                        mCodeImg.setImageResource(R.mipmap.icon_login_vercode2);
                    }
                } else {
                    lineView.setBackgroundColor(ContextCompat.getColor(ThirdLoginActivity.this, R.color.login_edit));
                    // Losing focus always hides the clear button, whatever the text.
                    deleteImg.setVisibility(View.GONE);
                    if (edit == mPhoneEdit) {
                        mPhoneImg.setImageResource(R.mipmap.icon_login_telephone);
                    } else {
                        mCodeImg.setImageResource(R.mipmap.icon_login_vercode);
                    }
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Non-empty text shows the clear button only while the field has focus, so
                    // text changing in an unfocused field does not reveal it.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Re-evaluates both buttons after every change to either field.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this button and re-runs
                // initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * Send is enabled only for an 11-character phone while the label reads "获取", so typing during
     * a countdown label does not re-enable it. Submit needs an 11-character phone and a
     * 6-character code. With phone "12345678901" and code "12345", send is enabled and submit
     * stays disabled until a sixth character is typed.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11
                && mSendCodeTxt.getText().equals("获取")) {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSendCodeTxt.setClickable(true);
        } else {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSendCodeTxt.setClickable(false);
        }
        if (!StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mCodeEdit.getText().toString())
                && mCodeEdit.getText().toString().length() == 6) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    protected Class<ThirdLoginPresenter> getPresenterClass() {
        return ThirdLoginPresenter.class;
    }

    @Override
    protected Class<IThirdLoginView> getViewClass() {
        return IThirdLoginView.class;
    }

    @Override
    public void setSendVerifyCodeTxt(String value) {
        // Any label the presenter sets here also disables the button, until resetSendVerifyCodeBtn
        // runs.
        mSendCodeTxt.setText(value);
        mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        mSendCodeTxt.setClickable(false);
    }

    @Override
    public void resetSendVerifyCodeBtn() {
        // Restores the exact label that initBtn compares against, then enables the button only if
        // the phone field holds 11 characters.
        mSendCodeTxt.setText("获取");
        if (!StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11) {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSendCodeTxt.setClickable(true);
        } else {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSendCodeTxt.setClickable(false);
        }
    }

    @Override
    public void sendVerifyCodeSuccess(String code) {
        // Stored only for the comparison in login.
        mVerifyCode = code;
    }

    @Override
    public void loginSuccess(UserBean bean) {
        AppInfo.saveUserBean(this, bean);
        AppInfo.refreshAllTab();
        finish();
        // The exit animation is applied right after finish, so it covers this activity's close.
        initFinishActivityAnimation();
    }

    @OnClick(R.id.content_layout)
    public void cancelKeyBoard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window supplies a usable token; mLayout is used here.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.send_code_txt)
    public void sendVerifyCode() {
        // Repeats the length check that controls clickability, so the presenter only ever receives
        // an 11-character number.
        if (!StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11) {
            mPresenter.sendVerifyCode(mPhoneEdit.getText().toString());
        }
    }

    @OnClick(R.id.login_txt)
    public void login() {
        if (!StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mCodeEdit.getText().toString())
                && mCodeEdit.getText().toString().length() == 6) {
            // A code must have been received and be 6 characters long, or the user is asked to
            // request a new one. A typed "123456" against a received "654321" shows the wrong-code
            // toast instead of logging in.
            if (!StringUtil.isNull(mVerifyCode) && mVerifyCode.length() == 6) {
                if (mCodeEdit.getText().toString().equals(mVerifyCode)) {
                    mPresenter.thirdLogin(mPhoneEdit.getText().toString(), JPushInterface.getRegistrationID(this), mThirdUserBean);
                } else {
                    showToast("验证码错误");
                }
            } else {
                showToast("请重新获取验证码");
            }

        }
    }
}
