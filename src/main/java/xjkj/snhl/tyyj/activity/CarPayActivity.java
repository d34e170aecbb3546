/*
 * Collects a driver's name, an 11-character phone number and a seven-character plate typed one
 * character per box, then starts a WeChat Pay or Alipay payment for a parking order. Each edit
 * feeds initBtn, which enables the submit button only when every field is filled. submit saves the
 * plate and shows PayMethodDialog, which asks the presenter to create an order. The presenter's
 * create-order callbacks show CarPayDialog, and confirming it launches the chosen payment SDK.
 * Alipay results return through mAliHandler, WeChat results through a local broadcast, and both
 * end in paySuccess.
 */
package xjkj.snhl.tyyj.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CarPayOrderBean;
import xjkj.snhl.tyyj.presenter.CarPayPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.utils.alipay.AlipayUtil;
import xjkj.snhl.tyyj.utils.alipay.PayResult;
import xjkj.snhl.tyyj.utils.wechatpay.PrePayIdAsyncTask;
import xjkj.snhl.tyyj.utils.wechatpay.WechatUtils;
import xjkj.snhl.tyyj.view.ICarPayView;
import xjkj.snhl.tyyj.widget.dialog.CarPayDialog;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;

/**
 * Screen that implements ICarPayView, so the presenter reports order creation back through the
 * create-order callbacks below.
 */
public class CarPayActivity extends BaseActivity<CarPayPresenter, ICarPayView> implements ICarPayView{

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
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;
    @BindView(R.id.edit3)
    EditText mEdit3;
    @BindView(R.id.edit4)
    EditText mEdit4;
    @BindView(R.id.edit5)
    EditText mEdit5;
    @BindView(R.id.edit6)
    EditText mEdit6;
    @BindView(R.id.edit7)
    EditText mEdit7;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * Plate boxes in on-screen order; a box's list index is the position that its listeners use to
     * move focus forward and back.
     */
    private List<EditText> editTexts = new ArrayList<>();

    /**
     * Order number of the order the user last confirmed for Alipay or WeChat payment.
     */
    private String mOrderNo;
    /**
     * Minimum value of getWXAppSupportAPI() that the WeChat paths require before sending a payment
     * request.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Created the first time a WeChat payment runs, then reused by both WeChat paths.
     */
    private IWXAPI mApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_pay);
        ButterKnife.bind(this);
        initTitleBar("临停缴费");
        initSettingImg(R.mipmap.icon_listhistory);
        // The boxes must be in the list before setEdtListener runs, because it loops over this
        // list and wires each box by its index.
        editTexts.add(mEdit1);
        editTexts.add(mEdit2);
        editTexts.add(mEdit3);
        editTexts.add(mEdit4);
        editTexts.add(mEdit5);
        editTexts.add(mEdit6);
        editTexts.add(mEdit7);
        setEdtListener();
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
        // Setting the text fires the watchers added by initEditText, so the submit button state is
        // recomputed as the form is prefilled.
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getPhone());
        String carNo = AppInfo.getCar(this);
        // Only a stored plate of exactly seven characters is split into the boxes. Each setText
        // fires that box's watcher, which moves focus to the next box. Text set this way also
        // passes the first box's filter, so a first character outside the accepted CJK blocks
        // leaves that box empty.
        if (carNo.length() == 7){
            mEdit1.setText(String.valueOf(carNo.charAt(0)));
            mEdit2.setText(String.valueOf(carNo.charAt(1)));
            mEdit3.setText(String.valueOf(carNo.charAt(2)));
            mEdit4.setText(String.valueOf(carNo.charAt(3)));
            mEdit5.setText(String.valueOf(carNo.charAt(4)));
            mEdit6.setText(String.valueOf(carNo.charAt(5)));
            mEdit7.setText(String.valueOf(carNo.charAt(6)));
        }
        // Any local broadcast with this action is treated as a completed payment; the intent's
        // contents are not read.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xjkj.snhl.tyyj.pay");
        LocalBroadcastManager.getInstance(this).registerReceiver(mxReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if (mxReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mxReceiver);
        }
    }

    private BroadcastReceiver mxReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            paySuccess();
        }
    };

    private void setEdtListener() {
        for (int i = 0; i < editTexts.size(); i++) {
            //设置汉字过滤
            if (i == 0) {
                editTexts.get(i).setFilters(new InputFilter[]{getInputChineseFilter()});
            }
            // The tag records whether the box has been filled since it was last reset; the DEL key
            // listener reads and clears it.
            editTexts.get(i).setTag(false);
            final int position = i;
            editTexts.get(i).addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Keeps one character per box. Typing "B" after "A" gives "AB", and
                    // substring(1) keeps "B" with the cursor after it. That setText re-enters this
                    // watcher, which then handles the single character.
                    if (!TextUtils.isEmpty(s.toString())) {
                        if (s.toString().length() >= 2) {
                            editTexts.get(position).setText(s.toString().substring(1));
                            editTexts.get(position).setSelection(1);
                        }
                        // Lowercase letters become uppercase by subtracting 32, e.g. 'b' (98)
                        // becomes 'B' (66). The new setText fires the watcher again, now with an
                        // uppercase character.
                        char ss = editTexts.get(position).getText().toString().charAt(0);
                        if (ss >= 'a' && ss <= 'z') {
                            ss = (char) (ss - 32);
                            editTexts.get(position).setText("" + ss);
                            editTexts.get(position).setSelection(1);
                        }
                        editTexts.get(position).setTag(true);
                        // Boxes at positions 0 to 5 pass focus to the next box; the last box keeps
                        // focus.
                        if (position < 6) {
                            EditText text = editTexts.get(position);
                            EditText edt = editTexts.get(position + 1);
                            edt.setFocusable(true);
                            edt.setFocusableInTouchMode(true);
                            edt.requestFocus();
                            edt.findFocus();
                        }
                    }
                    // Runs on every change, including a box being emptied, so the submit button
                    // turns off as soon as any box is cleared.
                    initBtn();
                }
            });
            editTexts.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {

                public void onFocusChange(View v, boolean hasFocus) {

                    // Placing the cursor after the existing character makes the next typed
                    // character append, and the watcher then trims the text to that new character.
                    if (hasFocus) {
                        if (!TextUtils.isEmpty(editTexts.get(position).getText().toString())) {
                            editTexts.get(position).setSelection(1);
                        }
                    }
                }
            });
            editTexts.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts only on an empty box after the first. If its tag is true, the tag is
                    // reset to false and the key passes on. Once the tag is false, the previous
                    // box is cleared and focused, and the event is consumed.
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        boolean isEmpty = (boolean) editTexts.get(position).getTag();
                        if (TextUtils.isEmpty(editTexts.get(position).getText().toString()) && position > 0) {
                            if (!isEmpty) {
                                EditText edt = editTexts.get(position - 1);
                                edt.setText("");
                                edt.setFocusable(true);
                                edt.setFocusableInTouchMode(true);
                                edt.requestFocus();
                                edt.findFocus();
                                return true;
                            } else {
                                editTexts.get(position).setTag(false);
                            }
                        }
                    }
                    return false;
                }
            });
            // Index 1 gets neither this key listener nor the CJK filter, so only the watcher's
            // one-character and uppercase rules apply to it.
            switch (i) {
                //只允许数字和字母
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    editTexts.get(i).setKeyListener(new DigitsKeyListener() {

                        @Override
                        public int getInputType() {
                            return super.getInputType();
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            // Lowercase letters are accepted here so the watcher can uppercase
                            // them afterwards.
                            char[] data = ("1234567890qwertyuioplkjhgfdsazxcvbnm" +
                                    "QWERTYUIOPLKJHGFDSAZXCVBNM").toCharArray();
                            return data;
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The delete icon is visible only while the field has focus and holds text. Tapping it clears
     * the field, which fires the watcher and hides the icon again.
     */
    private void initEditText(EditText edit, ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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
                edit.setText("");
            }
        });
    }

    /**
     * Enabled only when the name is non-empty, the phone has exactly 11 characters and all seven
     * plate boxes hold text; e.g. a 10-digit phone keeps the button unclickable.
     */
    private void initBtn() {
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString())
                || mPhoneEdit.getText().toString().length() != 11
                || StringUtil.isNull(mEdit1.getText().toString())
                || StringUtil.isNull(mEdit2.getText().toString())
                || StringUtil.isNull(mEdit3.getText().toString())
                || StringUtil.isNull(mEdit4.getText().toString())
                || StringUtil.isNull(mEdit5.getText().toString())
                || StringUtil.isNull(mEdit6.getText().toString())
                || StringUtil.isNull(mEdit7.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<CarPayPresenter> getPresenterClass() {
        return CarPayPresenter.class;
    }

    @Override
    protected Class<ICarPayView> getViewClass() {
        return ICarPayView.class;
    }

    /**
     * Reached from the local broadcast receiver and from the Alipay handler on a 9000 status. It
     * returns RESULT_OK to the caller and closes the screen.
     */
    @Override
    public void paySuccess() {
        showToast("支付成功");
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @Override
    public void createAliOrderSuccess(final CarPayOrderBean bean) {
        CarPayDialog dialog = new CarPayDialog(this, bean);
        dialog.setListener(new CarPayDialog.ClickListener() {
            @Override
            public void onOk() {
                mOrderNo = bean.getOrderNo();
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask payTask = new PayTask(CarPayActivity.this);
                        Map<String, String> result = payTask.payV2(bean.getOrderInfo(), true);
                        LogUtil.logD(result.toString());
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mAliHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void createWxOrderSuccess(final CarPayOrderBean bean) {
        CarPayDialog dialog = new CarPayDialog(this, bean);
        dialog.setListener(new CarPayDialog.ClickListener() {
            @Override
            public void onOk() {
                mOrderNo = bean.getOrderNo();
                if (mApi == null) {
                    mApi = WXAPIFactory.createWXAPI(CarPayActivity.this, "YOUR_WECHAT_APP_ID");
                }
                if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                    mApi.registerApp(bean.getAppId());
                    PayReq req = new PayReq();
                    req.appId = bean.getAppId();
                    req.partnerId = bean.getPartnerId();
                    req.prepayId = bean.getPrepayId();
                    req.packageValue = bean.getPackageValue();
                    req.nonceStr = bean.getNonceStr();
                    req.timeStamp = bean.getTimeStamp();
                    req.sign = bean.getSign();
                    //发起支付
                    mApi.sendReq(req);
                } else {
                    showToast("请安装微信或升级至最新版本");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void createOrderSuccess(final CarPayOrderBean bean) {
        if (bean.getFee() > 0) {
            CarPayDialog dialog = new CarPayDialog(this, bean);
            dialog.setListener(new CarPayDialog.ClickListener() {
                @Override
                public void onOk() {
                    mPresenter.testNotice(bean.getOrderNo());
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            showToast("此车未入场!");
        }
    }

    /**
     * Tapping the background layout hides the soft keyboard.
     */
    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * The title bar's right-hand item opens the payment history list.
     */
    @OnClick(R.id.rightTxt)
    public void history() {
        Intent intent = new Intent(this, CarPayHistoryListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Rechecks the initBtn conditions, so submit does nothing unless every field is filled and
        // the phone has 11 characters.
        if (!StringUtil.isNull(mNameEdit.getText().toString())
                && !StringUtil.isNull(mPhoneEdit.getText().toString())
                && mPhoneEdit.getText().toString().length() == 11
                && !StringUtil.isNull(mEdit1.getText().toString())
                && !StringUtil.isNull(mEdit2.getText().toString())
                && !StringUtil.isNull(mEdit3.getText().toString())
                && !StringUtil.isNull(mEdit4.getText().toString())
                && !StringUtil.isNull(mEdit5.getText().toString())
                && !StringUtil.isNull(mEdit6.getText().toString())
                && !StringUtil.isNull(mEdit7.getText().toString())) {
            // The boxes are joined in order, e.g. 京, A, 1, 2, 3, 4, 5 becomes "京A12345". The plate
            // is saved so onCreate can prefill it next time.
            final StringBuffer carNo = new StringBuffer();
            carNo.append(mEdit1.getText().toString()).append(mEdit2.getText().toString())
                    .append(mEdit3.getText().toString()).append(mEdit4.getText().toString())
                    .append(mEdit5.getText().toString()).append(mEdit6.getText().toString())
                    .append(mEdit7.getText().toString());
            AppInfo.saveCar(this, carNo.toString());
            PayMethodDialog dialog = new PayMethodDialog(this);
            dialog.setListener(new PayMethodDialog.PayMethodListener() {
                // Each wallet choice asks the presenter to create an order of that kind from the
                // name, phone and plate. The presenter answers through createWxOrderSuccess or
                // createAliOrderSuccess.
                @Override
                public void onWechatSelect() {
                    mPresenter.createWxOrder(mNameEdit.getText().toString(),
                            mPhoneEdit.getText().toString(),
                            carNo.toString());
                }

                @Override
                public void onAlipaySelect() {
                    mPresenter.createAliOrder(mNameEdit.getText().toString(),
                            mPhoneEdit.getText().toString(),
                            carNo.toString());
                }

                @Override
                public void onCardSelect() {

                }

                @Override
                public void onCashSelect() {

                }
            });
            dialog.show();
        }
    }
    // 过滤规则
    private InputFilter getInputChineseFilter() {
        // Returning "" rejects the whole inserted chunk if any character falls outside the
        // accepted blocks; returning null keeps the input unchanged. Pasting "京A" is therefore
        // rejected entirely, while "京" alone is kept.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * 判断是否是汉字
     *
     * @param c 字符
     * @return 是否是汉字
     */
    public static boolean isChinese(char c) {
        // Only the three listed Unicode blocks count; characters from any other block, including
        // later CJK extensions, return false.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

    /**
     * Created on the main thread, so Alipay results posted from the worker threads are handled
     * here, where toasts and finishing the activity can run.
     */
    private Handler mAliHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Wraps the result map from payV2 so its status code can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        // 判断resultStatus 为非9000则代表可能支付失败
                        showToast("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A message with what = 0 carries a unified-order result map, which is passed to wxLastPay;
     * wxPay gives this handler to PrePayIdAsyncTask.
     */
    private Handler mWxHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                wxLastPay((Map<String, String>) msg.obj);
            }

        }

    };

    /**
     * 支付宝支付业务
     */
    private void aliPay(final String orderNo, final String title,
                        final String desc, final int price) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(CarPayActivity.this);
                Map<String, String> result = payTask.payV2(
                        AlipayUtil.createOrderInfo(orderNo,
                                title, desc, price), true);
                LogUtil.logD(result.toString());
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The async task receives mWxHandler along with the order details; a map it posts with what =
     * 0 continues in wxLastPay.
     */
    private void wxPay(String orderNo, String title, String desc, int price) {
        final PrePayIdAsyncTask prePayIdAsyncTask = new PrePayIdAsyncTask(this, mWxHandler, orderNo, title, desc, price);
        prePayIdAsyncTask.execute();
    }

    /**
     * Applies the same install and API-level check as createWxOrderSuccess, then sends a request
     * that WechatUtils builds from the unified-order map.
     */
    private void wxLastPay(Map<String, String> resultUnifiedOrder) {
        if (mApi == null) {
            mApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        if (mApi.isWXAppInstalled() && mApi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
            mApi.registerApp("YOUR_WECHAT_APP_ID");
            mApi.sendReq(WechatUtils.genPayReq(resultUnifiedOrder));
        } else {
            showToast("请安装微信或升级至最新版本");
        }
    }
}
