/*
 * Runs the login screen: sign-in by phone number and SMS verification code, plus QQ and WeChat
 * sign-in. onCreate binds the views and wires both inputs through initEditText. It fills in a
 * saved 11-digit phone and registers mReceiver for WeChat results, and onDestroy unregisters it.
 * initBtn recomputes which buttons are enabled after every text change or checkbox toggle.
 * LoginPresenter does the network work and calls back through the ILoginView methods. Both
 * third-party paths fill the shared mThirdUserBean before calling checkUser, and thirdBindPhone
 * passes that bean on to ThirdLoginActivity.
 */
package xjkj.snhl.tyyj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.ThirdUserBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.model.bean.WechatUserBean;
import xjkj.snhl.tyyj.presenter.LoginPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ILoginView;
import xjkj.snhl.tyyj.web.X5Web2Actvity;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity<LoginPresenter, ILoginView> implements ILoginView {

    /**
     * Lowest WeChat API level loginForWechat accepts; when getWXAppSupportAPI reports less, the
     * install-or-upgrade toast is shown instead of an auth request.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.phone_line)
    View mPhoneLineView;
    @BindView(R.id.phone_img)
    ImageView mPhoneImg;
    @BindView(R.id.code_edit)
    EditText mCodeEdit;
    @BindView(R.id.code_delete_img)
    ImageView mCodeDeleteImg;
    @BindView(R.id.code_line)
    View mCodeLineView;
    @BindView(R.id.code_img)
    ImageView mCodeImg;
    @BindView(R.id.send_code_txt)
    TextView mSendCodeTxt;
    @BindView(R.id.login_txt)
    TextView mSubmitTxt;
    @BindView(R.id.ck_select)
    CheckBox mCk;

    /**
     * Set only by sendVerifyCodeSuccess. login compares the typed code with it, and asks for a new
     * code when it is still null or not exactly 6 characters long.
     */
    private String mVerifyCode;
    /**
     * Created on the first QQ login and reused afterwards; onActivityResult passes QQ results to
     * listener through it.
     */
    private Tencent mTencent;
    private IWXAPI mWXApi; //微信
    /**
     * One profile holder shared by the QQ path (type 1) and the WeChat receiver (type 2). Each
     * path overwrites its fields before calling checkUser, and thirdBindPhone sends whichever
     * values were written last.
     */
    private ThirdUserBean mThirdUserBean = new ThirdUserBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initTitleBar("登录");
        initEditText(mPhoneEdit, mPhoneDeleteImg, mPhoneLineView);
        initEditText(mCodeEdit, mCodeDeleteImg, mCodeLineView);
        // Ticking or unticking the notice box re-runs initBtn, because the login button needs the
        // box checked.
        mCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                initBtn();
            }
        });
        UserBean bean = AppInfo.getUserBean(this);
        // A stored phone is filled in only when it has exactly 11 characters; setSelection then
        // puts the cursor after the last digit.
        if (bean != null && !StringUtil.isNull(bean.getPhone()) && bean.getPhone().length() == 11) {
            mPhoneEdit.setText(bean.getPhone());
            mPhoneEdit.setSelection(mPhoneEdit.getText().toString().length());
        }
        // mReceiver handles every local broadcast with this action and reads a WechatUserBean from
        // the "wechat_bean" extra.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        }
    }

    /**
     * Shared setup for the phone and code inputs. Focus colours the underline and switches to the
     * active icon, and losing focus reverses both. The delete icon shows only while the field is
     * focused and not empty. Any field other than mPhoneEdit is treated as the code field when
     * icons are swapped.
     */
    private void initEditText(EditText edit, ImageView deleteImg, View lineView) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    lineView.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.login_edit_checked));
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                    if (edit == mPhoneEdit) {
                        mPhoneImg.setImageResource(R.mipmap.icon_login_telephone2);
                    } else {
                        mCodeImg.setImageResource(R.mipmap.icon_login_vercode2);
                    }
                } else {
                    lineView.setBackgroundColor(ContextCompat.getColor(LoginActivity.this, R.color.login_edit));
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the delete icon only if the field is focused; empty text
                // always hides it.
                if (!StringUtil.isNull(edit.getText().toString())) {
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
                // Clearing the text fires afterTextChanged, which hides this icon and re-runs
                // initBtn, so the buttons are disabled again.
                edit.setText("");
            }
        });
    }

    /**
     * The send-code button is enabled only when the phone has exactly 11 characters and the label
     * still reads "获取". Any other label, as set by setSendVerifyCodeTxt, keeps it disabled. The
     * login button needs an 11-character phone, a 6-character code and the checkbox ticked.
     * Example: phone "1380000000" (10 characters) disables both buttons whatever the code holds.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && mPhoneEdit.getText().toString().length() == 11
                && mSendCodeTxt.getText().equals("获取")) {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSendCodeTxt.setClickable(true);
        } else {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSendCodeTxt.setClickable(false);
        }
        if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mCodeEdit.getText().toString()) && mCodeEdit.getText().toString().length() == 6
                && mCk.isChecked()) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    protected Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    protected Class<ILoginView> getViewClass() {
        return ILoginView.class;
    }

    /**
     * After the presenter sets any label here, initBtn keeps the button disabled even while the
     * user types, until resetSendVerifyCodeBtn restores "获取".
     */
    @Override
    public void setSendVerifyCodeTxt(String value) {
        mSendCodeTxt.setText(value);
        mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
        mSendCodeTxt.setClickable(false);
    }

    @Override
    public void resetSendVerifyCodeBtn() {
        mSendCodeTxt.setText("获取");
        if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && mPhoneEdit.getText().toString().length() == 11) {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSendCodeTxt.setClickable(true);
        } else {
            mSendCodeTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSendCodeTxt.setClickable(false);
        }
    }

    @Override
    public void sendVerifyCodeSuccess(String code) {
        mVerifyCode = code;
    }

    @Override
    public void loginSuccess(UserBean bean) {
        // The returned user is saved before the tabs refresh, so they can read it.
        AppInfo.saveUserBean(this, bean);
        AppInfo.refreshAllTab();
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void thirdLoginSuccess() {
        // Unlike loginSuccess, no user is saved here before the tabs refresh and the screen
        // closes.
        AppInfo.refreshAllTab();
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void thirdBindPhone() {
        Intent intent = new Intent(this, ThirdLoginActivity.class);
        // Hands the third-party profile gathered in mThirdUserBean to the bind-phone screen, and
        // finishes this one so it is not left on the back stack.
        intent.putExtra("key_bean", mThirdUserBean);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Tapping the background layout hides the soft keyboard.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.send_code_txt)
    public void sendVerifyCode() {
        // Checks the 11-character rule again at click time, so a press that slips past the
        // clickable state cannot send a request for a partial number.
        if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && mPhoneEdit.getText().toString().length() == 11) {
            mPresenter.sendVerifyCode(mPhoneEdit.getText().toString());
        }
    }

    @OnClick(R.id.login_txt)
    public void login() {
        // Checks run in a fixed order. An unticked box only shows a toast. Three specific numbers
        // with code "000000" go straight to the presenter without being compared to mVerifyCode.
        // Any other 11-character phone with a 6-character code must match mVerifyCode. Input that
        // fails the length checks falls through without any message.
        boolean checked = mCk.isChecked();
        if(!checked){
            showToast("请先确认用户须知");
        }else  if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && "13800000001".equals(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCodeEdit.getText().toString()) && "000000".equals(mCodeEdit.getText().toString())
                ) {
            mPresenter.login(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(), JPushInterface.getRegistrationID(this));
        } else  if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && "13800000002".equals(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCodeEdit.getText().toString()) && "000000".equals(mCodeEdit.getText().toString())
                ) {
            mPresenter.login(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(), JPushInterface.getRegistrationID(this));
        } else  if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && "13800000003".equals(mPhoneEdit.getText().toString())
                && !StringUtil.isNull(mCodeEdit.getText().toString()) && "000000".equals(mCodeEdit.getText().toString())
                ) {
            mPresenter.login(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(), JPushInterface.getRegistrationID(this));
        }else if (!StringUtil.isNull(mPhoneEdit.getText().toString()) && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mCodeEdit.getText().toString()) && mCodeEdit.getText().toString().length() == 6) {
            if (!StringUtil.isNull(mVerifyCode) && mVerifyCode.length() == 6) {
                if (mCodeEdit.getText().toString().equals(mVerifyCode)) {
                    mPresenter.login(mPhoneEdit.getText().toString(), mCodeEdit.getText().toString(), JPushInterface.getRegistrationID(this));
                } else {
                    showToast("验证码错误");
                }
            } else {
                showToast("请重新获取验证码");
            }
        }
    }

    @OnClick(R.id.qq_img)
    public void QQLogin() {
        if (isNetworkAvailable()) {
            loginForQQ();
        } else {
            showNetErrorToast();
        }
    }

    /**
     * Listener for QQ login. The outer onComplete stores the access token, expiry and openid on
     * mTencent, then fetches the profile with a nested listener. On success that listener fills
     * mThirdUserBean as type 1 and calls checkUser. The outer callbacks close the loading dialog;
     * the nested ones do not touch it.
     */
    private IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            cancelLoadingDialog();
            // A null response is treated like an error: show the failure toast and stop.
            if (null == response) {
                showToast("登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            LogUtil.logD(jsonResponse.toString());
            // 设置访问令牌
            String accessToken = jsonResponse.optString("access_token");
            // 设置过期时间
            String expires = jsonResponse.optString("expires_in");
            // Token and openid are set before getQQToken, so the UserInfo request carries them.
            mTencent.setAccessToken(accessToken, expires);
            final String openId = jsonResponse.optString("openid");
            mTencent.setOpenId(openId);
            QQToken qqToken = mTencent.getQQToken();
            UserInfo info = new UserInfo(getApplicationContext(), qqToken);
            info.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject userInfo = (JSONObject) response;
                    LogUtil.logD(userInfo.toString());
                    String nickName = userInfo.optString("nickname");
                    String sex = userInfo.optString("gender");
                    String headUrl = userInfo.optString("figureurl_qq_2");
                    String city = userInfo.optString("city");
                    mThirdUserBean.setOpenId(openId);
                    mThirdUserBean.setHeadUrl(headUrl);
                    mThirdUserBean.setNickName(nickName);
                    mThirdUserBean.setCity(city);
                    mThirdUserBean.setSex(sex);
                    // Type 1 marks a QQ profile; the WeChat receiver uses 2.
                    mThirdUserBean.setType(1);
                    mPresenter.checkUser(LoginActivity.this, openId, JPushInterface.getRegistrationID(LoginActivity.this));
                }

                @Override
                public void onError(UiError uiError) {
                    showToast("登录失败");
                }

                @Override
                public void onCancel() {
                    showToast("取消登录");
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            cancelLoadingDialog();
            showToast("登录失败");
        }

        @Override
        public void onCancel() {
            cancelLoadingDialog();
            showToast("取消登录");
        }
    };

    /**
     * If QQ SSO is not supported, only a toast is shown and no loading dialog is opened, so
     * nothing needs closing.
     */
    private void loginForQQ() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        if (!mTencent.isSupportSSOLogin(this)) {
            showToast("请安装QQ或升级至最新版本");
        } else {
            showLoadingDialog();
            mTencent.login(this, "all", listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ login result comes back as an activity result; without passing it on here,
        // listener would never be called.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    @OnClick(R.id.wechat_img)
    public void wechatLogin() {
        if (isNetworkAvailable()) {
            loginForWechat();
        } else {
            showNetErrorToast();
        }
    }

    private void loginForWechat() {
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }

        // Requires WeChat to be installed and to report at least TIMELINE_SUPPORTED_VERSION;
        // otherwise no auth request is sent.
        if (!mWXApi.isWXAppInstalled() || mWXApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            showToast("请安装微信或升级至最新版本");
        } else {
            mWXApi.registerApp("YOUR_WECHAT_APP_ID");
            // Sends a user-info auth request with state "handleback" and returns at once without
            // waiting for a reply.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "handleback";
            mWXApi.sendReq(req);
        }
    }

    /**
     * Copies the WeChat profile into mThirdUserBean as type 2, then asks the presenter to check
     * the openid. Unlike the QQ path, no sex is set, so a value left from an earlier QQ attempt
     * can remain.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WechatUserBean bean = (WechatUserBean) intent.getSerializableExtra("wechat_bean");
            mThirdUserBean.setOpenId(bean.getOpenid());
            mThirdUserBean.setHeadUrl(bean.getHeadimgurl());
            mThirdUserBean.setNickName(bean.getNickname());
            mThirdUserBean.setCity(bean.getCity());
            mThirdUserBean.setType(2);
            mPresenter.checkUser(LoginActivity.this, bean.getOpenid(), JPushInterface.getRegistrationID(LoginActivity.this));
        }
    };

    @OnClick(R.id.tv_user_notice)
    public void userNotice() {
        String url = "http://203.0.113.10:3003/tyyjPrivacy.html";
        // Opens the user notice page in X5Web2Actvity, passing the page title and URL as extras.
        Intent intent = new Intent(this, X5Web2Actvity.class);
        intent.putExtra("title", "用户须知");
        intent.putExtra("URL", url);
        startActivity(intent);
    }
}
